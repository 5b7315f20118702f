/*
 * Presenter for the add-device screen. bindDevice asks LockModel to bind a device to the logged-in
 * user, then toasts and closes the screen on success. When binding fails with the string "5001",
 * it shows a confirm dialog half a second later. Confirming calls sendMessage, which requests
 * authorization for the same device id and closes the screen once that succeeds.
 */
package com.bl.locker2019.activity.lock;

import android.os.Handler;
import android.view.View;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.app.App;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.model.UserModel;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

public class AddNFCPresenter extends BasePresenter<AddDeviceActivity> {


    public void bindDevice(final int id, String name) {
        LockModel.bindDevice(App.getInstance().getUserBean().getId(), id, name)
                .subscribe(new BaseSubscriber<String>(getView(), true) {
                    @Override
                    public void onSuccess(String str) {
                        ToastUtils.show(AddNFCPresenter.this.getView().getString(R.string.device_add_success));
                        IntentUtils.finish(AddNFCPresenter.this.getView());
                    }

                    @Override
                    public void onFail(String e) {
                        // The base handling runs for every failure; only "5001" adds the prompt
                        // below.
                        super.onFail(e);
                        if ("5001".equals(e)) {
                            // A Handler created here uses the calling thread's looper, so this
                            // callback must run on a thread that has one, such as the main thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //该门锁绑定过,是否再次绑定
                                    EnterCloseDialogFragment enterCloseDialogFragment = EnterCloseDialogFragment.newInstance(AddNFCPresenter.this.getView().getString(R.string.device_has_been_bound_hint), AddNFCPresenter.this.getView().getString(R.string.cancel), AddNFCPresenter.this.getView().getString(R.string.confirm));
                                    enterCloseDialogFragment.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Confirming reuses the id captured by bindDevice; the
                                            // name is not sent again.
                                            sendMessage(id);
                                        }
                                    });
                                    enterCloseDialogFragment.show(AddNFCPresenter.this.getView().getSupportFragmentManager(), "EnterCloseDialogFragment");
                                }

                            }, 500);
                        }
                    }
                });
    }

    /**
     * 请求授权
     *
     * @param id 设备id
     */
    public void sendMessage(int id) {
        // Unlike in bindDevice, the subscriber is built without a second flag, and failures fall
        // to BaseSubscriber's own handling.
        UserModel.requestAuth(id)
                .subscribe(new BaseSubscriber<String>(getView()) {
                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.show(AddNFCPresenter.this.getView().getString(R.string.sent_success));
                        // Calls finish on the view directly, whereas bindDevice's success path
                        // goes through IntentUtils.finish.
                        AddNFCPresenter.this.getView().finish();

                    }
                });
    }


}
