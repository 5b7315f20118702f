/*
 * Lists, in a two-column grid, the current user's locks filtered by whether a given friend is
 * authorised for them, and toggles that authorisation on tap. Arguments set the friend id and
 * which filter applies. The list is requested each time the fragment resumes or becomes visible,
 * and FriendAuthListPresenter delivers it to setFriendAuthList. That method sorts and filters the
 * list and shows an empty-state text when nothing remains. Taps go to the presenter, which
 * re-fetches after the change.
 */
package com.bl.locker2019.activity.friend.info;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.adapter.FriendAuthListAdapter;
import com.bl.locker2019.bean.FriendAuthBean;
import com.bl.locker2019.view.FriendAuthComparator;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RequiresPresenter(FriendAuthListPresenter.class)
public class FriendInfoFragment extends RxBaseLazyFragment<FriendAuthListPresenter> implements OnItemClickListener {

    @BindView(R.id.ry_view)
    RecyclerView ryView;

    @BindView(R.id.tv_no_tips)
    TextView tvNoTips;

    private FriendAuthListAdapter authListAdapter;

    private FriendAuthComparator friendAuthComparator = new FriendAuthComparator();

    private List<FriendAuthBean> friendAuthBeans;

    private List<FriendAuthBean> currentFriendAuthBeans;

    /**
     * 3 shows every lock unfiltered, 1 shows only authorised ones and any other value shows only
     * unauthorised ones. It stays 3 only when no arguments are set, since a missing select key
     * reads as 0.
     */
    private int select = 3;

    private int pId;

    private String name;

    @Override
    public void finishCreateView(Bundle state) {
        if (getArguments() != null) {
            select = getArguments().getInt("select", 0);
            pId = getArguments().getInt("pId", 0);
            name = getArguments().getString("name");
        }
        ryView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ryView.setHasFixedSize(true);
        authListAdapter = new FriendAuthListAdapter(getContext());
        ryView.setAdapter(authListAdapter);
        authListAdapter.setOnItemClickListener(this);
        currentFriendAuthBeans = new ArrayList<>();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getFriendAuth();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getFriendAuth();
    }

    @Override
    protected void lazyLoad() {

    }

    public void getFriendAuth() {
        // 0 means no friend id was supplied, so no request is made.
        if (pId == 0) return;
        getPresenter().getAuthLock(pId);
    }

    public void setFriendAuthList(List<FriendAuthBean> list) {
        friendAuthBeans = list;
        // Sorts the received list in place before filtering, so every filtered view keeps the
        // comparator's order.
        Collections.sort(friendAuthBeans, friendAuthComparator);
        currentFriendAuthBeans = new ArrayList<>();
        for (FriendAuthBean friendAuthBean : friendAuthBeans) {
            //开锁器不能授权，不考虑
            if (select == 0) {
                if (friendAuthBean.getIsAuth() == 0 && !friendAuthBean.getLockType().contains("开锁器")) {
                    currentFriendAuthBeans.add(friendAuthBean);
                }
            } else {
                if (friendAuthBean.getIsAuth() == 1 && !friendAuthBean.getLockType().contains("开锁器")) {
                    currentFriendAuthBeans.add(friendAuthBean);
                }
            }
        }
        // For select 3 the filtered result is discarded and the full sorted list is shown,
        // including lock types that the loop excludes.
        if (select == 3) {
            currentFriendAuthBeans = friendAuthBeans;
            authListAdapter.updateData(currentFriendAuthBeans);
        } else {
            authListAdapter.updateData(currentFriendAuthBeans);
        }

        if (currentFriendAuthBeans.size() == 0) {
            tvNoTips.setVisibility(View.VISIBLE);
        } else {
            tvNoTips.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_friend_info;
    }

    @Override
    public void onItemClick(Object item, int position) {
        // position indexes currentFriendAuthBeans, the same list last given to the adapter, so the
        // tapped item maps to its bean.
        FriendAuthBean friendAuthBean = currentFriendAuthBeans.get(position);
        getPresenter().authLock(friendAuthBean, pId);
    }
}
