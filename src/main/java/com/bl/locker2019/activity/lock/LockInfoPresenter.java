/*
 * Presenter that sends lock-screen requests to the server and feeds the results back to the bound
 * LockInfoActivity. Each method calls a static LockModel or UserModel request, most of them with
 * the current user id from App, and subscribes a BaseSubscriber built on the view. In onSuccess it
 * updates views, shows toasts, closes the screen or forwards bytes to the lock over Bluetooth.
 * Requests started by the user pass true to BaseSubscriber, while command and upLockLog pass
 * false. The callbacks call getView() directly, so they expect the view to still be attached when
 * the reply arrives.
 */
package com.bl.locker2019.activity.lock;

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
import com.valtalia.library.base.CardLogBean;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class LockInfoPresenter extends BasePresenter<LockInfoActivity> {
    /**
     * The server request carries only the user id and pwd; bluetoothAddress stays local. After a
     * successful unbind the screen is finished, and the int stored under the address-plus-constant
     * preference key is reset to 0.
     */
    public void unBind(String pwd, String bluetoothAddress) {
        UserModel.unBind(App.getInstance().getUserBean().getId(), pwd).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String jsonResponse) {
                ToastUtils.show(getView().getString(R.string.unbind_lock_success));
                IntentUtils.finish(getView());
                UtilSharedPreference.saveInt(getView(), bluetoothAddress + "com.nokelock.y.activity.openTpye", 0);
            }
        });
    }

    public void command(String cmd) {

        // The "CBC" argument is passed to LockModel as is. The reply is expected to be Base64
        // text; it is decoded to bytes, logged as hex, and the same hex string is handed to
        // WLSAPI.SEND_CMD for the connected lock.
        LockModel.command(cmd, "CBC").subscribe(new BaseSubscriber(getView(), false) {
            @Override
            public void onSuccess(String jsonResponse) {
                Log.e("#############","onSuccess: "+jsonResponse);
                byte[] sendData = Base64.decodeBase64(jsonResponse);
                Log.e("#############","sendData="+ConvertUtils.bytes2HexString(sendData));
                WLSAPI.SEND_CMD(ConvertUtils.bytes2HexString(sendData));
            }

            // This only delegates to the base handling, so a failed request sends nothing to the
            // lock.
            @Override
            public void onFail(String error) {
                super.onFail(error);
            }
        });
    }
    /**
     * lockNo goes to the server only, while the toast shows lockCode. tvOpenLock is re-enabled on
     * both outcomes: at once on success, and after a delay on failure.
     */
    public void gprsOpenLock(String lockCode, int lockNo) {

        LockModel.gprsOpenLock(App.getInstance().getUserBean().getId(), lockCode, lockNo).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String jsonResponse) {
                getView().tvOpenLock.setEnabled(true);
                ToastUtils.show(String.format(getView().getString(R.string.gps_unlock_success), lockCode));
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // The runnable runs 1000 ms later on the activity's handler, so the failure toast
                // appears after the base failure handling. getView() is read again when the
                // runnable runs.
                getView().handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getView().tvOpenLock.setEnabled(true);
                        ToastUtils.show(String.format(getView().getString(R.string.gps_unlock_fail), lockCode));
                    }
                }, 1000);

            }
        });
    }

    /**
     * This follows the same pattern as gprsOpenLock, but barcode is used only in the toasts and is
     * never sent in the request.
     */
    public void gprsLock(String lockCode, String barcode) {
        LockModel.gprsLock(App.getInstance().getUserBean().getId(), lockCode).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String jsonResponse) {
                getView().tvOpenLock.setEnabled(true);
                ToastUtils.show(String.format(getView().getString(R.string.gprs_lock_success), barcode));
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                getView().handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getView().tvOpenLock.setEnabled(true);
                        ToastUtils.show(String.format(getView().getString(R.string.gprs_lock_fail), barcode));
                    }
                }, 1000);
            }
        });

    }

    //设置锁名
    public void editLockInfo(String barcode, String name) {
        // The fourth argument is passed as null. On success the view receives the name this method
        // was given, not a value parsed from the response.
        LockModel.editLockInfo(App.getInstance().getUserBean().getId(), barcode, name, null).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String jsonResponse) {
                getView().editLockInfoSuccess(name);
            }
        });
    }

    /**
     * LockModel.upUseLockLog takes latitude before longitude, so the pair is passed in the reverse
     * of this method's parameter order. The app version from GlobalParameterUtils is added, and
     * the response is ignored.
     */
    public void upLockLog(String lockDevice, String account, int lockNo, int action, int status, double longitude, double latitude, long time) {
        LockModel.upUseLockLog(lockDevice, App.getInstance().getUserBean().getId(), account, lockNo, action, latitude, longitude, GlobalParameterUtils.getInstance().getVersion(), status, time)
                .subscribe(new BaseSubscriber(getView(), false) {
                    @Override
                    public void onSuccess(String jsonResponse) {
                    }
                });
    }

    public void getDeviceList() {
        UserModel.getDeviceList(App.getInstance().getUserBean().getId()).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String jsonResponse) {
                // The response is parsed as a JSON array into DeviceListBean objects and passed
                // whole to the view.
                List<DeviceListBean> data = GsonUtil.getObjectList(jsonResponse, DeviceListBean.class);
                getView().setDeviceList(data);
            }
        });
    }

    /**
     * The request is keyed by lockDevice. Success handling matches unBind: a toast, the screen is
     * finished, and the per-address preference int is set to 0.
     */
    public void resetDevice(String lockDevice, String bluetoothAddress) {
        LockModel.resetDevice(App.getInstance().getUserBean().getId(), lockDevice).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String jsonResponse) {
                ToastUtils.show(getView().getString(R.string.unbind_lock_success));
                IntentUtils.finish(getView());
                UtilSharedPreference.saveInt(getView(), bluetoothAddress + "com.nokelock.y.activity.openTpye", 0);

            }
        });
    }
    /**
     * The card log list is uploaded without a user id, and the response is ignored.
     */
    public void syncCardUseLog(ArrayList<CardLogBean> logBeans) {
        LockModel.syncCardUseLog(logBeans).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String jsonResponse) {

            }
        });
    }
}
