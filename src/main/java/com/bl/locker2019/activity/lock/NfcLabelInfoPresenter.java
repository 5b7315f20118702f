/*
 * Sends lock-management requests for the logged-in user, whose id comes from
 * App.getInstance().getUserBean(), and passes the results to NFCLabelActivity. Each method
 * subscribes a BaseSubscriber tied to the view and overrides only onSuccess, so error handling is
 * left to BaseSubscriber. Results come back through toasts, view callbacks or side effects such as
 * finishing the screen or disconnecting BLE.
 */
package com.bl.locker2019.activity.lock;

import com.bl.blelibrary.utils.BLEUtils;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.GsonUtil;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

import java.util.List;

public class NfcLabelInfoPresenter extends BasePresenter<NFCLabelActivity> {
    /**
     * On success shows a toast, finishes the activity, and resets the int stored under mac plus a
     * fixed key suffix to 0.
     */
    public void unBind(String uniqueId, String mac) {
        UserModel.unBind(App.getInstance().getUserBean().getId(), uniqueId)
                .subscribe(new BaseSubscriber(getView(), true) {
                               @Override
                               public void onSuccess(String data) {
                                   //解绑成功
                                   ToastUtils.show(getView().getString(R.string.unbind_lock_success));
                                   IntentUtils.finish(getView());
                                   UtilSharedPreference.saveInt(getView(),mac+ "com.nokelock.y.activity.openTpye",0);
                               }
                           }
                );

    }

    /**
     * The fourth argument is always null. The view receives the name that was submitted, not the
     * server response.
     */
    public void editLockInfo(String id, String name) {
        LockModel.editLockInfo(App.getInstance().getUserBean().getId(), id, name, null)
                .subscribe(new BaseSubscriber(getView(), true) {
                               @Override
                               public void onSuccess(String bean) {
                                   getView().editLockInfoSuccess(name);
                               }
                           }
                );
    }

    /**
     * A successful upload disconnects BLE, so this call closes the device session. The app version
     * comes from GlobalParameterUtils, and the last argument is always 0.
     */
    public void upLockLog(String unique_id, String mac, int lock_type, int open_method,
                          int status, double latitude, double longitude) {
        LockModel.upUseLockLog(unique_id,App.getInstance().getUserBean().getId(), mac, lock_type, open_method, longitude, latitude,
                GlobalParameterUtils.getInstance().getVersion(), status, 0)
                .subscribe(new BaseSubscriber(getView(), false) {
                               @Override
                               public void onSuccess(String data) {
                                   BLEUtils.disconnectBLE(getView());
                               }
                           }
                );
    }

    public void getDeviceList() {
        UserModel.getDeviceList(App.getInstance().getUserBean().getId())
                .subscribe(new BaseSubscriber(getView(), true) {
                               @Override
                               public void onSuccess(String data) {
                                   // Parses the response JSON into DeviceListBean objects before
                                   // passing them to the view.
                                   List<DeviceListBean> list = GsonUtil.getObjectList(data, DeviceListBean.class);
                                   getView().setDeviceList(list);
                               }
                           }
                );
    }
    /**
     * Success has no effect here; the view is not notified.
     */
    public void resetDevice(String id) {
        LockModel.resetDevice(App.getInstance().getUserBean().getId(), id)
                .subscribe(new BaseSubscriber(getView(), true) {
                               @Override
                               public void onSuccess(String data) {

                               }
                           }
                );
    }
}
