/*
 * A lazily loaded page that shows a paged, pull-to-refresh ShopBean list for one category value,
 * item. finishCreateView sets up the recycler and adapter and wires three paths. A row click asks
 * the presenter for details, load-more asks for the adapter's next page, and refresh asks again
 * for page 0. The presenter passes results back through setData with the page that was requested.
 */
package com.bl.locker2019.activity.friend.circle.item;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.ShopBean;
import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.List;

@RequiresPresenter(CircleItemPresenter.class)
public class CircleItemFragment extends RxBaseLazyFragment<CircleItemPresenter> {


    CircleItemAdapter adapter;

    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layout_refresh;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * The category number that is passed to every list request.
     */
    int item;

    /**
     * item goes both into the field and into the arguments Bundle, so it can be restored from
     * arguments when the fragment is recreated.
     */
    public static CircleItemFragment newInstance(int item) {
        CircleItemFragment fragment = new CircleItemFragment();
        fragment.item = item;
        Bundle args = new Bundle();
        args.putInt("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        if (getArguments() != null) {
            // The current field value is the fallback if the key is absent.
            item = getArguments().getInt("item", item);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter = new CircleItemAdapter(getActivity());
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new CircleItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(ShopBean shopBean) {
                getPresenter().getShopInfo(shopBean.getId());
            }
        });
        adapter.setFootView(10, new BaseHeaderAndFootViewRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore(int pageSize, String lastId) {
                // lastId comes from getLastId as the decimal page number, so the parsed value
                // follows 1, 2, 3.
                getPresenter().getList(item, Integer.parseInt(lastId), pageSize);
            }
        });


        // Category 1 loads as soon as its view is created. Other categories wait for lazyLoad.
        if (item == 1) {
            initWidget();
        }

        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing asks for page 0, so setData clears the list and resets the page
                // counter when the response arrives.
                getPresenter().getList(item, 0, adapter.top);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        initWidget();
    }

    private void initWidget() {
        layout_refresh.setRefreshing(true);
        // Before any load-more, adapter.page is 0, so this is a fresh first page.
        getPresenter().getList(item, adapter.page, adapter.top);
        Log.i(TAG, "initWidget: 加载" + item);
    }


    public void setData(List<ShopBean> shopBeans, int page) {
        // Page 0 is a fresh load, so the list and counter are reset before the append. Later pages
        // are only added on.
        if (page == 0) {
            adapter.list.clear();
            adapter.page = 0;
        }
        // This stops the spinner that was started by initWidget or by a pull-to-refresh.
        layout_refresh.setRefreshing(false);
        adapter.setData(shopBeans);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shop_item;
    }
}
