/*
 * Presenter that sends InkScreenActivity's server requests through UserModel and LockModel, each
 * tagged with the logged-in user's id from App. Successful responses come back to the activity
 * through BaseSubscriber callbacks. Unbinding, renaming and loading the device list report back to
 * the view, while logging and reset ignore the reply. command() links the server to the lock: the
 * server returns a Base64 payload, which is turned into a hex string and handed to
 * WLSAPI.SEND_CMD.
 */
package com.bl.locker2019.activity.lock;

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

public class InkScreenPresenter extends BasePresenter<InkScreenActivity> {

    public void unBind(final String lockNo, final String mac) {
        UserModel.unBind(App.getInstance().getUserBean().getId(), lockNo).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String result) {
                ToastUtils.show(getView().getString(R.string.unbind_lock_success));
                IntentUtils.finish(getView());
                // The preference key is the MAC followed by a fixed suffix, so resetting it to 0
                // affects only the unbound lock's entry.
                UtilSharedPreference.saveInt(getView(), mac + "com.nokelock.y.activity.openTpye", 0);
            }
        });
    }

    public void upLockLog(String lockNo, String mac, int status, int opentype, int batSocn, double longitude, double latitude, long opentime) {
        // Parameters arrive as longitude then latitude, but are passed to upUseLockLog latitude
        // first; keep both orders aligned when editing either signature. The version string from
        // GlobalParameterUtils is added to the log.
        LockModel.upUseLockLog(lockNo, App.getInstance().getUserBean().getId(), mac, status, opentype,
                latitude, longitude, GlobalParameterUtils.getInstance().getVersion(), batSocn,
                opentime).subscribe(new BaseSubscriber(getView(), false) {
            @Override
            public void onSuccess(String result) {

            }
        });
    }

    public void command(String command) {
        LockModel.command(command, "CBC").subscribe(new BaseSubscriber(getView(), false) {
            @Override
            public void onSuccess(String result) {
				// The decoded bytes become a hex string with two characters per byte before
				// sending, so the two bytes 0x01 0xA0 give a four-character command.
				byte[] ret = Base64.decodeBase64(result);
				String sendData = ConvertUtils.bytes2HexString(ret);
				WLSAPI.SEND_CMD(sendData);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        });
    }

    public void getDeviceList() {
        UserModel.getDeviceList(App.getInstance().getUserBean().getId()).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String s) {
                // The response is parsed as a JSON list of DeviceListBean objects before it is
                // handed to the view.
                List<DeviceListBean> lockList = GsonUtil.getObjectList(s, DeviceListBean.class);
                getView().setDeviceList(lockList);
            }
        });
    }

    public void resetDevice(String lockNo) {
        LockModel.resetDevice(App.getInstance().getUserBean().getId(),lockNo).subscribe(new BaseSubscriber(getView(),true) {
            @Override
            public void onSuccess(String s) {

            }
        });
    }

    public void editLockInfo(String lockNo, String name){
        LockModel.editLockInfo(App.getInstance().getUserBean().getId(), lockNo, name,null).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String s) {
                // Reports the name that was requested, not anything parsed from the reply.
                getView().editLockInfoSuccess(name);
            }
        });
    }
}
