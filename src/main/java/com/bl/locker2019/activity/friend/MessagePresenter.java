/*
 * Fetches the current user's message list from the server and replaces the whole local message
 * table with it. It then has the fragment reread the table through getData(false), which displays
 * it without fetching again.
 */
package com.bl.locker2019.activity.friend;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.MessageBean;
import com.bl.locker2019.model.MessageModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.List;

public class MessagePresenter extends BasePresenter<MessageFragment> {

    public void getList(String last_id,int top){
        MessageModel.getList(App.getInstance().getUserBean().getId(),last_id,top).subscribe(new BaseSubscriber(getView().getActivity(),false) {
            @Override
            public void onSuccess(String response) {
                List<MessageBean> list = GsonUtil.getObjectList(response, MessageBean.class);
                // Deleting first makes the table hold exactly the latest response; insertInTx
                // writes all rows in one greenDAO transaction.
                App.getInstance().getDaoSession().getMessageBeanDao().deleteAll();
                App.getInstance().getDaoSession().getMessageBeanDao().insertInTx(list);
                // Passing false keeps an empty reply from triggering another getList call.
                getView().getData(false);
            }
        });
    }
}
