/*
 * Lists authorization requests for the logged-in user and lets them accept or reject each one.
 * Each resume asks the presenter for the list, and the presenter delivers it to setList. The
 * adapter reports button taps by position: reject goes straight to the presenter, while accept
 * first asks for confirmation in a dialog. After either outcome the presenter fetches the list
 * again and calls setList.
 */
package com.bl.locker2019.activity.friend.authRequest;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.AuthRequestBean;
import com.bl.locker2019.utils.DividerItemDecoration;
import com.bl.locker2019.utils.OnItemListener;
import com.bl.locker2019.view.CustomAlert;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.List;

@RequiresPresenter(AuthRequestPresenter.class)
public class AuthRequestActivity extends BaseActivity<AuthRequestPresenter> implements OnItemListener {
    @BindView(R.id.ry_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_requst)
    TextView tvNoRequst;

    private AuthRequestAdapter myAdapter;
    private List<AuthRequestBean> list;

    @Override
    public int getLayoutId() {
        // Shares its layout with the friend lock list, so that layout must contain both ids bound
        // here.
        return R.layout.activity_friend_auth_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().getRequestList();
    }

    private void initWidget() {
        setToolBarInfo(getString(R.string.unlock_request),true);
        myAdapter = new AuthRequestAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myAdapter);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        myAdapter.setListener(this);
    }


    @Override
    public void onItemClick(View view, int viewType) {

    }


    @Override
    public void onDeleteClick(final int position) {
        // Looks up the request in the list stored by setList, which matches the adapter's rows
        // because both are set together.
        getPresenter().handlerRequest(list.get(position), false);
    }


    @Override
    public void onTongClick(final int position) {
        // Accepting needs confirmation; the final position is captured for use inside the dialog
        // callback.
        CustomAlert.showCancelDialog(AuthRequestActivity.this, getRsString(R.string.auth_request_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().handlerRequest(list.get(position), true);
            }
        });
    }

    public void setList(List<AuthRequestBean> list) {
        // Keeps this reference for position lookups, while the adapter holds its own copy of the
        // same items.
        this.list = list;
        myAdapter.updateData(list);
        if (list.size() == 0) {
            tvNoRequst.setVisibility(View.VISIBLE);
        } else {
            tvNoRequst.setVisibility(View.GONE);
        }
    }
}
