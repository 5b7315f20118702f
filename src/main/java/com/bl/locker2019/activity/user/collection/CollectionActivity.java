/*
 * Screen for the user's collections: a swipe-to-refresh list of kept products loaded through
 * CollectionPresenter, above a tab strip whose pager hosts CollectVideoFragment and
 * ArticleFragment. The product list is requested as page 0 with up to 1000 rows at setup, on every
 * resume, on pull-to-refresh and after a delete. The presenter returns it through setList. The
 * pager fragments load their own data separately.
 */
package com.bl.locker2019.activity.user.collection;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.friend.info.ViewPageAdapter;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.ShopBean;
import com.bl.locker2019.utils.SpacesItemDecoration;
import com.fitsleep.sunshinelibrary.utils.ConvertUtils;
import com.google.android.material.tabs.TabLayout;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(CollectionPresenter.class)
public class CollectionActivity extends BaseActivity<CollectionPresenter> {


    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layout_refresh;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;


    @BindView(R.id.tv_edit_address)
    TextView tv_edit_address;

    /**
     * Current product list; setList replaces it outright and hands the same reference to the
     * adapter.
     */
    List<ShopBean> deviceListBeans = new ArrayList<>();

    CollectionAdapter adapter;

    private boolean isEdit = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    private void initWidget() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // 5 dp spacing between rows, converted to pixels for this screen.
        recycler_view.addItemDecoration(new SpacesItemDecoration(ConvertUtils.dp2px(this, 5)));
        adapter = new CollectionAdapter(deviceListBeans);
        recycler_view.setAdapter(adapter);

        tv_edit_address.setVisibility(View.GONE);


        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the whole list in one request rather than paging.
                getPresenter().getList(0, 1000);
            }
        });

        // Initial load of up to 1000 kept products as a single page.
        getPresenter().getList(0, 1000);

        viewPageFragmentAdapter = new ViewPageAdapter(getSupportFragmentManager(),viewPager);
        // The first tab hosts CollectVideoFragment and the second hosts ArticleFragment, each
        // created with an empty Bundle.
        viewPageFragmentAdapter.addTab(getString(R.string.product),"CollectVideoFragment", CollectVideoFragment.class,new Bundle());
        viewPageFragmentAdapter.addTab(getString(R.string.find),"ArticleFragment", ArticleFragment.class,new Bundle());
        viewPager.setAdapter(viewPageFragmentAdapter);
        // Links the tabs and the pager so that selecting either one keeps the other in step.
        mTabLayout.setupWithViewPager(viewPager);

    }

    ViewPageAdapter viewPageFragmentAdapter;

    /**
     * Refreshes the product list every time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().getList(0, 1000);
    }

    public void setList(List<ShopBean> list) {
        // Stops the swipe spinner, whichever call started the load.
        layout_refresh.setRefreshing(false);
        deviceListBeans = list;
        // With rows, the list is shown. With none, the list is hidden and the empty layout is
        // hidden as well.
        if (deviceListBeans.size() > 0) {
            ll_empty.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.GONE);
            recycler_view.setVisibility(View.GONE);
        }
        adapter.setData(deviceListBeans);
    }

    @OnClick(R.id.tv_edit_address)
    void tv_edit_address() {
        if (deviceListBeans.size() == 0) {
            return;
        }

    }

    @OnClick(R.id.img_back)
    void img_back() {
        backActivity();
    }

    /**
     * 删除商品收藏后重新加载列表
     */
    public void deleteCommodityKeep() {
        getPresenter().getList(0, 1000);
    }

}
