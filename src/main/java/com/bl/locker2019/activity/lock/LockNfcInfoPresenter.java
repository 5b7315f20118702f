/*
 * Presenter for the NFC lock screens. Each public method calls a UserModel or LockModel request,
 * most with the current user's id from App, and subscribes to the result. On success it either
 * hands parsed data to the view through LockNfcView, or toasts and finishes the screen. The view
 * type must be both a BaseBleActivity and a LockNfcView, so callbacks can use it as a Context
 * (getString, IntentUtils, shared preferences) and as the callback interface. upLockLog is
 * throttled by a static timestamp that every instance of this class shares.
 */
package com.bl.locker2019.activity.lock;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bl.blelibrary.utils.BLEUtils;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.shop.video.VideoPlayerActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseBleActivity;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.GsonUtil;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.http.JsonResult1;
import com.valtalia.library.http.PhoneGuideBean;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

import java.util.List;

import rx.Subscriber;

/**
 * The intersection bound is what lets getView() be passed as a Context and also receive the
 * LockNfcView callbacks.
 */
public class LockNfcInfoPresenter<V extends BaseBleActivity<?> & LockNfcInfoPresenter.LockNfcView> extends BasePresenter<V> {

    /** What the presenter calls back on either NFC lock screen (LockNfcInfoActivity and V2). */
    public interface LockNfcView {
        void editLockInfoSuccess(String newName);

        /**
         * Called only with a bean parsed from a non-empty updateParameters response.
         */
        void updateParameters(UpdateParametersBean bean);

        void setDeviceList(List<DeviceListBean> list);

        /**
         * Called with figureOne and figureTwo; if parsing gives null, both values come from a
         * freshly made GuideDialogBean.
         */
        void getDeviceGuide(String content, String imgs);
    }


