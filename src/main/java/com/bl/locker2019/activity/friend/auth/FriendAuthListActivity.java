/*
 * Shows the locks of one friend, chosen by the "pId" intent extra, together with their
 * authorization state, and lets the user grant or revoke each one by tapping it. Each resume asks
 * the presenter to load the list, and the presenter answers through setFriendAuthList. That method
 * sorts the list and derives currentFriendAuthBeans from the filter held in select: 0 for
 * unauthorized, 1 for authorized, 3 for all. The "more" action sheet changes select and refilters
 * the last loaded list without a network call. A row tap hands the bean at that position of the
 * filtered list to the presenter, which then reloads through getFriendAuth.
 */
package com.bl.locker2019.activity.friend.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.adapter.FriendAuthListAdapter;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.FriendAuthBean;
import com.bl.locker2019.utils.DividerItemDecoration;
import com.bl.locker2019.view.FriendAuthComparator;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RequiresPresenter(FriendAuthListPresenter.class)
public class FriendAuthListActivity extends BaseActivity<FriendAuthListPresenter> implements OnItemClickListener {
    @BindView(R.id.ry_view)
    RecyclerView ryView;
    @BindView(R.id.tv_no_tips)
    TextView tvNoTips;
    @BindView(R.id.tv_more)
    TextView tv_more;
    private FriendAuthListAdapter authListAdapter;
    private List<FriendAuthBean> friendAuthBeans = new ArrayList<>();
    /**
     * Filtered list the adapter was last given; onItemClick indexes it by row position, so it must
     * be replaced whenever the adapter data changes.
     */
    private List<FriendAuthBean> currentFriendAuthBeans;
    /**
     * Friend id from the intent; 0 means the extra was absent and getFriendAuth loads nothing.
     */
    private int pId;
    private String name;
    /**
     * Active filter: 0 keeps isAuth 0, 1 keeps isAuth 1, 3 keeps everything; starting at 3 makes
     * the first load show all locks.
     */
    private int select = 3;
    private FriendAuthComparator friendAuthComparator = new FriendAuthComparator();


    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_auth_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning to this screen.
        getFriendAuth();
    }

    private void initWidget() {
        // Defaults to 0 when the extra is missing, which getFriendAuth treats as nothing to load.
        pId = getIntent().getIntExtra("pId", 0);
        name = getIntent().getStringExtra("name");
        tv_more.setText(R.string.menu_batch_operation);
        setToolBarInfo(getString(R.string.authorized_management), true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        ryView.setLayoutManager(manager);
        ryView.setHasFixedSize(false);
        ryView.setItemAnimator(new DefaultItemAnimator());
        ryView.addItemDecoration(new DividerItemDecoration(this, 1));
        authListAdapter = new FriendAuthListAdapter(this);
        ryView.setAdapter(authListAdapter);
        authListAdapter.setOnItemClickListener(this);
        // Starts empty so onItemClick has a list before the first response arrives.
        currentFriendAuthBeans = new ArrayList<>();
    }

    public void getFriendAuth() {
        if (pId == 0) {
            return;
        }
        getPresenter().getAuthLock(pId);
    }

    /**
     * Receives the presenter's parsed list and re-applies the current filter, e.g. with select 0
     * and isAuth values [1, 0, 0] only the last two beans reach the adapter.
     */
    public void setFriendAuthList(List<FriendAuthBean> friendAuthBeans) {
        this.friendAuthBeans = friendAuthBeans;
        // Sorts the passed list in place, so with select 3 the adapter and currentFriendAuthBeans
        // share this same sorted list object.
        Collections.sort(this.friendAuthBeans, friendAuthComparator);
        currentFriendAuthBeans = new ArrayList<>();
        for (FriendAuthBean authBean : this.friendAuthBeans) {
            // Both select 1 and select 3 collect the isAuth 1 beans here; for 3 that result is
            // replaced just below.
            if (select == 0) {
                if (authBean.getIsAuth().intValue() == 0) {
                    currentFriendAuthBeans.add(authBean);
                }
            } else {
                if (authBean.getIsAuth().intValue() == 1) {
                    currentFriendAuthBeans.add(authBean);
                }
            }
        }
        if (select == 3) {
            currentFriendAuthBeans = this.friendAuthBeans;
            authListAdapter.updateData(currentFriendAuthBeans);
        } else {
            authListAdapter.updateData(currentFriendAuthBeans);
        }
        // Shows the empty-state tip only when the filtered list has no rows.
        if (currentFriendAuthBeans.size() == 0) {
            tvNoTips.setVisibility(View.VISIBLE);
        } else {
            tvNoTips.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.tv_more)
    void setTvMore() {
        // Option order fixes the positions handled below: 0 unauthorized, 1 authorized, 2 all.
        new AlertView(null, null, getString(R.string.cancel), null,
                new String[]{getString(R.string.unauthorized), getString(R.string.authorized), getString(R.string.all)},
                FriendAuthListActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                //未授权
                if (position == 0) {
                    // Refilters the last loaded friendAuthBeans locally; no request is made.
                    currentFriendAuthBeans = new ArrayList<>();
                    for (FriendAuthBean bean : friendAuthBeans) {
                        if (bean.getIsAuth().intValue() == 0) {
                            currentFriendAuthBeans.add(bean);
                        }
                    }
                    authListAdapter.updateData(currentFriendAuthBeans);
                    select = 0;
                    if (currentFriendAuthBeans.size() == 0) {
                        tvNoTips.setVisibility(View.VISIBLE);
                    } else {
                        tvNoTips.setVisibility(View.GONE);
                    }
                } else if (position == 1) {
                    currentFriendAuthBeans = new ArrayList<>();
                    for (FriendAuthBean authBean : friendAuthBeans) {
                        if (authBean.getIsAuth().intValue() == 1) {
                            currentFriendAuthBeans.add(authBean);
                        }
                    }
                    select = 1;
                    authListAdapter.updateData(currentFriendAuthBeans);
                    if (currentFriendAuthBeans.size() == 0) {
                        tvNoTips.setVisibility(View.VISIBLE);
                    } else {
                        tvNoTips.setVisibility(View.GONE);
                    }
                } else if (position == 2) {
                    // "All" is stored as 3, not 2, because setFriendAuthList checks for 3.
                    select = 3;
                    currentFriendAuthBeans = new ArrayList<>();
                    currentFriendAuthBeans = friendAuthBeans;
                    authListAdapter.updateData(currentFriendAuthBeans);
                    // Checks the full list, which is the same object now held in
                    // currentFriendAuthBeans.
                    if (friendAuthBeans.size() == 0) {
                        tvNoTips.setVisibility(View.VISIBLE);
                    } else {
                        tvNoTips.setVisibility(View.GONE);
                    }
                }
            }
        }).setCancelable(true).show();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // The position refers to the filtered list, e.g. with the unauthorized filter over
        // [A(isAuth 1), B(isAuth 0)], position 0 is B.
        FriendAuthBean bean = currentFriendAuthBeans.get(position);
        // The presenter grants or revokes depending on the bean's isAuth, then triggers a reload.
        getPresenter().authLock(bean, pId);
    }
}
