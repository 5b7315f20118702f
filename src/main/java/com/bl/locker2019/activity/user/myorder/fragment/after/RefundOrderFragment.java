/*
 * Shows the user's refund orders in a pull-to-refresh list and drives loading through
 * RefundOrderPresenter. Setup wires up the adapter, a refresh listener and a load-more listener.
 * The first load and every refresh ask for page 0, and load-more asks for the page the adapter
 * supplies. Each result comes back through setData, where page 0 replaces the list and any other
 * page is appended.
 */
package com.bl.locker2019.activity.user.myorder.fragment.after;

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

@RequiresPresenter(RefundOrderPresenter.class)
public class RefundOrderFragment extends RxBaseLazyFragment<RefundOrderPresenter> {

    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layout_refresh;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private RefundOrderAdapter adapter;
    @Override
    public void finishCreateView(Bundle state) {
        isAlways = true;

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(mLayoutManager);//这里用线性显示 类似于listview
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter = new   RefundOrderAdapter(getActivity());
        recycler_view.setAdapter(adapter);
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Page 0 makes setData clear the list and reset the adapter's page counter.
                getPresenter().getList(4,0,adapter.top);
            }
        });
        adapter.setFootView(10, new BaseHeaderAndFootViewRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore(int top, String lastId) {
                // lastId arrives as a string and is parsed into the page number for the request,
                // along with the same status code 4 used elsewhere.
                getPresenter().getList(4,Integer.parseInt(lastId),top);
            }
        });

        // The listener does nothing, but having one set makes each row attach its click handler.
        adapter.setOnItemClickListener(new RefundOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(OrderBean data) {
            }
        });
    }

    @Override
    protected void lazyLoad() {
        layout_refresh.setRefreshing(true);
        // Asks for page 0, so the result replaces the list.
        getPresenter().getList(4,0,adapter.top);
    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_refund_order;
    }

    public void setData(List<OrderBean> list, int page) {
        // The reset runs before adapter.setData appends, so a refresh shows only the new batch and
        // the next load-more starts again from page 1.
        if(page == 0){
            adapter.list.clear();
            adapter.page = 0;
        }
        // The spinner stops for every result, whether it came from lazyLoad, a pull-to-refresh or
        // load-more.
        layout_refresh.setRefreshing(false);
        adapter.setData(list);
    }
}
