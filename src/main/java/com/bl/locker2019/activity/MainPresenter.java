/*
 * Drives MainActivity's server calls through the model classes and acts on each result through the
 * view. It uploads the push client id and then refreshes the local address cache, and it uploads
 * lock-use logs and then drops the BLE link. It offers a phone-specific guide video and binds
 * locks, offering an authorization request when the lock is already bound. It also checks for an
 * app update. Every call except checkVersion reads the user id from App's user bean without a null
 * check. A static timestamp, shared by all instances, throttles log uploads.
 */
package com.bl.locker2019.activity;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bl.blelibrary.utils.BLEUtils;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.activity.shop.video.VideoPlayerActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.AddressBean;
import com.bl.locker2019.bean.VersionBean;
import com.bl.locker2019.model.AppModel;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.GsonUtil;
import com.bl.locker2019.utils.SPUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.ToolsUtils;
import com.igexin.sdk.PushManager;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.http.JsonResult1;
import com.valtalia.library.http.PhoneGuideBean;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

import java.util.List;

import rx.Subscriber;

public class MainPresenter extends BasePresenter<MainActivity> {
    /**
     * The address refresh is chained into this success callback, so addresses are reloaded only
     * after the client id upload succeeds.
     */
    public void upCid(){
        UserModel.upCid(
                App.getInstance().getUserBean().getId(),
                PushManager.getInstance().getClientid(getView().getApplicationContext()))
                .subscribe(new BaseSubscriber(getView()) {
                    @Override
                    public void onSuccess(String news) {
                        getAddressList();
                    }
                });
    }


    public void getAddressList(){
        UserModel.getAddressList(App.getInstance().getUserBean().getId())
                .subscribe(new BaseSubscriber(getView(),false) {
                    @Override
                    public void onSuccess(String news) {
                        List<AddressBean> addressList=GsonUtil.getObjectList(news,AddressBean.class);
                        // The local table is emptied before inserting, so it mirrors exactly the
                        // server's latest list, and an empty list leaves it empty.
                        App.getInstance().getDaoSession().getAddressBeanDao().deleteAll();
                        App.getInstance().getDaoSession().getAddressBeanDao().insertInTx(addressList);
                    }
                });
    }

    public void upLockLog(String lockNo,String mac,int state,int type,int mode,double lat,double lon, long createTime){
        // The upload is skipped when the previous isFastClick3000 call was under 3000 ms ago.
        // Example: calls at t=0, 2000 and 4000 ms give pass, skip (2000 < 3000), skip (4000 − 2000
        // = 2000), because even skipped calls move the timestamp.
        if (!isFastClick3000()){
            return;
        }
        int versions = GlobalParameterUtils.getInstance().getVersion();
        LockModel.upUseLockLog(lockNo,App.getInstance().getUserBean().getId(),mac,state,type,lon,lat,versions,mode,createTime)
                .subscribe(new BaseSubscriber(getView(),false) {
                    @Override
                    public void onSuccess(String news) {
                        // The BLE connection is closed only once the server has accepted the log;
                        // on failure the link is left as is.
                        BLEUtils.disconnectBLE(getView());
                    }
                });
    }


