/*
 * Presenter for InkScreenRedActivity that calls server endpoints on UserModel and LockModel and
 * passes results back to the view or to Bluetooth. Each call subscribes a BaseSubscriber built
 * from the view; the flag is true for unBind, getDeviceList, resetDevice and editLockInfo and
 * false for command and upLockLog. Every call except command sends the current user's id from App.
 */
package com.bl.locker2019.activity.lock.screen;

import android.util.Log;

import com.bl.blelibrary.WLSAPI;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.GsonUtil;
import com.fitsleep.sunshinelibrary.utils.ConvertUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class InkScreenRedPresenter extends BasePresenter<InkScreenRedActivity> {

    /**
     * On success it shows a toast and finishes the view. It then sets the per-lock int preference,
     * keyed by mac plus a fixed suffix, back to 0.
     */
    public void unBind(String lockId, final String mac) {
        UserModel.unBind(App.getInstance().getUserBean().getId(), lockId).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                ToastUtils.show(InkScreenRedPresenter.this.getView().getString(R.string.unbind_lock_success));
                IntentUtils.finish(InkScreenRedPresenter.this.getView());
                UtilSharedPreference.saveInt(InkScreenRedPresenter.this.getView(), mac + "com.nokelock.y.activity.openTpye", 0);
            }
        });
    }

    /**
     * Sends str with "CBC" to the server and forwards the reply to the device. The reply is
     * Base64, so it is decoded and re-encoded as hex for WLSAPI.SEND_CMD; for example "AQI="
     * decodes to bytes 01 02 and is sent as "0102".
     */
    public void command(String str) {
        LockModel.command(str, "CBC").subscribe(new BaseSubscriber(getView(), false) {
            @Override
            public void onSuccess(String data) {
                Log.e("#############", "onSuccess: " + data);
                byte[] sendData = Base64.decodeBase64(data);
                Log.e("#############", "sendData=" + ConvertUtils.bytes2HexString(sendData));
                WLSAPI.SEND_CMD(ConvertUtils.bytes2HexString(sendData));
            }

            // Only defers to BaseSubscriber's failure handling; nothing is sent to the device.
            @Override
            public void onFail(String s) {
                super.onFail(s);
            }
        });
    }


    public void getDeviceList() {
        UserModel.getDeviceList(App.getInstance().getUserBean().getId()).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                List<DeviceListBean> deviceListBeanList = GsonUtil.getObjectList(data, DeviceListBean.class);
                InkScreenRedPresenter.this.getView().setDeviceList(deviceListBeanList);
            }
        });
    }

    /**
     * Passes latitude before longitude, the reverse of this method's own parameter order. It sends
     * both the current user's id and the userId argument, with the GlobalParameterUtils version
     * placed before logType.
     */
    public void upLockLog(String mac, String userId, int lockType, int optType, int logType, double longitude, double latitude, long optTime) {
        LockModel.upUseLockLog(mac, App.getInstance().getUserBean().getId(), userId, lockType, optType, latitude, longitude,
                GlobalParameterUtils.getInstance().getVersion(), logType, optTime).subscribe(new BaseSubscriber(getView(), false) {
            @Override
            public void onSuccess(String data) {
            }
        });
    }

    /**
     * The success result is ignored; only the subscriber's default handling applies.
     */
    public void resetDevice(String mac) {
        LockModel.resetDevice(App.getInstance().getUserBean().getId(), mac).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {

            }
        });
    }

    /**
     * The fourth editLockInfo argument is null; on success the alias passed in is handed back to
     * the view.
     */
    public void editLockInfo(String macAddr, final String lockAlias) {
        LockModel.editLockInfo(App.getInstance().getUserBean().getId(), macAddr, lockAlias, null).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                InkScreenRedPresenter.this.getView().editLockInfoSuccess(lockAlias);
            }
        });
    }
}
