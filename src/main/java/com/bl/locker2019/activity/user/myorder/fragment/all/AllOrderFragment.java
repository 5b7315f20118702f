/*
 * Loads pages of order groups through AllOrderPresenter and shows them in a RecyclerView wrapped
 * in a SuperRefreshLayout. Every request sends type, a page number and a page size of 20. The
 * presenter calls setData back with the same page number: page 0 replaces mLists, and later pages
 * append to it. Pull-to-refresh, onRefreshing, lazyLoad and a successful delete all restart at
 * page 0, while onLoadMore advances the page. The adapter reads mLists by reference, so setData
 * changes it in place and then notifies.
 */
package com.bl.locker2019.activity.user.myorder.fragment.all;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.OrderBean;
import com.bl.locker2019.view.recyclerview.refreshloadmore.SuperRefreshLayout;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists orders of one type in pages of 20. The no-argument constructor leaves type at -1, and
 * Android uses that constructor when it recreates the fragment; type is then restored from the
 * saved state.
 */
@RequiresPresenter(AllOrderPresenter.class)
public class AllOrderFragment extends RxBaseLazyFragment<AllOrderPresenter> implements SuperRefreshLayout.OnSuperRefreshLayoutListener {

    @BindView(R.id.layout_refresh)
    SuperRefreshLayout layout_refresh;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.ll_empty)
    RelativeLayout llEmpty;

    private AllOrderAdapterNew adapter;

    /**
     * page holds the last page requested, and it changes before the response arrives.
     */
    private int type = -1, page = 0;

    private ArrayList<List<OrderBean>> mLists = new ArrayList<>();

    private static final String KEY_TYPE = "type";

    public AllOrderFragment() {}

    public AllOrderFragment(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // getInt falls back to the current value when the key is absent, so a
            // constructor-given type survives a bundle without it.
            type = savedInstanceState.getInt(KEY_TYPE, type);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TYPE, type);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_all_order;
    }

    @Override
    public void finishCreateView(Bundle state) {
        isAlways = true;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets mLists itself, so the clear and addAll calls in setData are what it
        // displays.
        adapter = new AllOrderAdapterNew(getContext(), mLists);
        recycler_view.setAdapter(adapter);

        // Swipe refresh restarts at page 0. The response then clears mLists and replaces it,
        // rather than appending to it.
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                getPresenter().getList(type, page, 20);
            }
        });
        layout_refresh.setRecyclerView(getActivity(), recycler_view);
        layout_refresh.setOnSuperRefreshLayoutListener(this);
        //第一次进入请求数据
        getPresenter().getList(type, page, 20);
    }

    @Override
    public void onRefreshing() {
        page = 0;
        getPresenter().getList(type, page, 20);
    }

    @Override
    public void onLoadMore() {
        // Pages count from 0. After the first page, the first load-more requests page 1 and the
        // next requests page 2.
        page += 1;
        getPresenter().getList(type, page, 20);
    }

    @Override
    protected void lazyLoad() {
        // Shows the refresh spinner and reloads the first page.
        layout_refresh.setRefreshing(true);
        page = 0;
        getPresenter().getList(type, page, 20);
    }

    public void hideLoading() {
        // Called by the presenter on every successful response, before setData.
        layout_refresh.onLoadComplete();
    }

    public void setData(List<List<OrderBean>> arrayList, int page) {
        // page here is the value echoed by the presenter from the request, not the field. Only a
        // page-0 response clears the list and updates the empty view. An empty later page leaves
        // the empty view as it was.
        if (page == 0) {
            mLists.clear();
            if (arrayList.size() == 0) {
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.GONE);
            }
        }
        // A batch smaller than the page size of 20 ends paging. For example, 7 groups trigger
        // onFooterEnd, while exactly 20 keep load-more available. If the next page is then empty,
        // that empty page ends paging.
        if (arrayList.size() < 20) {
            layout_refresh.onFooterEnd();
        } else {
            hideLoading();
        }
        mLists.addAll(arrayList);
        adapter.notifyDataSetChanged();
    }

    public void deleteOrderOnSuccess() {
        // After a delete, page 0 is reloaded so that the list is rebuilt without the removed
        // order.
        page = 0;
        getPresenter().getList(type, page, 20);
    }
}
