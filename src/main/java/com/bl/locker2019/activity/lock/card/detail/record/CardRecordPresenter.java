/*
 * Fetches one page of a card's use log through LockModel and passes the parsed CardLogBean list to
 * the activity's setData.
 */
package com.bl.locker2019.activity.lock.card.detail.record;

import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.base.CardLogBean;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

public class CardRecordPresenter extends BasePresenter<CardRecordActivity> {

    public void cardUseLog(String lockId, String doorId, int page, int pageSize) {
        LockModel.cardUseLog(lockId,  doorId, page, pageSize).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String code) {
              // The parameter named code carries the response text, which is parsed as a JSON
              // array of CardLogBean.
              getView().setData(GsonUtil.getObjectList(code,CardLogBean.class));
            }
        });
    }
}
