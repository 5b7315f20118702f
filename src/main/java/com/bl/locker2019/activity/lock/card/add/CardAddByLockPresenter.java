/*
 * Uploads a card that the lock has just enrolled for the current user; on success it shows
 * add_success and finishes the activity.
 */
package com.bl.locker2019.activity.lock.card.add;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.model.LockModel;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

public class CardAddByLockPresenter extends BasePresenter<CardAddByLockActivity> {

    /**
     * The parameters go to LockModel unchanged. Calling finish leads to the activity's onDestroy,
     * which removes the pending 15-second timeout message, so a successful upload does not also
     * show the failure toast.
     */
    public void addDoorCard(String lockId,String name,String uid,long EffectiveTime,long InvalidTime,String weekDay){
        LockModel.addDoorCard(App.getInstance().getUserBean().getId(),
                lockId, name, uid, EffectiveTime, InvalidTime,weekDay)
                .subscribe(new BaseSubscriber<String>(getView(),true) {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.show(getView().getString(R.string.add_success));
                        getView().finish();
                    }

                });
    }

}
