/*
 * Talks to the server for the wristband screen and passes results back to WristbandActivity.
 * getDeviceList loads the user's devices, adds colons to bare Bluetooth MACs with convertMac and
 * hands the list to setList. unBind removes one device and then closes the screen.
 * queryDeviceForBarcode looks up a scanned code and passes the reply to changeLockName, or shows a
 * not-on-server dialog on failure.
 */
package com.bl.locker2019.activity.user.wristband;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.GsonUtil;
import com.bl.locker2019.view.CustomAlert;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.ToastUtils;

import java.util.List;

public class WristbandPresenter extends BasePresenter<WristbandActivity> {

    public void getDeviceList() {
        UserModel.getDeviceList(App.getInstance().getUserBean().getId() )
                .subscribe(new BaseSubscriber(getView(), false) {
                    @Override
                    public void onSuccess(String value) {
                        List<DeviceListBean> deviceInfos = GsonUtil.getObjectList(value, DeviceListBean.class);
                        for (DeviceListBean deviceListBean : deviceInfos) {
                            // Only devices whose product description contains the Bluetooth marker
                            // and whose MAC has no colons are rewritten; a MAC already in colon
                            // form stays as it is.
                            if (deviceListBean.getProduct_desc().contains("蓝牙") && !deviceListBean.getMac().contains(":")) {
                                deviceListBean.setMac(convertMac(deviceListBean.getMac()));
                            }
                        }
                        getView().setList(deviceInfos);
                    }
                });
    }

    public void unBind(String id, final String mac) {
        UserModel.unBind(App.getInstance().getUserBean().getId(), id)
                .subscribe(new BaseSubscriber(getView(), true) {
                    @Override
                    public void onSuccess(String value) {
                        ToastUtils.show(getView().getString(R.string.unbind_lock_success));
                        // After success the activity is finished, and the stored open-type setting
                        // for that MAC is reset to 0.
                        IntentUtils.finish(getView());
                        UtilSharedPreference.saveInt(getView(), mac + "com.nokelock.y.activity.openTpye", 0);

                    }
                });
    }

    public void queryDeviceForBarcode(final String code) {
        LockModel.queryDeviceForBarcode(code)
                .subscribe(new BaseSubscriber(getView(), true) {
                    @Override
                    public void onSuccess(String value) {
                        Logger.show("HomeFragment", "queryDevice: " + value);
                        // For a code containing "id=", the text between the first "id=" and any
                        // second one is passed on, so "lock?id=42" gives "42"; other codes pass
                        // through whole.
                        if (code.contains("id=")) {
                            getView().changeLockName(value, code.split("id=", -1)[1]);

                        } else {
                            getView().changeLockName(value, code);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        CustomAlert.showDialog(getView(), getView().getString(R.string.device_not_in_server));
                    }
                });
    }

    /**
     * Puts colons between the first six character pairs, so "AABBCCDDEEFF" becomes
     * "AA:BB:CC:DD:EE:FF". Characters after the twelfth are dropped, and strings shorter than 12
     * are returned unchanged.
     */
    public String convertMac(String mac) {
        if (mac.length() < 12) {
            return mac;
        }
        String mac1 = mac.substring(0, 2);
        String mac2 = mac.substring(2, 4);

        String mac3 = mac.substring(4, 6);
        String mac4 = mac.substring(6, 8);
        String mac5 = mac.substring(8, 10);
        String mac6 = mac.substring(10, 12);
        return mac1 + ":" + mac2 + ":" + mac3 + ":" + mac4 + ":" + mac5 + ":" + mac6;

    }
}
