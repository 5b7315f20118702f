/*
 * Runs the card operations for one lock on the card list screen. Each operation is sent through
 * LockModel with the logged-in user's id and subscribed with a BaseSubscriber bound to the view.
 * getData parses the JSON reply into LockCardBean objects and gives them to the activity.
 * Clearing, deleting and renaming each call getData again on success, so the screen shows a fresh
 * copy from the server instead of a locally edited list.
 */
package com.bl.locker2019.activity.lock.card;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.LockCardBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

public class CardListPresenter extends BasePresenter<CardListActivity> {

    /**
     * The reply string is a JSON array that GsonUtil turns into a list of LockCardBean before it
     * is handed to the view.
     */
    public void getData(String lock) {
        LockModel.cardList(App.getInstance().getUserBean().getId(), lock).subscribe(new BaseSubscriber<String>(getView(), true) {
            @Override
            public void onSuccess(String result) {
                getView().setCardList(GsonUtil.getObjectList(result, LockCardBean.class));
            }

        });
    }


    /**
     * Removes the lock's door cards and, on success, reloads the list for the same lockId.
     */
    public void cleanDoorCard(String lockId) {
        LockModel.cleanDoorCard(App.getInstance().getUserBean().getId(),
                lockId)
                .subscribe(new BaseSubscriber<String>(getView(), true) {
                    @Override
                    public void onSuccess(String result) {
                        getData(lockId);
                    }

                });
    }

    /**
     * Deletes the card identified by uid on this lock, then reloads the list so the removed row
     * goes away.
     */
    public void deleteCard(String lockId, String uid) {
        LockModel.deleteCard(App.getInstance().getUserBean().getId(),
                lockId, uid)
                .subscribe(new BaseSubscriber<String>(getView(), true) {
                    @Override
                    public void onSuccess(String result) {
                        getData(lockId);
                    }

                });
    }

    /**
     * Renames one card and then reloads the list. On failure, super.onFail runs first so the base
     * subscriber's own handling still happens, and the update_fail message is shown after it.
     */
    public void updateCardName(String lockId, String uid, String name) {
        LockModel.updateCardName(App.getInstance().getUserBean().getId(), lockId, uid, name)
                .subscribe(new BaseSubscriber<String>(getView(), true) {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.show(R.string.successfully_modified);
                        getData(lockId);
                    }

                    @Override
                    public void onFail(String str) {
                        super.onFail(str);
                        ToastUtils.show(getView().getString(R.string.update_fail));
                    }
                });
    }

    /**
     * Passes the card's validity window and weekday string straight to LockModel in the same
     * order; the success callback does nothing with the reply.
     */
    public void addDoorCard(String lockId, String name, String uid, long EffectiveTime, long InvalidTime, String weekDay) {
        LockModel.addDoorCard(App.getInstance().getUserBean().getId(),
                lockId, name, uid, EffectiveTime, InvalidTime, weekDay)
                .subscribe(new BaseSubscriber<String>(getView(), true) {
                    @Override
                    public void onSuccess(String result) {
                        
                    }
                });
    }

}
