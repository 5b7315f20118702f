/*
 * Deletes a card on the server once the WLSAPI delete has reported success in the activity. It
 * sends the current user's id with the lock and door ids through LockModel and closes the detail
 * activity on success.
 */
package com.bl.locker2019.activity.lock.card.detail;

import com.bl.locker2019.app.App;
import com.bl.locker2019.model.LockModel;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

public class CardDetailPresenter extends BasePresenter<CardDetailActivity> {


    public void deleteCard(String lockId, String doorId) {
        LockModel.deleteCard(App.getInstance().getUserBean().getId(), lockId, doorId)
                .subscribe(new BaseSubscriber<String>(getView(), true) {
                    @Override
                    public void onSuccess(String result) {
                        IntentUtils.finish(getView());
                    }
                });
    }
}
