/*
 * Handles the server side of NFCAddActivity: it looks up tag uids the local table does not know,
 * routes to device screens, and binds devices to the current user. queryDevice opens a device page
 * itself when the reply message is 5016. Any other successful reply goes back to the activity's
 * changeLockName, and a failure shows a not-on-server alert. bindDevice closes the view on
 * success; when the failure message is 5001 it offers a dialog, and sendMessage sends the access
 * request. Every callback reaches the activity through getView().
 */
package com.bl.locker2019.activity.lock.nfc;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.badge.BadgeActivityV2;
import com.bl.locker2019.activity.lock.InkScreenActivity;
import com.bl.locker2019.activity.lock.LockNfcInfoActivityV2;
import com.bl.locker2019.activity.lock.NFCLabelActivity;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.activity.lock.screen.InkScreenRedActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.GsonUtil;
import com.bl.locker2019.view.CustomAlert;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.http.BaseSubscriberDevice;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

public class NFCAddPresenter extends BasePresenter<NFCAddActivity> {

    public void queryDevice(String uid) {
        LockModel.queryDevice(uid)
                .subscribe(new BaseSubscriberDevice(getView(), true) {
                    @Override
                    public void onSuccess(String result, String message) {
                        // Only this message value is routed here. Any other successful reply hands
                        // the raw JSON to changeLockName, which starts adding the device.
                        if (message.equals("5016")) {
                            DeviceListBean bean = GsonUtil.GsonToBean(result, DeviceListBean.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("lockId", bean.getId() + "");
                            bundle.putString("mac", bean.getMac());
                            bundle.putString("name", bean.getName());
                            bundle.putString("electricity", bean.getElectricity());
                            bundle.putInt("isAdmin", bean.getIsAdmin());
                            bundle.putString("productName", bean.getProduct_name());
                            bundle.putString("product", bean.getProduct());
                            bundle.putString("productDesc", bean.getProduct_desc());
                            bundle.putString("protocol", bean.getProtocol());
                            bundle.putString("barcode", bean.getBarcode());
                            bundle.putString("password", bean.getLockPwd());
                            bundle.putString("account", bean.getAccount());
                            bundle.putString("deviceId", bean.getDeviceId());
                            bundle.putString("lockKey", bean.getLockKey());
                            bundle.putString("firmwareVersion", bean.getFirmwareVersion());
                            bundle.putString("firmwareVersion", bean.getFirmwareVersion());
                            bundle.putBoolean("enterOpen", false);
                            bundle.putString("iconUrl", bean.getIcon_url());
                            // useTime is the current time, because a device that came from the
                            // server has no local update_at.
                            bundle.putString("useTime", TimeUtils.convertToYYMMDDHHMM2(TimeUtils.getCurTimeMills()));
                            bundle.putString("useName", bean.getUseNickName());
                            bundle.putString("useIcon", bean.getUseIcon());
                            bundle.putString("ownIcon", bean.getOwnIcon());
                            bundle.putString("ownName", bean.getOwnName());
                            bundle.putString("videoUrl", bean.getVideo_url());
                            // The lock values are set for every protocol first; lockPwd and
                            // lockKey must be non-null since they are trimmed. The nfc_aniot and
                            // ANIOT/boda branches then overwrite type with 8 or 9, and ANIOT/boda
                            // store the same mac again.
                            GlobalParameterUtils.getInstance().setMac(bean.getMac().trim().toUpperCase());
                            GlobalParameterUtils.getInstance().setPassword(bean.getLockPwd().trim());
                            GlobalParameterUtils.getInstance().setKey(bean.getLockKey().trim());
                            GlobalParameterUtils.getInstance().setType(bean.getType());
                            GlobalParameterUtils.getInstance().setDeviceId(bean.getDeviceId());
                            // This routing differs from gotoLockInfo. Every protocol other than
                            // nfc_aniot, ANIOT and boda, including wlylm and plain locks, opens
                            // LockNfcInfoActivityV2 whatever the product name. TN-3.7 opens
                            // BadgeActivityV2 here.
                            if (bean.getProtocol().equalsIgnoreCase("nfc_aniot")) {
                                GlobalParameterUtils.getInstance().setType(8);
                                IntentUtils.startActivity(getView(), NFCLabelActivity.class, bundle);
                            } else if (!bean.getProtocol().equalsIgnoreCase("ANIOT") && !bean.getProtocol().equalsIgnoreCase("boda")) {
                                if (bean.getProduct_name().contains("C35-N"))
                                    IntentUtils.startActivity(getView(), LockNfcInfoActivityV2.class, bundle);
                                else
                                    IntentUtils.startActivity(getView(), LockNfcInfoActivityV2.class, bundle);
                            } else {
                                GlobalParameterUtils.getInstance().setType(9);
                                GlobalParameterUtils.getInstance().setMac(bean.getMac().trim().toUpperCase());
                                if (bean.getProduct_name().contains("TN-R-7.5") || bean.getProduct_name().contains("TN-1.54")) {
                                    IntentUtils.startActivity(getView(), InkScreenRedActivity.class, bundle);
                                } else if (bean.getProduct_name().contains("TN-3.7")) {
                                    BadgeActivityV2.start(getView(), bundle);
                                } else
                                    IntentUtils.startActivity(getView(), InkScreenActivity.class, bundle);
                            }
                        } else {
                            getView().changeLockName(result);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        // After the base failure handling in super.onFail, every failure shows the
                        // device-not-on-server alert.
                        CustomAlert.showDialog(getView(), getView().getString(R.string.device_not_in_server));
                    }
                });
    }

    /**
     * Binds the device id and mac to the logged-in user's id taken from App.
     */
    public void bindDevice(int id, String mac) {
        LockModel.bindDevice(App.getInstance().getUserBean().getId(), id, mac)
                .subscribe(new BaseSubscriber(getView(), true) {
                    @Override
                    public void onSuccess(String message) {
                        ToastUtils.show(getView().getString(R.string.device_add_success));
                        IntentUtils.finish(getView());
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        // Only this failure message offers the access request. The dialog is
                        // posted 500 ms later on the current thread's looper, not shown at once.
                        if ("5001".equals(message)) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EnterCloseDialogFragment enterCloseDialogFragment = EnterCloseDialogFragment.newInstance(getView().getString(R.string.device_has_been_bound_hint),
                                            getView().getString(R.string.cancel), getView().getString(R.string.confirm));
                                    enterCloseDialogFragment.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The dialog's click listener sends an access request
                                            // for the same device id.
                                            sendMessage(id);
                                        }
                                    });
                                    enterCloseDialogFragment.show(getView().getSupportFragmentManager(), "EnterCloseDialogFragment");
                                }

                            }, 500);
                        }
                    }
                });
    }

    /**
     * Requests access to the device with this id. Only success is handled here, with a sent toast;
     * failures use BaseSubscriber's own onFail, since it is not overridden.
     */
    public void sendMessage(int id) {
        UserModel.requestAuth(id)
                .subscribe(new BaseSubscriber(getView()) {
                    @Override
                    public void onSuccess(String message) {
                        ToastUtils.show(getView().getString(R.string.sent_success));
                    }
                });
    }
}
