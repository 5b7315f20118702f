/*
 * Shows shop items from ShopPresenterV2 in a two-column staggered grid, with pull-to-refresh and
 * load-more. onResume and pull-to-refresh both call onRefresh, which resets both page counters and
 * asks for page 0. Load-more asks for the page after the last one applied. The presenter hands
 * each response to getList, which makes the requested page current, stops the refresh or load
 * animation, and either replaces or appends to the list. commodityKeep and deleteCommodityKeep set
 * a bean's keep flag and redraw only that row.
 */
package com.bl.locker2019.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.view.refresh.RefreshView;
import com.bl.locker2019.view.refresh.container.DefaultFooter;
import com.bl.locker2019.view.refresh.container.DefaultHeader;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ShopPresenterV2.class)
public class ShopFragmentV2 extends RxBaseLazyFragment<ShopPresenterV2> implements RefreshView.OnFreshListener {

    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshView)
    RefreshView refreshView;

    private ShopAdapterV2 mShopAdapterV2;
    private ArrayList<ShopBeanV2> mShopBeans = new ArrayList<>();
    /**
     * Number of the last page whose response getList has applied.
     */
    int page = 0;
    /**
     * Page whose response is still awaited; getList copies it into page when the data arrives.
     */
    private int mRequestPage = 0;
    @BindView(R.id.ll_empty)
    RelativeLayout mRelativeLayout;

    public static ShopFragmentV2 newInstance() {
        ShopFragmentV2 shopFragment = new ShopFragmentV2();
        Bundle bundle = new Bundle();
        shopFragment.setArguments(bundle);
        return shopFragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        refreshView.setListener(this);
        refreshView.setHeader(new DefaultHeader(getContext(), true));
        refreshView.setFooter(new DefaultFooter(getContext(), true));
        // The adapter gets the same mShopBeans list, so getList changes it in place and then only
        // needs to notify.
        mShopAdapterV2 = new ShopAdapterV2(getContext(),mShopBeans);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mShopAdapterV2);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shop_v2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 0 each time the fragment resumes, dropping any pages loaded earlier.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 0;
        mRequestPage = 0;
        getPresenter().getList(0,page);
    }

    @Override
    public void onLoadmore() {
        // The next page is requested and only taken over when its response arrives, so that
        // response is handled with page > 0 and is appended.
        mRequestPage = page + 1;
        getPresenter().getList(0,mRequestPage);
    }

    public void getList(List<ShopBeanV2> list) {
        // A refresh sets mRequestPage to 0 and a load-more after page 2 sets it to 3, so the
        // answer is read as belonging to the last request made.
        page = mRequestPage;
        refreshView.onFinishFreshAndLoad();
        // Only a page-0 answer clears the list and decides the empty view: an empty page 0 shows
        // ll_empty, while an empty later page leaves the view as it was.
        if (page == 0) {
            mShopBeans.clear();
            if (list.size() == 0) {
                mRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                mRelativeLayout.setVisibility(View.GONE);
            }
        }
        mShopBeans.addAll(list);
        mShopAdapterV2.notifyDataSetChanged();
    }

    public void commodityKeep(int position,ShopBeanV2 shopBean) {
        shopBean.setKeep(1);
        // Notifies only this position and passes the payload through to the adapter's partial
        // bind.
        mShopAdapterV2.notifyItemChanged(position, Integer.valueOf(3000));
    }

    public void deleteCommodityKeep(int position,ShopBeanV2 shopBean) {
        shopBean.setKeep(0);
        mShopAdapterV2.notifyItemChanged(position, Integer.valueOf(3000));
    }
}
