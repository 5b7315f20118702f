/*
 * Shows pending authorization requests in a list and lets the user accept or reject each one
 * through AuthRequestPresenterV2. The list reloads on every resume and whenever a broadcast with
 * one of the listed actions arrives. Each load ends in setList, which updates the adapter, the
 * empty-state text and the first counter of the parent RequestMsgActivity. The receiver is
 * registered when the view is built and unregistered when the view is destroyed, so those two
 * calls must stay paired.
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
import com.bl.locker2019.activity.friend.authRequest.AuthRequestAdapter;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.bean.AuthRequestBean;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.utils.OnItemListener;
import com.valtalia.library.base.RxBaseFragment;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.List;

@RequiresPresenter(AuthRequestPresenterV2.class)
public class AuthRequestFragment extends RxBaseFragment<AuthRequestPresenterV2> implements OnItemListener {
    @BindView(R.id.ry_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_no_requst)
    TextView tvNoRequst;

    @BindView(R.id.view)
    View view;

    private AuthRequestAdapter myAdapter;
    /**
     * Set only by setList. The click handlers look up positions in it, so a click works only after
     * a list has been loaded.
     */
    private List<AuthRequestBean> list;

    @Override
    public void finishCreateView(Bundle state) {
        initWidget();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_friend_auth_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().getRequestList();
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    private void initWidget() {
        // The extra view in the shared layout is hidden on this screen.
        view.setVisibility(View.GONE);
        myAdapter = new AuthRequestAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(myAdapter);
        recyclerView.setHasFixedSize(false);
        myAdapter.setListener(this);

        // Paired with the unregisterReceiver call in onDestroyView; this receiver stays active
        // only while the view exists.
        getActivity().registerReceiver(broadcastReceiver, Config.initFilter());
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onDeleteClick(int position) {
        // Rejection is sent at once with false, with no confirmation step.
        getPresenter().handlerRequest(list.get(position),false);
    }

    @Override
    public void onTongClick(int position) {
        // The request is read from the list when the dialog opens, not when it is confirmed.
        final AuthRequestBean bean = list.get(position);
        // Acceptance needs confirmation: handlerRequest is called with true only when the dialog's
        // confirm button is pressed, and cancelling sends nothing.
        EnterCloseDialogFragment enterCloseDialogFragment = EnterCloseDialogFragment.newInstance(getRsString(R.string.auth_request_confirm), getRsString(R.string.cancel), getRsString(R.string.confirm));
        enterCloseDialogFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().handlerRequest(bean,true);
            }
        });
        enterCloseDialogFragment.show(getSupportActivity().getSupportFragmentManager(), "EnterCloseDialogFragment");
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            intent.getStringExtra("data");
            // Every listed action triggers the same reload and any other action is ignored, so
            // changes to requests, friends, locks, messages or the device list all refresh this
            // tab.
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
                    getPresenter().getRequestList();
                    break;
            }
        }
    };




    public void setList(List<AuthRequestBean> list) {
        // A response that arrives after the fragment is detached is dropped here, before the list
        // or any view is touched.
        if (getActivity() == null) {
            return;
        }
        this.list=list;
        myAdapter.updateData(list);
        ((RequestMsgActivity)getActivity()).setCount1(list.size());

        // An empty list shows the "no request" text so the screen is not left blank.
        if(list.size()==0){
            tvNoRequst.setVisibility(View.VISIBLE);
        }else{
            tvNoRequst.setVisibility(View.GONE);
        }
    }
}
