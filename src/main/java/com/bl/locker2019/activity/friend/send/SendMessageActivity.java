/*
 * Shows a one-to-one chat with another user. It loads the history page by page through the
 * presenter, lets the user send text, and keeps one local summary row per partner in the greenDAO
 * message table. Sent messages and incoming broadcasts both go through updateDatabase, which
 * rewrites the summary row, and updateAdapter, which appends a bubble. The pager field is shared
 * with the swipe-refresh listener and is only advanced in setList, so each page that arrives makes
 * the next refresh ask for the following page.
 */
package com.bl.locker2019.activity.friend.send;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.MessageBean;
import com.bl.locker2019.bean.MessageInfoBean;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.utils.GsonUtil;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.peldevia.dao.db.MessageBeanDao;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.List;

@RequiresPresenter(SendMessagePresenter.class)
public class SendMessageActivity extends BaseActivity<SendMessagePresenter> {
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layout_refresh;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.txt_message)
    EditText txt_message;
    SendMessageAdapter adapter;
    /**
     * Page index of the next history request; it starts at 0 and setList increments it after each
     * page arrives.
     */
    int pager = 0;
    /**
     * The partner's user id, read from the "id" extra (0 when absent); it filters incoming
     * broadcasts and keys the summary row.
     */
    int id;
    String name;
    String avatar;


    public static void startActivity(Activity activity, int id, String name, String avatar) {
        // Opening a chat with the logged-in user's own id returns without starting anything.
        if (id == App.getInstance().getUserBean().getId())
            return;
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("name", name);
        bundle.putString("avatar", avatar);
        IntentUtils.startActivity(activity, SendMessageActivity.class, bundle);
    }

    /**
     * Registered in initWidget with the filter from Config.initFilter, and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String data = intent.getStringExtra("data");
            switch (action) {
                case "com.nokelock.y.utils.config.MESSAGE_TALK":
                    // A broadcast without the "data" extra, such as the one updateDatabase sends,
                    // is ignored here, so rewriting the summary row does not feed back into
                    // another update.
                    if (!TextUtils.isEmpty(data)) {
                        MessageBean bean = GsonUtil.GsonToBean(data, MessageBean.class);
                        // Messages for other partners are dropped. For this partner the summary
                        // row is refreshed with a null text, which keeps its stored message, and
                        // the bubble is shown on the partner's side.
                        if (bean.getUid() == id) {
                            updateDatabase(null);
                            updateAdapter(bean.getMessage(), false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_send;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        id = getIntent().getIntExtra("id", 0);
        name = getIntent().getStringExtra("name");
        avatar = getIntent().getStringExtra("avatar");
        // Runs before any load so the partner's summary row exists and carries the current name
        // and avatar.
        updateDatabase(null);
        initWidget();
        // The first page is requested with index 0 and 20 items; the reply arrives in setList.
        getPresenter().getList(id, pager, 20);
    }

    private void initWidget() {
        setToolBarInfo(name, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter = new SendMessageAdapter(this, avatar);
        recycler_view.setAdapter(adapter);
        // The adapter must exist before the receiver is registered, since onReceive calls
        // updateAdapter.
        registerReceiver(broadcastReceiver, Config.initFilter());
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down requests the page at the current pager index, which is the next
                // page once an earlier one has arrived.
                getPresenter().getList(id, pager, 20);
            }
        });
    }

    @OnClick(R.id.btn_send)
    void onSendClick() {
        String message = txt_message.getText().toString().trim();
        if (TextUtils.isEmpty(message))
            return;
        // The request's result is not awaited; onSendSuccess shows the message locally straight
        // away.
        getPresenter().sendMessage(id, message, 0);
        onSendSuccess();
    }

    public void onSendSuccess() {
        // Reads the field again rather than using the trimmed local copy, so the box is cleared
        // only after both the row and the bubble are written.
        updateDatabase(txt_message.getText().toString().trim());
        updateAdapter(txt_message.getText().toString().trim(), true);
        txt_message.setText("");
    }

    void updateDatabase(String text) {
        // Looks up the single summary row whose Uid is the partner id. When none exists, a new row
        // is built with the given text and the current time.
        MessageBean messageBean = App.getInstance().getDaoSession().getMessageBeanDao().queryBuilder().where(MessageBeanDao.Properties.Uid.eq(id)).unique();
        if (null == messageBean) {
            messageBean = new MessageBean();
            messageBean.setUid(id);
            messageBean.setMessage(text);
            messageBean.setCreateAt(System.currentTimeMillis());
        }
        // Name, avatar and isNew are overwritten on every call, for an existing row or a new one.
        messageBean.setIsNew(0);
        messageBean.setRename(name);
        messageBean.setAvatar(avatar);
        // A null or empty text keeps the stored message, so a refresh for an incoming message does
        // not erase the last text.
        if (!TextUtils.isEmpty(text))
            messageBean.setMessage(text);
        App.getInstance().getDaoSession().getMessageBeanDao().insertOrReplace(messageBean);
        // Announces the changed row under the action the receiver handles; it carries no "data"
        // extra.
        sendBroadcast(new Intent("com.nokelock.y.utils.config.MESSAGE_TALK"));

    }

    void updateAdapter(String text, boolean isMe) {
        MessageInfoBean bean = new MessageInfoBean();
        // isMe swaps the sender and receiver ids; the adapter compares sUid with the logged-in
        // user to pick the bubble side.
        if (isMe) {
            bean.setsUid(App.getInstance().getUserBean().getId());
            bean.setgUid(id);
        } else {
            bean.setsUid(id);
            bean.setgUid(App.getInstance().getUserBean().getId());
        }
        bean.setCreateAt(System.currentTimeMillis());
        bean.setMessage(text);
        adapter.addData(bean);
        // Scrolls to the last item, which is the bubble just appended.
        recycler_view.scrollToPosition(adapter.getContentCount() - 1);
    }

    public void setList(List<MessageInfoBean> list) {
        layout_refresh.setRefreshing(false);
        // The adapter prepends the page, so the loaded history stacks above what is already shown.
        adapter.setData(list);
        // On the first page the list jumps to the last message at the bottom.
        if (pager == 0)
            recycler_view.scrollToPosition(adapter.getContentCount() - 1);
        else {
            // After a prepend, position list.size() holds the item that was on top before. For
            // example, with 20 new items the old first message is now at 20 and is placed at the
            // top edge, so the user keeps their place.
            recycler_view.scrollToPosition(list.size());
            ((LinearLayoutManager) recycler_view.getLayoutManager()).scrollToPositionWithOffset(list.size(), 0);
        }
        // Advanced here, after the page is shown, rather than when the request is sent.
        pager++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is set to null after unregistering, so a second pass through this method does
        // not unregister again.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }
}
