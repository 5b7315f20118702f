/*
 * Connects SendMessageActivity to MessageModel; both calls use the logged-in user's id as one side
 * of the conversation and the partner id as the other. sendMessage ignores the reply, while
 * getList parses the JSON reply into MessageInfoBean items and hands them to the activity's
 * setList.
 */
package com.bl.locker2019.activity.friend.send;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.MessageInfoBean;
import com.bl.locker2019.model.MessageModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

public class SendMessagePresenter extends BasePresenter<SendMessageActivity> {

    public void sendMessage(int id, String text, int type) {
        MessageModel.send(App.getInstance().getUserBean().getId(), id, text, type)
                .subscribe(new BaseSubscriber(getView(), false) {
                    @Override
                    public void onSuccess(String response) {

                    }
                });

    }

    public void getList(int id, int pager, int size) {
        MessageModel.messageLog(App.getInstance().getUserBean().getId(), id, pager, size)
                .subscribe(new BaseSubscriber(getView(), pager == 1) {
                    @Override
                    public void onSuccess(String response) {
                        getView().setList(GsonUtil.getObjectList(response, MessageInfoBean.class));
                    }
                });
    }
}
