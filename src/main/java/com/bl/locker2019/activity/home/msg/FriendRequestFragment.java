/*
 * Shows incoming friend requests and lets the user accept or reject each one through
 * FriendRequestPresenterV2. The list reloads on every resume and whenever a broadcast with one of
 * the listed actions arrives. Each load ends in setFriendList, which updates the adapter, the
 * parent RequestMsgActivity's second counter and the empty-state text. The receiver registered in
 * initWidget is unregistered in onDestroyView.
 */
package com.bl.locker2019.activity.home.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.friend.request.FriendRequestAdapter;
import com.bl.locker2019.bean.FriendBean;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.utils.OnItemListener;
import com.valtalia.library.base.RxBaseFragment;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.List;

@RequiresPresenter(FriendRequestPresenterV2.class)
public class FriendRequestFragment extends RxBaseFragment<FriendRequestPresenterV2> implements OnItemListener {
    @BindView(R.id.ry_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_no_requst)
    TextView tvNoRequst;

    @BindView(R.id.view)
    View view;

    private FriendRequestAdapter myAdapter;
    /**
     * Set only by setFriendList. Both click handlers look up positions in it, so a click works
     * only after a list has arrived.
     */
    private List<FriendBean> friendBeanList;

    @Override
    public void finishCreateView(Bundle state) {
        initWidget();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_friend_requst;
    }


    @Override
    public void onResume() {
        super.onResume();
        getPresenter().getRequestFriendList();
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    private void initWidget() {

        // The extra view in the shared layout is hidden on this screen.
        view.setVisibility(View.GONE);
        myAdapter = new FriendRequestAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(myAdapter);
        recyclerView.setHasFixedSize(false);
        myAdapter.setListener(this);

        // Paired with the unregisterReceiver call in onDestroyView, so the receiver lives only as
        // long as the view.
        getActivity().registerReceiver(broadcastReceiver, Config.initFilter());
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onDeleteClick(int position) {
        // Both buttons act immediately with no confirmation dialog; this one sends false, meaning
        // reject.
        getPresenter().handlerRequest(friendBeanList.get(position),false);
    }

    @Override
    public void onTongClick(int position) {
        // Accepts with true; the presenter maps this to the accept status it sends.
        getPresenter().handlerRequest(friendBeanList.get(position),true);
    }


    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            intent.getStringExtra("data");
            // Every listed action triggers the same reload and any other action is ignored.
            switch (action) {
                case "com.nokelock.y.utils.config.REQUEST_AUTH":
                case "com.nokelock.y.utils.config.rejectAuth":
                case "com.nokelock.y.utils.config.deleteAuth":
                case "com.nokelock.y.utils.config.sendFriend":
                case "com.nokelock.y.utils.config.consentAuth":
                case "com.nokelock.y.utils.config.UNAUTH_LOCK":
                case "com.nokelock.y.utils.config.UNBIND_LOCK":
                case "com.nokelock.y.utils.config.MESSAGE_TALK":
                case "com.nokelock.y.utils.config.UPDATE_DEVICE_LIST":
                    getPresenter().getRequestFriendList();
                    break;
            }
        }
    };


    public void setFriendList(List<FriendBean> friendBeanList) {
        // A response that arrives after detach is dropped before the list or any view is touched.
        if (getActivity() == null) {
            return;
        }
        this.friendBeanList=friendBeanList;

        myAdapter.updateData(friendBeanList);

        // The counter and the empty-state text update only when the host activity is present; the
        // cast assumes that host is RequestMsgActivity.
        RequestMsgActivity activity= (RequestMsgActivity) getActivity();
        if(activity!=null){
            activity.setCount2(friendBeanList.size());
            if(this.friendBeanList.size()==0){
                tvNoRequst.setVisibility(View.VISIBLE);
            }else{
                tvNoRequst.setVisibility(View.GONE);
            }
        }


    }
}