    /**
     * 获取手机引导视频
     */
    public void getPhoneGuide(){

        // The guide is looked up per device by the platform's brand and model strings.
        UserModel.getPhoneGuide(Build.BRAND, Build.MODEL)
                .subscribe(new Subscriber<JsonResult1<PhoneGuideBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf keeps a null exception message from breaking the log
                        // call.
                        Log.e("wjcError", String.valueOf(e.getMessage()));
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(final JsonResult1<PhoneGuideBean> status) {
                        // The dialog appears only for status 200 with a non-empty video URL; other
                        // statuses are only logged.
                        if (status.getStatus() == 200) {
                            final PhoneGuideBean phoneGuideBean=status.getResult();
                            if(TextUtils.isEmpty(phoneGuideBean.getGuideVideo())){
                                return;
                            }
                            final EnterCloseDialogFragment enterCloseDialogFragment =
                                    EnterCloseDialogFragment.newInstance(
                                            getView().getString(R.string.ask_player_video),
                                            getView().getString(R.string.cancel),
                                            getView().getString(R.string.player_video)
                                    );
                            enterCloseDialogFragment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The "isFirst" flag in the "videoGuid" preferences is set to
                                    // false only when this listener fires, just before the player
                                    // starts.
                                    new SPUtils(getView(), "videoGuid").putBoolean("isFirst", false);
                                    VideoPlayerActivity.start(getView(), phoneGuideBean.getGuideVideo(), false);
                                }
                            });
                            enterCloseDialogFragment.show(getView().getSupportFragmentManager(),"enterCloseDialogFragment");

                        } else {
                            Log.e("wjad", "error" + status.getMessage());
                            Log.e("wjad", "error" + GsonUtil.GsonString(status));
                        }
                    }
                });
    }


    /**
     * Static and initially 0, so the first isFastClick3000 call in the process passes, and all
     * presenters share one throttle window.
     */
    private static long lastClickTime;

    /**
     * 是否是连续点击，3000毫秒内连续点击无效
     *
     */
    public static boolean isFastClick3000() {
        long time = System.currentTimeMillis();
        boolean flag = true;
        // A gap of exactly 3000 ms counts as allowed.
        if ((time - lastClickTime) >= 3000) {
            flag = true;
        } else {
            flag = false;
        }
        lastClickTime = time;
        return flag;
    }

    /**
     * 绑定锁
     */
    public void bindDevice(final int id,String mac){
        LockModel.bindDevice(App.getInstance().getUserBean().getId(),id,mac)
                .subscribe(new BaseSubscriber(getView(),true) {
                    @Override
                    public void onSuccess(String news) {
                        ToastUtils.show(getView().getString(R.string.device_add_success));
                        // On success the activity is closed after the toast.
                        IntentUtils.finish(getView());
                    }

                    @Override
                    public void onFail(String error) {
                        // The base failure handling still runs before the special case below.
                        super.onFail(error);
                        if("5001".equals(error)){//5001错误码表示该锁已被绑定
                            // The dialog is posted 500 ms later on the looper of the thread
                            // running onFail, so that thread must have a Looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final EnterCloseDialogFragment enterCloseDialogFragment =
                                            EnterCloseDialogFragment.newInstance(
                                                    getView().getString(R.string.device_has_been_bound_hint),
                                                    getView().getString(R.string.cancel),
                                                    getView().getString(R.string.confirm)
                                            );
                                    enterCloseDialogFragment.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Confirming sends an authorization request for the
                                            // same lock id that failed to bind.
                                            sendMessage(id);

                                        }
                                    });
                                    enterCloseDialogFragment.show(getView().getSupportFragmentManager(),"EnterCloseDialogFragment");
                                }
                            },500);
                        }
                    }
                });
    }

    public void checkVersion() {
        // This is the only method here that tolerates a missing user: it returns without calling
        // the server.
        if (App.getInstance().getUserBean() == null) {
            return;
        }
        AppModel.checkVersion(App.getInstance().getUserBean().getId(), ToolsUtils.getVersion(getView().getApplicationContext()), 0).subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onSuccess(String news) {
                // An empty response or an empty version field means no update, and the view is not
                // told.
                if (TextUtils.isEmpty(news)) {
                    return;
                }
                VersionBean versionBean = GsonUtil.GsonToBean(news, VersionBean.class);
                if (TextUtils.isEmpty(versionBean.getVersion())) {
                    return;
                }
                getView().updateVersion(versionBean);
            }

            @Override
            public void onFail(String error) {

            }

        });
    }

    /**
     * Asks the server for authorization on the given lock id and shows a toast only on success.
     * Failures fall to BaseSubscriber's default handling.
     */
    public  void sendMessage(final int id){
        UserModel.requestAuth(id).subscribe(
                new BaseSubscriber(getView()) {
                    @Override
                    public void onSuccess(String news) {
                        ToastUtils.show(getView().getString(R.string.sent_success));
                    }
                });
    }
}
