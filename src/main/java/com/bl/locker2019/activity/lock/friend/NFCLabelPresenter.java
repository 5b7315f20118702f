/*
 * Connects the NFC tag friend screen to the server and to the physical tag. Fetch results are
 * parsed into TagInfoBean and passed to the view; adding a link or activating a tag is followed by
 * a fresh fetch so the view shows current data. Activation also writes to the tag over NfcA once
 * the server confirms, so the Tag object must still be in range when the reply arrives. Errors are
 * left to BaseSubscriber.
 */
package com.bl.locker2019.activity.lock.friend;

import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.os.Handler;
import android.util.Log;

import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.TagInfoBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.utils.GsonUtil;
import com.ixlatix.locksdk.Utils.ConvertUtils;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.io.IOException;

public class NFCLabelPresenter extends BasePresenter<NFCLabelFriendActivity> {
    /**
     * Despite its name, this fetches the tag's link list for the given mac and hands the parsed
     * bean to the view's getTagInfo.
     */
    public void getLockLog(String mac) {
        NFCLabelModel.getTagInfo(mac)
                .subscribe(new BaseSubscriber(getView(), false) {
                    @Override
                    public void onSuccess(String jsonResult) {
                        TagInfoBean tagInfoBean= GsonUtil.GsonToBean(jsonResult,TagInfoBean.class);
                        NFCLabelPresenter.this.getView().getTagInfo(tagInfoBean);
                    }
                });
    }

    public void addTagInfo(String clientType, String clientUrl, String clientUserInfo, String clientUserName, String mac) {
        NFCLabelModel.addTagInfo(clientType,clientUrl,clientUserInfo,clientUserName,mac)
                .subscribe(new BaseSubscriber(getView(), false) {
                    @Override
                    public void onSuccess(String jsonResult) {
                        // The view is told about success first, then the list is fetched again so
                        // it includes the new link.
                        NFCLabelPresenter.this.getView().addSuccess();
                        getLockLog(mac);
                    }
                });
    }

    public void upLockLog(String mac, String lockUseId, int operate, int operateStatus, int shockingWave, double latitude, double longitude) {
        // Note the argument order: longitude is passed before latitude to upUseLockLog, the
        // reverse of this method's own parameter order.
        LockModel.upUseLockLog(mac, App.getInstance().getUserBean().getId(), lockUseId, operate,
                operateStatus, longitude, latitude, GlobalParameterUtils.getInstance().getVersion(),
                shockingWave, 0L)
                .subscribe(new BaseSubscriber(getView(), false) {
                    @Override
                    public void onSuccess(String jsonResult) {

                    }
                });
    }

    public void activationTag(final String mac, final Tag tag) {
        NFCLabelModel.activationTag(mac)
                .subscribe(new BaseSubscriber(getView(), false) {
                    @Override
                    public void onSuccess(String jsonResult) {
                        // The Handler is created in onSuccess, which runs on the main thread, so
                        // the refresh runs there 500 ms later, whatever the tag write below does.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getLockLog(mac);
                            }
                        }, 500);
                        NfcA nfcA = NfcA.get(tag);
                        try {
                            nfcA.connect();
                            // Read page 2, then write it back with its last two bytes set to 0xF8 0xFF
                            byte[] transceive = nfcA.transceive(new byte[]{0x30, 0x02});
                            Log.e("lockData", ConvertUtils.bytes2HexString(transceive));
                            Log.e("lockData", ConvertUtils.bytes2HexString(new byte[]{transceive[0], transceive[1], (byte) 0xf8, (byte) 0xff}));
                            nfcA.transceive(new byte[]{(byte) 0xa2, 0x02, transceive[0], transceive[1], (byte) 0xf8, (byte) 0xff});
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // close() runs whether or not the write worked, releasing the
                            // connection for later reads.
                            try {
                                nfcA.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
