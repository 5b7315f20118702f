/*
 * Shows the user's kept videos in a two-column staggered grid with pull-to-refresh and paging.
 * Refresh and load-more ask CollectVideoPresenter for pages of 20, and the presenter calls getList
 * with the converted items. The page counter decides whether those items replace or extend
 * mShopBeans, the list the adapter reads.
 */
package com.bl.locker2019.activity.user.collection;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.shop.ShopAdapterV2;
import com.bl.locker2019.activity.shop.ShopBeanV2;
import com.bl.locker2019.view.refresh.RefreshView;
import com.bl.locker2019.view.refresh.container.DefaultFooter;
import com.bl.locker2019.view.refresh.container.DefaultHeader;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(CollectVideoPresenter.class)
public class CollectVideoFragment  extends RxBaseLazyFragment<CollectVideoPresenter> implements RefreshView.OnFreshListener {


    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshView)
    RefreshView refreshView;
    @BindView(R.id.ll_empty)
    RelativeLayout mRelativeLayout;

    private ShopAdapterV2 mShopAdapterV2;
    /**
     * Shared with ShopAdapterV2 by reference, so it is changed in place and the adapter is
     * notified afterwards.
     */
    private ArrayList<ShopBeanV2> mShopBeans = new ArrayList<>();
    int page=0;


    @Override
    protected void lazyLoad() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_collect_video;
    }

    @Override
    public void finishCreateView(Bundle state) {

        mShopAdapterV2 =new ShopAdapterV2(getContext(),mShopBeans);
        mRecyclerView.setHasFixedSize(true);
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setAdapter(mShopAdapterV2);
        refreshView.setListener(this);
        refreshView.setHeader(new DefaultHeader(getContext(),true));
        refreshView.setFooter(new DefaultFooter(getContext(),true));

    }

    public void getList(List<ShopBeanV2> mlist){
        refreshView.onFinishFreshAndLoad();
        // Only a page-0 result clears the list and sets the empty view; a later page, even an
        // empty one, is only appended. For example, 20 rows followed by 7 on page 1 gives 27.
        if (page==0){
            mShopBeans.clear();
            if(mlist.size()==0){
                mRelativeLayout.setVisibility(View.VISIBLE);
            }else {
                mRelativeLayout.setVisibility(View.GONE);
            }
        }
        mShopBeans.addAll(mlist);
        mShopAdapterV2.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 0.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page=0;
        getPresenter().getList(page, 20);
    }

    @Override
    public void onLoadmore() {
        // Incremented before the request, so a load-more right after a refresh asks for page 1.
        page=page+1;
        getPresenter().getList(page, 20);
    }

}
