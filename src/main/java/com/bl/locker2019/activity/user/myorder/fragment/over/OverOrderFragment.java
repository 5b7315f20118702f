/*
 * Hosts the finished-orders list: it sets up the RecyclerView and pull-to-refresh, asks the
 * presenter for pages and receives them through setData. A refresh or the first lazy load requests
 * page 0, while the adapter's footer requests later pages. setData uses the page number to choose
 * between replacing and appending rows.
 */
package com.bl.locker2019.activity.user.myorder.fragment.over;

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

@RequiresPresenter(OverOrderPresenter.class)
public class OverOrderFragment extends RxBaseLazyFragment<OverOrderPresenter> {
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layout_refresh;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    private OverOrderAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_over_order;
    }

    @Override
    public void finishCreateView(Bundle state) {
        isAlways = true;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter = new OverOrderAdapter(getActivity());
        recycler_view.setAdapter(adapter);
        // Pulling to refresh always asks for page 0, which makes setData clear the old rows; type
        // 3 is sent with every request from this fragment.
        layout_refresh.setOnRefreshListener(() -> getPresenter().getList(3, 0, adapter.top));
        adapter.setFootView(10, new BaseHeaderAndFootViewRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore(int i, String s) {
                // The string argument is parsed as the page number, so it must be numeric, like
                // the values getLastId returns; the int goes through as the page size.
                getPresenter().getList(3, Integer.parseInt(s), i);
            }
        });
        adapter.setOnItemClickListener(new OverOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(OrderBean bean) {

            }

            @Override
            public void onItemConfirmClickListener(OrderBean bean) {

            }

            @Override
            public void onItemQueryClickListener(OrderBean bean) {

            }

            @Override
            public void onItemRefundClickListener(OrderBean bean, int p) {

            }
        });
    }

    @Override
    protected void lazyLoad() {
        layout_refresh.setRefreshing(true);
        // On the first load adapter.page is still 0, so this fetches the first page and shows the
        // spinner until setData hides it.
        getPresenter().getList(3, adapter.page, adapter.top);
    }

    public void setData(List<OrderBean> list, int page) {
        // Page 0 marks a fresh load: the old rows are dropped and the counter is reset, so the
        // next getLastId returns "1".
        if (page == 0) {
            adapter.list.clear();
            adapter.page = 0;
        }
        layout_refresh.setRefreshing(false);
        adapter.setData(list);
    }
}