    /**
     * Takes effect only on a successful response: it shows a toast, finishes the screen, and
     * resets this lock's stored int to 0.
     */
    public void unBind(final String lockId,  final String mac) {
        UserModel.unBind(App.getInstance().getUserBean().getId(), lockId).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String result) {
                ToastUtils.show(getView().getString(R.string.unbind_lock_success));
                IntentUtils.finish(getView());
                // The preference key is the mac followed by a fixed suffix, so each lock has its
                // own entry. finish() only schedules closing, so the activity is still a usable
                // Context here.
                UtilSharedPreference.saveInt(getView(), mac + "com.nokelock.y.activity.openTpye", 0);
            }
        });

    }

    //编辑锁的信息
    public void editLockInfo(String deviceSn, final String newName) {
        // On success the view gets back the same newName that was sent, not a value read from the
        // response.
        LockModel.editLockInfo(App.getInstance().getUserBean().getId(), deviceSn, newName, null).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String result) {
                getView().editLockInfoSuccess(newName);
            }
        });
    }

    /**
     * 上传用锁记录
     */
    public void upLockLog(String mac, String userId,   int type,int openMode ,int method,double lat,double lng,long useTime) {
        // If the previous call came less than 1000 ms ago, nothing is uploaded.
        if (!isFastClick3000()) {
            return;
        }
        // lng is passed before lat here, the reverse of this method's own parameter order.
        LockModel.upUseLockLog(mac, App.getInstance().getUserBean().getId(), userId, type, openMode, lng, lat,
                GlobalParameterUtils.getInstance().getVersion(), method, useTime)
                .subscribe(new BaseSubscriber(getView(),  false) {
                    @Override
                    public void onSuccess(String result) {
                        // The BLE link is dropped only after the log upload succeeds; a failed
                        // upload leaves it connected.
                        BLEUtils.disconnectBLE(getView());
                    }
                });
    }

    /**
     * Static, so the throttle window is shared by all presenters and by both screens.
     */
    private static long lastClickTime=0;
    /**
     * Returns true when at least 1000 ms have passed since the previous call, and updates the
     * timestamp on every call. So steady calls under 1000 ms apart keep returning false. Example:
     * calls at 0 ms (true), 500 ms (false), 1200 ms (false, only 700 ms after 500) and 2300 ms
     * (true).
     */
    public static boolean isFastClick3000() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime >= 1000 ) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 播放当前手机型号的引导视频
     */
    public void getPhoneGuide() {
        // Looks up a guide by the phone's brand and model. A plain Subscriber is used, so this
        // method handles errors itself and shows the no-video toast.
        UserModel.getPhoneGuide(Build.BRAND, Build.MODEL)
                .subscribe(new Subscriber<JsonResult1<PhoneGuideBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("wjcError", String.valueOf(e.getMessage()));
                        e.printStackTrace();
                        ToastUtils.show(getView().getString(R.string.no_help_video));
                    }

                    @Override
                    public void onNext(JsonResult1<PhoneGuideBean> result) {
                        // Only status 200 with a non-empty guide video URL opens the player; every
                        // other case ends in the same no-video toast.
                        if (result.getStatus() == 200) {
                            PhoneGuideBean result1 = result.getResult();
                            if (TextUtils.isEmpty(result1.getGuideVideo())) {
                                ToastUtils.show(getView().getString(R.string.no_help_video));
                                return;
                            }
                            VideoPlayerActivity.start(getView(), result1.getGuideVideo(), false);
                        } else {
                            Log.e("wjad", "error" + result.getMessage());
                            Log.e("wjad", "error" + GsonUtil.GsonString(result));
                            ToastUtils.show(getView().getString(R.string.no_help_video));
                        }

                    }
                });

    }

    /**
     * 获取设备列表
     */
    public void getDeviceList() {
        UserModel.getDeviceList(App.getInstance().getUserBean().getId()).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String t) {
                // The response body is parsed as a JSON array of DeviceListBean.
                List<DeviceListBean> deviceList = GsonUtil.getObjectList(t, DeviceListBean.class);
                getView().setDeviceList(deviceList);
            }
        });
    }

    /**
     * 更新数据
     */
    public void updateParameters(String mac) {
        UserModel.updateParameters(App.getInstance().getUserBean().getId(), mac).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String t) {
                // An empty response shows a dialog whose button opens the phone dialer.
                // ACTION_DIAL only fills in the number and does not place the call.
                if (TextUtils.isEmpty(t)) {
                    getView().showEnterClose(getView().getString(R.string.connect_feed_back), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri parse = Uri.parse("tel:" + "4000000000");
                            Intent intent = new Intent(Intent.ACTION_DIAL, parse);
                            startActivity(intent);
                        }
                    }, false, "");
                } else {
                    // A non-empty response is parsed into UpdateParametersBean and passed to the
                    // view.
                    UpdateParametersBean updateParametersBean = GsonUtil.GsonToBean(t, UpdateParametersBean.class);
                    getView().updateParameters(updateParametersBean);
                }


            }
        });
    }


    /**
     * 恢复出厂设置
     */
    public void resetDevice(String deviceSn) {
        // The success callback is empty, so the result is ignored and the view is not notified.
        LockModel.resetDevice(App.getInstance().getUserBean().getId(), deviceSn).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String t) {

            }
        });
    }

    /**
     * 恢复出厂设置引导
     */
    public void getDeviceGuide(String productmode, String bledeviceModel) {
        LockModel.getDeviceGuide(productmode, bledeviceModel).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String t) {
                GuideDialogBean guideDialogBean = GsonUtil.GsonToBean(t, GuideDialogBean.class);
                // A null parse still reaches the view, using the default bean's values, so
                // getDeviceGuide on the view is called on every successful response.
                if (guideDialogBean != null) {
                    getView().getDeviceGuide(guideDialogBean.getFigureOne(), guideDialogBean.getFigureTwo());
                } else {
                    GuideDialogBean guideDialogBean1 = new GuideDialogBean();
                    getView().getDeviceGuide(guideDialogBean1.getFigureOne(), guideDialogBean1.getFigureTwo());
                }
            }
        });
    }

}
