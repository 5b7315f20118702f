/*
 * Loads the home screen's data from the server and pushes each result into the attached
 * HomeFragment: the user's devices, pending unlock-authorization requests, friend requests and
 * shop banners. Each method subscribes to a model call with a BaseSubscriber built on the
 * fragment's activity, so getView() must return an attached fragment both when the call starts and
 * when the response arrives. Scanning a barcode looks the device up, stores its credentials in
 * GlobalParameterUtils and opens the screen that matches its protocol and product name, or hands
 * the raw result to the fragment. Binding a device either refreshes the device list or, on code
 * 5001, offers to request authorization through sendMessage.
 */
package com.bl.locker2019.activity.home;

import android.os.Bundle;
import android.view.View;

import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.badge.BadgeActivityV2;
import com.bl.locker2019.activity.lock.InkScreenActivity;
import com.bl.locker2019.activity.lock.LockNfcInfoActivityV2;
import com.bl.locker2019.activity.lock.NFCLabelActivity;
import com.bl.locker2019.activity.lock.screen.InkScreenRedActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.bean.FriendBean;
import com.bl.locker2019.bean.ShopBannerBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.model.ShopModel;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.GsonUtil;
import com.bl.locker2019.view.CustomAlert;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.http.BaseSubscriberDevice;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.ToastUtils;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeFragment> {
    /**
     * Fetches the current user's devices and normalizes Bluetooth MAC addresses before passing the
     * list to setDeviceList; a failure or error only stops the pull-to-refresh spinner and leaves
     * the previous list on screen.
     */
    public void getDeviceList(){
        UserModel.getDeviceList(App.getInstance().getUserBean().getId()).subscribe(new BaseSubscriber(getView().getActivity(),false) {
            @Override
            public void onSuccess(String t) {
                List<DeviceListBean> list = GsonUtil.getObjectList(t, DeviceListBean.class);
                for (DeviceListBean device : list) {
                    // Only devices whose product description contains the marker text get MAC
                    // normalization; every other device keeps the MAC exactly as the server sent
                    // it.
                    if (device.getProduct_desc().contains("蓝牙") || device.getProduct_desc().equalsIgnoreCase("蓝牙墨水屏")) {
                        // A MAC that already has colons is left alone; a bare one is uppercased
                        // and split into pairs, e.g. "a1b2c3d4e5f6" becomes "A1:B2:C3:D4:E5:F6".
                        if (!device.getMac().contains(":")) {
                            device.setMac(convertMac(device.getMac().toUpperCase()));
                        }
                    }
                }
                getView().setDeviceList(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Error and failure paths never reach setDeviceList, so the spinner is stopped
                // here directly.
                getView().refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFail ( String code){
                super.onFail(code);
                getView().refreshLayout.setRefreshing(false);
            }


        });

    }
    /**
     * 获取开锁授权请求
     */
    public void getUnlockRequestFriendList(){
        // Parses the response as FriendBean items for setUnlockRequestList; the -1 and 0 arguments
        // match the ones AuthRequestPresenterV2.getRequestList passes for the same request.
        LockModel.requestAuthList(App.getInstance().getUserBean().getId(),-1,0).subscribe(new BaseSubscriber(getView().getActivity()) {
            @Override
            public void onSuccess(String data) {
                getView().setUnlockRequestList(GsonUtil.getObjectList(data, FriendBean.class));
            }
        });
    }

    /**
     * 获取好友请求
     */
    public void getRequestFriendList(){
        UserModel.getReqFriendList(App.getInstance().getUserBean().getId()).subscribe(new BaseSubscriber(getView().getActivity()) {
            @Override
            public void onSuccess(String data) {
                getView().setRequestList(GsonUtil.getObjectList(data, FriendBean.class));
            }
        });
    }
    /**
     * Resolves a scanned barcode to a device. A response with code 5016 carries a full device
     * record, which is copied into a Bundle and into the global BLE parameters before the matching
     * screen opens; any other code hands the raw response and an id taken from the barcode to the
     * fragment.
     */
    public void queryDeviceForBarcode(final String barcode){
        LockModel.queryDeviceForBarcode(barcode).subscribe(new BaseSubscriberDevice(getView().getActivity(),true) {
            @Override
            public void onSuccess(String t,String code) {
                if (code.equals("5016")) {
                    DeviceListBean bean = GsonUtil.GsonToBean(t, DeviceListBean.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("lockId", "" + bean.getId());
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
                    // useTime is the moment of the scan on this phone, formatted locally, not a
                    // value from the server.
                    bundle.putString("useTime", TimeUtils.convertToYYMMDDHHMM2(TimeUtils.getCurTimeMills()));
                    bundle.putString("useName", bean.getUseNickName());
                    bundle.putString("useIcon", bean.getUseIcon());
                    bundle.putString("ownIcon", bean.getOwnIcon());
                    bundle.putString("ownName", bean.getOwnName());
                    bundle.putString("videoUrl", bean.getVideo_url());
                    // Global parameters are set before any activity starts so the next screen can
                    // read them; mac, password and key are trimmed (mac also uppercased), and a
                    // null value in any of the three would throw here.
                    GlobalParameterUtils.getInstance().setMac(bean.getMac().trim().toUpperCase());
                    GlobalParameterUtils.getInstance().setPassword(bean.getLockPwd().trim());
                    GlobalParameterUtils.getInstance().setKey(bean.getLockKey().trim());
                    // The type from the bean is overwritten below for the nfc_aniot and ANIOT/boda
                    // protocols, so only the final else branch keeps the server's type.
                    GlobalParameterUtils.getInstance().setType(bean.getType());
                    GlobalParameterUtils.getInstance().setDeviceId(bean.getDeviceId());
                    // Protocol matching ignores case: "nfc_aniot" opens NFCLabelActivity with type
                    // 8, "ANIOT" or "boda" opens an ink-screen style screen with type 9, and any
                    // other protocol opens LockNfcInfoActivityV2.
                    if (bean.getProtocol().equalsIgnoreCase("nfc_aniot")) {
                        GlobalParameterUtils.getInstance().setType(8);
                        IntentUtils.startActivity(getView().getActivity(), NFCLabelActivity.class, bundle);
                    } else if (bean.getProtocol().equalsIgnoreCase("ANIOT") || bean.getProtocol().equalsIgnoreCase("boda")) {
                        GlobalParameterUtils.getInstance().setType(9);
                        GlobalParameterUtils.getInstance().setMac(bean.getMac().trim().toUpperCase());
                        // Product names are matched by substring and the first match wins:
                        // "TN-R-7.5" or "TN-1.54" open InkScreenRedActivity, "TN-3.7" opens
                        // BadgeActivityV2, and every other name opens InkScreenActivity.
                        if(bean.getProduct_name().contains("TN-R-7.5")||bean.getProduct_name().contains("TN-1.54")){
                            IntentUtils.startActivity(getView().getActivity(), InkScreenRedActivity.class, bundle);
                        }else  if(bean.getProduct_name().contains("TN-3.7")){
                            BadgeActivityV2.start(getView().getActivity(),bundle);
                        }else{
                            IntentUtils.startActivity(getView().getActivity(), InkScreenActivity.class, bundle);
                        }
                    } else {
                        if(bean.getProduct_name().contains("C35-N")){
                            IntentUtils.startActivity(getView().getActivity(),LockNfcInfoActivityV2.class,bundle);
                        }else{
                            IntentUtils.startActivity(getView().getActivity(), LockNfcInfoActivityV2.class, bundle);
                        }
                    }
                } else {
                    Logger.show("HomeFragment", "queryDevice: " + t);
                    // The second argument is whatever follows the first "id=" in the barcode, e.g.
                    // "shop?id=42&a=b" yields "42&a=b"; a barcode without "id=" is passed whole.
                    getView().changeLockName(t, barcode.contains("id=") ? barcode.split("id=", 2)[1] : barcode);
                }
            }

            @Override
            public void onFail(String code) {
                super.onFail(code);
                // On a failed lookup the user sees a dialog with the device_not_in_server text
                // instead of a device screen.
                CustomAlert.showDialog(getView().getActivity(),getView().getString(R.string.device_not_in_server));
            }
        });
    }

    /**
     * Binds a device to the user; type, lockId and mac are sent to the server, and name is not
     * used. On success a toast is shown and the device list is reloaded so the new device appears.
     */
    public void bindDevice( final int type, final String name, final String mac,final int lockId){
        UserModel.bindDevice(type,lockId,mac).subscribe(new BaseSubscriber(getView().getActivity(),true) {
            @Override
            public void onSuccess(String data) {
                ToastUtils.show(getView().getString(R.string.device_add_success));
                getDeviceList();
            }

            @Override
            public void onFail(String code) {
                super.onFail(code);
                // Only code 5001 gets a follow-up: confirming the dialog sends an authorization
                // request for the same lockId through sendMessage. Any other code gets only the
                // base failure handling.
                if ("5001".equals(code)){
                    CustomAlert.showCancelDialog(getView().getActivity(),
                            getView().getString(R.string.device_has_been_bound_hint),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendMessage(lockId);
                                }
                            });
                }
            }
        });

    }


    /**
     * Loads banners with argument 0 and passes the parsed ShopBannerBean list to setBanner;
     * failures get only the base subscriber handling.
     */
    public void getBannerList(){
        ShopModel.bannerList(0).subscribe(new BaseSubscriber(getView().getActivity(),false) {

            @Override
            public void onSuccess(String t) {
                List<ShopBannerBean> bannerBeans = GsonUtil.getObjectList(t, ShopBannerBean.class);
                getView().setBanner(bannerBeans);
            }
        });
    }


    /**
     * 请求授权
     */
    public void sendMessage( final int lockId) {
        // Sends an authorization request for the given lock; success shows a toast, and failures
        // are left to the base subscriber.
        UserModel.requestAuth(lockId).subscribe(new BaseSubscriber(getView().getActivity()) {

            @Override
            public void onSuccess(String t) {
                ToastUtils.show(getView().getString(R.string.sent_success));
            }
        });
    }

    /**
     * Inserts a colon after every two characters of a 12-character MAC. Strings shorter than 12
     * are returned unchanged, and characters past the twelfth are dropped, e.g. "AABBCCDDEEFF00"
     * gives "AA:BB:CC:DD:EE:FF".
     */
    public String convertMac(String mac) {
        if (mac.length() < 12) {
            return mac;
        }
        return mac.substring(0, 2) + ":" + mac.substring(2, 4) + ":" + mac.substring(4, 6)
                + ":" + mac.substring(6, 8) + ":" + mac.substring(8, 10) + ":" + mac.substring(10, 12);
    }

}
