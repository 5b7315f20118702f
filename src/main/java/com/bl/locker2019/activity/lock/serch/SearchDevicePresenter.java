/*
 * Makes the server calls behind the search screen and passes their results to the activity.
 * queryDevice looks up a scanned address, and getDeviceList loads the user's own devices when a
 * user is stored locally. bindDevice binds a lock to the user, and when the server answers "5001"
 * it offers to send an authorization request through sendMessage. Each callback reads getView()
 * only when its response arrives.
 */
package com.bl.locker2019.activity.lock.serch;

import android.os.Handler;
import android.view.View;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.DeviceBean;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.bean.LockBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.GsonUtil;
import com.bl.locker2019.view.CustomAlert;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.http.BaseSubscriberDevice;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

import java.util.List;

public class SearchDevicePresenter extends BasePresenter<SearchDeviceActivity> {
    /**
     * Uses the colon-separated address the Bluetooth stack reports. Success codes other than
     * "5016" and "2000" are ignored without any message.
     */
    public void queryDevice(DeviceBean deviceBean) {
        LockModel.queryDevice(deviceBean.getDevice().getAddress())
                .subscribe(new BaseSubscriberDevice(getView(), true) {
                    @Override
                    public void onSuccess(String result, String code) {
                        if(code.equals("5016")||code.equals("2000")){
                            getView().changeLockName(result,code);
                        }
                    }
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Any failure of the lookup shows the same "device not in server" dialog.
                        EnterCloseDialogFragment newInstance = EnterCloseDialogFragment.newInstance(getView().getString(R.string.device_not_in_server), "", getView().getString(R.string.confirm));
                        newInstance.setClose(true);

                        newInstance.show(getView().getSupportFragmentManager(), "EnterCloseDialogFragment");
                    }
                });
    }
    /**
     * result is parsed as a LockBean only to get its id; deviceId is passed through unchanged. On
     * success it shows a toast and closes the activity.
     */
    public void bindDevice(String result,String deviceId) {

        final LockBean lockBean = GsonUtil.GsonToBean(result, LockBean.class);
        LockModel.bindDevice(App.getInstance().getUserBean().getId(),lockBean.getId() , deviceId)
                .subscribe(new BaseSubscriber(getView(), true) {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.show(getView().getString(R.string.device_add_success));
                        IntentUtils.finish(getView());

                    }
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Only the failure message "5001" leads to the auth prompt; any other
                        // failure gets only the base handling.
                        if("5001".equals(msg)){
                            // The prompt appears half a second after the failure is handled.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CustomAlert.showCancelDialog(getView(), getView().getString(R.string.device_has_been_bound_hint), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            sendMessage(lockBean.getId());
                                        }
                                    });



                                }
                            },500);
                        }
                    }
                });
    }
    /**
     * Sends an authorization request for the lock and shows a toast on success; failures get only
     * the base subscriber's handling.
     */
    public void sendMessage(int lockId) {
        UserModel.requestAuth(lockId)
                .subscribe(new BaseSubscriber(getView()) {
                    @Override
                    public void onSuccess(String result) {
                       ToastUtils.show( getView().getString(R.string.sent_success));
                    }
                });
    }

    public void getDeviceList() {
        // When no user is stored locally no request is made, setDeviceList never runs, and macList
        // stays empty. Every lock without code "5016" is then treated as new.
        if(App.getInstance().getDaoSession().getUserBeanDao().loadAll().size()>0){
            UserModel.getDeviceList(App.getInstance().getUserBean().getId())
                    .subscribe(new BaseSubscriber(getView(), false) {
                        @Override
                        public void onSuccess(String result) {

                            List<DeviceListBean> deviceListBeans = GsonUtil.getObjectList(result, DeviceListBean.class);
                            getView().setDeviceList(deviceListBeans);
                        }
                    });
        }

    }

    }
