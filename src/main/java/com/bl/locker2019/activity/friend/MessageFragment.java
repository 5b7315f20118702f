/*
 * Shows the locally stored messages newest first, under a header whose two buttons open the friend
 * list and the circle screen; tapping a row opens the send-message screen for that row's user. The
 * first lazy load and every resume read the local message table. If that read finds the table
 * empty, the presenter fetches from the server, rewrites the table and calls getData(false). That
 * call only redisplays, so an empty server reply cannot start another fetch.
 */
package com.bl.locker2019.activity.friend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.friend.circle.CircleActivity;
import com.bl.locker2019.activity.friend.list.FriendListActivity;
import com.bl.locker2019.activity.friend.send.SendMessageActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.MessageBean;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.peldevia.dao.db.MessageBeanDao;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.List;

/**
 * 聊天M
 */

@RequiresPresenter(MessagePresenter.class)
public class MessageFragment extends RxBaseLazyFragment<MessagePresenter> implements View.OnClickListener{

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    MessageAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_session;
    }

    @Override
    public void finishCreateView(Bundle state) {
        isAlways=true;
        initWidget();
    }

    @Override
    protected void lazyLoad() {
        getData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        getData(true);
    }

    private void initWidget(){
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(manager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter=new MessageAdapter(getActivity());
        // Inflated with a null parent, so no parent layout params are applied to the header's
        // root; the adapter shows it as the list header.
        LinearLayout heardView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_session_header,null);
        heardView.findViewById(R.id.btn_friend).setOnClickListener(this);
        heardView.findViewById(R.id.btn_circle).setOnClickListener(this);
        adapter.setHeaderView(heardView);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(MessageBean bean) {
                // Uid, rename and avatar come straight from the stored row, so the chat screen
                // opens without another lookup.
                SendMessageActivity.startActivity(getActivity(),bean.getUid(),bean.getRename(),bean.getAvatar());
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_friend:
                IntentUtils.startActivity(getActivity(),FriendListActivity.class);
                break;
            case R.id.btn_circle:
                IntentUtils.startActivity(getActivity(),CircleActivity.class);
                break;
        }
    }

    /**
     * The init flag separates user-driven reloads (true) from the presenter's callback after a
     * refresh (false); only the first kind may trigger a server request.
     */
    public void getData(boolean init){
        List<MessageBean> list=App.getInstance().getDaoSession().getMessageBeanDao().queryBuilder()
                .orderDesc(MessageBeanDao.Properties.CreateAt)
                .list();
        // For example, an empty table on resume requests the list from the server, yet the empty
        // list is still shown at once and replaced when the callback rereads the table.
        if(list.size()==0&&init){
            // Asks for up to 50 messages starting from last id "0".
            getPresenter().getList("0",50);
        }
        setData(list);
    }

    public void setData(List<MessageBean> list){
        adapter.setData(list);
    }
}
