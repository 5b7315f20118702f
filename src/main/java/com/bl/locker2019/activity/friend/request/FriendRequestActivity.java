/*
 * Shows pending friend requests and lets the user accept or reject each. FriendRequestPresenter
 * refetches the list each time the screen resumes and passes the result to setFriendList. That
 * method keeps it in friendBeanList, copies it into the adapter and toggles the empty label. Row
 * button taps come back through the OnItemListener methods by position, which index friendBeanList
 * because it and the adapter's copy share the same order.
 */
package com.bl.locker2019.activity.friend.request;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.FriendBean;
import com.bl.locker2019.utils.DividerItemDecoration;
import com.bl.locker2019.utils.OnItemListener;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.List;

@RequiresPresenter(FriendRequestPresenter.class)
public class FriendRequestActivity extends BaseActivity<FriendRequestPresenter> implements OnItemListener {
    @BindView(R.id.ry_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_requst)
    TextView tvNoRequst;
    private List<FriendBean> friendBeanList;
    private FriendRequestAdapter myAdapter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than initViews refreshes the list on every return to this
        // screen.
        getPresenter().getRequestFriendList();
    }


    private void initWidget() {
        setToolBarInfo(getRsString(R.string.friend_request), true);
        myAdapter = new FriendRequestAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myAdapter);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        // The adapter's button handlers call this listener directly, so it has to be set before
        // rows can be tapped.
        myAdapter.setListener(this);
    }


    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onDeleteClick(int position) {
        //拒绝
        getPresenter().handlerRequest(friendBeanList.get(position),false);
    }

    @Override
    public void onTongClick(int position) {
        // On the accept path, handlerRequest gets true; after the server call succeeds, the
        // presenter refetches and the list is redrawn.
        getPresenter().handlerRequest(friendBeanList.get(position),true);
    }

    public void setFriendList(List<FriendBean> friendBeanList) {
        this.friendBeanList = friendBeanList;
        myAdapter.updateData(friendBeanList);
        // An empty result shows the no-request label instead of a blank list.
        if (this.friendBeanList.size() == 0) {
            tvNoRequst.setVisibility(View.VISIBLE);
        } else {
            tvNoRequst.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_requst;
    }
}
