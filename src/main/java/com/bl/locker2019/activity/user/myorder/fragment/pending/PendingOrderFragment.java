/*
 * Hosts the pending-order list and connects its refresh, paging and button events to the
 * presenter. A swipe refresh or the first lazy load asks for a page. The load-more footer asks for
 * the next page number produced by the adapter. The presenter hands results back to `setData`,
 * which resets the adapter on page 0 and appends otherwise.
 */
package com.bl.locker2019.activity.user.myorder.fragment.pending;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.OrderBean;
import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.List;

@RequiresPresenter(PendingOrderPresenter.class)
public class PendingOrderFragment extends RxBaseLazyFragment<PendingOrderPresenter> {
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layout_refresh;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    private PendingOrderAdapter adapter;

    @Override
    public void finishCreateView(Bundle state) {
        isAlways = true;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter = new PendingOrderAdapter(getActivity());
        recycler_view.setAdapter(adapter);
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Always requests page 0, so the reply clears the current rows and the page
                // counter in `setData`.
                getPresenter().getList(1, 0, adapter.top);
            }
        });
        // `lastId` comes from the adapter's `getLastId`, a decimal page counter, so `parseInt`
        // turns it back into the page to fetch.
        adapter.setFootView(10, new BaseHeaderAndFootViewRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore(int top, String lastId) {
                getPresenter().getList(1, Integer.parseInt(lastId), top);
            }
        });
        adapter.setOnItemClickListener(new PendingOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(OrderBean orderGroupList) {
            }

            @Override
            public void onItemBuyClickListener(OrderBean orderGroupList) {
                // Starts payment for this order's trade number with pay type 0.
                getPresenter().getPayInfo(orderGroupList.getOutTradeNo(), 0);
            }

            @Override
            public void onItemCancelClickListener(OrderBean orderGroupList) {
                getPresenter().cancelOrder(orderGroupList.getOutTradeNo());
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Uses `adapter.page`, which is 0 before any paging, so the first load also resets the
        // list.
        layout_refresh.setRefreshing(true);
        getPresenter().getList(1, adapter.page, adapter.top);
    }

    /**
     * `page` is the number that was requested, echoed back by the presenter. For page 0 the old
     * rows are dropped and the counter restarts, so the next load-more asks for page 1.
     */
    public void setData(List<OrderBean> orderBeans, int page) {
        if (page == 0) {
            adapter.list.clear();
            adapter.page = 0;
        }
        layout_refresh.setRefreshing(false);
        adapter.setData(orderBeans);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_pending_order;
    }
}
