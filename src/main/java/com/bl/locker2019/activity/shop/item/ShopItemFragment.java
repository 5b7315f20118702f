/*
 * Shows one category of shop items, chosen by item, in a lazily loaded fragment with
 * pull-to-refresh and load-more. finishCreateView builds the ShopItemAdapter and wires three paths
 * to ShopItemPresenter: load-more pages, refresh from page 0, and item clicks that fetch details
 * and open ShopInfoActivity. The presenter answers getList through setData with the page it asked
 * for. Page 0 clears the adapter's list and page counter before the new items are appended.
 */
package com.bl.locker2019.activity.shop.item;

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

@RequiresPresenter(ShopItemPresenter.class)
public class ShopItemFragment extends RxBaseLazyFragment<ShopItemPresenter> {

    ShopItemAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layout_refresh;

    int item;

    /**
     * item is kept in this field and in the fragment arguments.
     */
    public static ShopItemFragment newInstance(int item) {
        ShopItemFragment fragment = new ShopItemFragment();
        fragment.item = item;
        Bundle args = new Bundle();
        args.putInt("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The arguments take precedence, so a fragment recreated without newInstance still
        // recovers its category; if the key is absent, the field value is kept.
        if (getArguments() != null)
            item = getArguments().getInt("item", item);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter = new ShopItemAdapter(getActivity());
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new ShopItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(ShopBean object) {
                // Clicking a row does not open the detail screen directly; the presenter fetches
                // fresh item details first.
                getPresenter().getShopInfo(object.getId());
            }
        });
        // lastId is parsed as an int page number, which matches the numeric strings produced by
        // the adapter's getLastId.
        adapter.setFootView(10, new BaseHeaderAndFootViewRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore(int top, String lastId) {
                getPresenter().getList(item, Integer.parseInt(lastId), top);
            }
        });
        // Category 1 starts loading as soon as its view exists; the other categories load when
        // lazyLoad runs.
        if (item == 1)
            initWidget();
        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh requests page 0, so setData clears the old rows and resets the counter
                // before the new first page arrives.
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
        // On a fresh adapter, page is 0, so the first request asks for the first page.
        getPresenter().getList(item, adapter.page, adapter.top);
        Log.i(TAG, "initWidget: 加载" + item);
    }

    public void setData(List<ShopBean> object, int page) {
        // For example, a refresh returns page 0, so the list is emptied and page reset to 0, and
        // the next load-more asks for page "1".
        if (page == 0) {
            adapter.list.clear();
            adapter.page = 0;
        }
        // The spinner stops for every page, including load-more results.
        layout_refresh.setRefreshing(false);
        adapter.setData(object);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shop_item;
    }

}
