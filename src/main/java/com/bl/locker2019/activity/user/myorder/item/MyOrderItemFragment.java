/*
 * Hosts one order list: it builds the adapter and turns row clicks into presenter calls. First
 * load, load-more and pull-to-refresh all go to MyOrderItemPresenter.getList with the page number
 * to fetch. Results come back through setData, which treats page 0 as a fresh list, and through
 * onRemoveOrderSuccess after a delete. The item value given to newInstance selects which list is
 * requested.
 */
package com.bl.locker2019.activity.user.myorder.item;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.OrderBean;
import com.bl.locker2019.view.CustomAlert;
import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.List;

@RequiresPresenter(MyOrderItemPresenter.class)
public class MyOrderItemFragment extends RxBaseLazyFragment<MyOrderItemPresenter> {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layout_refresh;

    MyOrderItemAdapter adapter;
    int item;

    /**
     * item selects which order list the presenter requests. It is kept in a field and also in
     * the arguments, so it survives recreation.
     */
    public static MyOrderItemFragment newInstance(int item) {
        MyOrderItemFragment fragment = new MyOrderItemFragment();
        fragment.item = item;
        Bundle args = new Bundle();
        args.putInt("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shop_item;
    }

    @Override
    public void finishCreateView(Bundle state) {
        if (getArguments() != null) {
            // The arguments take precedence over the field. After the system recreates the
            // fragment, the field is back to 0 and serves only as the fallback default.
            item = getArguments().getInt("item", item);
        }
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(mLinearLayoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyOrderItemAdapter(getActivity());
        //添加
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyOrderItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(OrderBean orderBean) {
                // Only an order pending payment (status 1) starts a payment request; taps on other
                // orders do nothing.
                if (orderBean.getStatus()==1) {
                    getPresenter().getPayInfo(orderBean.getId(), orderBean.getTotalFee(), orderBean.getDetails(), 1);
                }
            }

            @Override
            public void onItemRemoveClickListener(OrderBean orderBean, int position) {
                CustomAlert.showCancelDialog(getActivity(), getString(R.string.want_delete_record), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This runs only when the confirm action of the dialog is pressed, and it
                        // removes the row at the position captured when that row was bound.
                        getPresenter().removeOrder(orderBean.getId(),position);
                    }
                });

            }

            @Override
            public void onItemShopClickListener(OrderBean orderBean) {
                getPresenter().getShopInfo(orderBean.getCommodityId());
            }
        });

        adapter.setFootView(10, new BaseHeaderAndFootViewRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore(int top, String lastId) {
                // lastId is parsed as the page number to fetch; getLastId returns the incremented
                // page counter as text.
                getPresenter().getList(item,Integer.parseInt(lastId),top);
            }
        });

        // When item is 0, the list is requested as soon as the view is built instead of waiting
        // for lazyLoad.
        if (item==0){
            initWidget();
        }

        //刷新
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh asks for page 0, so setData clears the old rows and resets the page
                // counter before appending.
                getPresenter().getList(item,0,adapter.top);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        initWidget();
    }

    private void initWidget() {
        layout_refresh.setRefreshing(true);
        // adapter.page is 0 on the first call, so the first request fetches page 0.
        getPresenter().getList(item,adapter.page, adapter.top);
        Log.i(TAG, "initWidget: 加载"+item);
    }

    public void setData(List<OrderBean> list, int page) {
        // Page 0 means a first load or a refresh, and resetting adapter.page makes the next
        // load-more ask for page 1. Any other page is appended to the rows already shown.
        if (page==0){
            adapter.list.clear();
            adapter.page = 0;
        }
        // The spinner is stopped before the rows are added, whatever the page.
        layout_refresh.setRefreshing(false);
        adapter.setData(list);
    }

    public void onRemoveOrderSuccess(int position) {
        adapter.removeItem(position);
    }
}
