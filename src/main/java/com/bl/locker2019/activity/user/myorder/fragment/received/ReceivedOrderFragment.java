/*
 * Shows one order category (type 2) as a pull-to-refresh list that pages in more orders as the
 * user scrolls. The first lazy load, a pull to refresh and the footer's load-more all ask
 * ReceivedOrderPresenter for a page. The presenter answers through setData, which resets the
 * adapter when page 0 comes back and appends otherwise. Paging state lives in the adapter's page
 * field, shared between this class and the adapter.
 */
package com.bl.locker2019.activity.user.myorder.fragment.received;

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

@RequiresPresenter(ReceivedOrderPresenter.class)
public class ReceivedOrderFragment extends RxBaseLazyFragment<ReceivedOrderPresenter> {
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layout_refresh;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Created in finishCreateView. lazyLoad and setData assume it already exists.
     */
    private ReceivedOrderAdapter adapter;
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_received_order;
    }

    @Override
    public void finishCreateView(Bundle state) {
        isAlways=true;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter = new ReceivedOrderAdapter(getActivity());
        recycler_view.setAdapter(adapter);
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for page 0, so setData clears the list and resets the counter when
                // the answer arrives.
                getPresenter().getList(2,0, adapter.top);
            }
        });

        // The pageSize and lastId passed back are supplied by the adapter's base class. lastId
        // comes from getLastId as a number string, which is why parseInt is safe here.
        adapter.setFootView(10, new BaseHeaderAndFootViewRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore(int pageSize, String lastId) {
                getPresenter().getList(2,Integer.parseInt(lastId), pageSize);
            }
        });

        adapter.setOnItemClickListener(new ReceivedOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(OrderBean bean) {

            }

            @Override
            public void onItemConfirmClickListener(OrderBean bean) {

            }

            @Override
            public void onItemRefundClickListener(OrderBean bean, int i) {

            }

            @Override
            public void onItemQueryClickListener(OrderBean bean) {

            }
        });
    }


    @Override
    protected void lazyLoad() {
        // The spinner is started by hand because the first load does not come from a swipe.
        // setData stops it.
        layout_refresh.setRefreshing(true);
        // On the first load adapter.page is still 0, so this request also goes through the
        // clearing path in setData.
        getPresenter().getList(2,adapter.page, adapter.top);
    }

    public void setData(List<OrderBean> list, int page) {
        // Only a page-0 answer discards existing rows and rewinds the counter. Later pages are
        // appended.
        if (page == 0) {
            adapter.list.clear();
            adapter.page = 0;
        }
        // The spinner stops for every page, including load-more results that never started it.
        layout_refresh.setRefreshing(false);
        adapter.setData(list);
    }
}
