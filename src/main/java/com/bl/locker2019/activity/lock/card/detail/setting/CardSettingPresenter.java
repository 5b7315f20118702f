/*
 * Sends the new card name for the current user through LockModel. On success it shows a toast,
 * returns the name to the caller with RESULT_OK and closes the screen. On failure it shows the
 * message passed to onFail.
 */
package com.bl.locker2019.activity.lock.card.detail.setting;

import android.app.Activity;
import android.content.Intent;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.model.LockModel;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

public class CardSettingPresenter extends BasePresenter<CardSettingActivity> {
    public void updateCardInfo(String lockId, String doorId, String name) {
        // The user id is read from the App-wide user bean at call time, while the lock id, door id
        // and name come from the screen.
        LockModel.updateCardInfo(App.getInstance().getUserBean().getId(),  lockId, doorId, name).subscribe(
                new BaseSubscriber(getView(), true) {
                    @Override
                    public void onSuccess(String code) {
                        ToastUtils.show(R.string.successfully_modified);
                        Intent intent = new Intent();
                        // Only the name is sent back, under the "name" key, so the caller updates
                        // its own copy of the card.
                        intent.putExtra("name", name);
                        getView().setResult(Activity.RESULT_OK, intent);
                        getView().finish();

                    }

                    @Override
                    public void onFail(String e, String message) {
                        // The base failure handling runs first, and then the message is also shown
                        // as a toast.
                        super.onFail(e, message);
                        ToastUtils.show(message);
                    }
                }
        );

    }
}
