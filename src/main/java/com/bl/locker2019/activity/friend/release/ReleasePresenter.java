package com.bl.locker2019.activity.friend.release;

import com.bl.locker2019.activity.feedback.FeedBackModel;
import com.bl.locker2019.app.App;
import com.bl.locker2019.model.MessageModel;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

/**
 * getToken is called by the activity once per image index.
 */
public class ReleasePresenter extends BasePresenter<ReleaseActivity> {
    /**
     * Uploads picture position; its URL starts (position 0) or joins the activity's pics and the
     * walk goes on with the next one. A failed upload closes the loading dialog and shows the
     * server's message.
     */
    public void getToken(int position) {
        FeedBackModel.updatePic(getView().selectList.get(position).getRealPath())
                .subscribe(new BaseSubscriber(getView(), false) {
                    @Override
                    public void onSuccess(String url) {
                        getView().pics = position == 0 ? url : getView().pics + "," + url;
                        getView().uploadImages(position + 1);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        getView().progressDialog.dismiss();
                        ToastUtils.show(message);
                    }
                });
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
