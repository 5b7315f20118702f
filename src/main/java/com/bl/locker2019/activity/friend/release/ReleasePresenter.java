package com.bl.locker2019.activity.friend.release;

import com.bl.locker2019.app.App;
import com.bl.locker2019.model.MessageModel;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

/**
 * getToken is called by the activity once per image index.
 */
public class ReleasePresenter extends BasePresenter<ReleaseActivity> {
    public void getToken(int position) {

    }


    /**
     * Sends nothing when no user is signed in, and nothing is reported back to the view in that
     * case.
     */
    public void release(String detail, String pics) {
        if (App.getInstance().getUserBean() != null) {
            MessageModel.pushCircle(App.getInstance().getUserBean().getId(), detail, pics)
                    .subscribe(new BaseSubscriber(getView(), true) {
                        @Override
                        public void onSuccess(String s) {

                        }

                    });
        }

    }
}
