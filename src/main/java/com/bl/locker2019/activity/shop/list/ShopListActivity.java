/*
 * Shows a shop screen with a vertical list of product categories, a two-column product grid and an
 * image banner. initViews sets up both RecyclerViews with adapters over empty lists, then
 * initWidget asks the presenter for categories and banners. When categories arrive, the first
 * category's products are requested automatically. A tap on another category highlights it and
 * requests its products, and each product response replaces the grid contents. ShopListPresenter
 * calls back into the public onSuccess methods, so the activity and presenter form one request and
 * response loop.
 */
package com.bl.locker2019.activity.shop.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.ShopBean;
import com.bl.locker2019.bean.ShopTypeBean;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ShopListPresenter.class)
public class ShopListActivity extends BaseActivity<ShopListPresenter> {
    @BindView(R.id.layout_bg)
    View layout_bg;
    @BindView(R.id.recycler_view_list)
    RecyclerView recycler_view_list;
    @BindView(R.id.recycler_view_content)
    RecyclerView recycler_view_content;
    @BindView(R.id.banner_guide_content)
    BGABanner banner_guide_content;


    private ShopTypeAdapter shopTypeAdapter;
    private List<ShopTypeBean> typeBeanList = new ArrayList<>();

    private List<ShopBean> shopBeanList = new ArrayList<>();
    private ShopItemAdapter shopItemAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Two spans give the product grid two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // 设置
        recycler_view_content.setLayoutManager(gridLayoutManager);
        // 用来标示是否固定大小
        recycler_view_content.setHasFixedSize(true);
        // 设置增加或删除条目的动画
        recycler_view_content.setItemAnimator(new DefaultItemAnimator());
        // 设置Adapter


        shopItemAdapter = new ShopItemAdapter(this, shopBeanList);
        // The adapter starts over the empty shopBeanList; real products arrive later through
        // onSuccessList, which hands the adapter a new list.
        recycler_view_content.setAdapter(shopItemAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 设置
        recycler_view_list.setLayoutManager(linearLayoutManager);
        // 用来标示是否固定大小
        recycler_view_list.setHasFixedSize(true);
        // 设置增加或删除条目的动画
        recycler_view_list.setItemAnimator(new DefaultItemAnimator());
        // 设置Adapter


        shopTypeAdapter = new ShopTypeAdapter(this, typeBeanList);
        recycler_view_list.setAdapter(shopTypeAdapter);
        // initWidget runs last because it starts the requests whose responses use both adapters,
        // so the adapters must exist first.
        initWidget();
    }


    private void initWidget() {


        getPresenter().getTypeList();
        getPresenter().bannerList();

        // Each banner page is an ImageView filled by GlideUtils, using that page's string model as
        // the image source.
        banner_guide_content.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                GlideUtils.loadImg(ShopListActivity.this, itemView, model);
            }
        });
        List<String> imgs = new ArrayList<>();

        imgs.add("http://image.vendor.example/icon_shop.banner.png");


        // The second argument is left null, so only the image list is passed to the banner.
        banner_guide_content.setData(imgs, null);



    }





    @OnClick(R.id.iv_back)
    void back() {
        backActivity();
    }

    public void onSuccessBannerList(String json) {


    }


    public void onSuccessTypeList(List<ShopTypeBean> list) {
        // The category list replaces the adapter's list. The selected index is not reset here; it
        // is 0 at start, so the first category shows as selected.
        shopTypeAdapter.setData(list);

        // With at least one category, products for the first are loaded, matching the row the type
        // adapter highlights by default. An empty list loads nothing and leaves the grid as it
        // was.
        if(list.size()>0) {
            getPresenter().getList(list.get(0).getId());
        }

        // The listener is set again on each category response, and the last one set wins. A tap
        // moves the highlight first, then requests that category's products; for example, tapping
        // row 2 highlights it and loads products for list.get(2).getId().
        shopTypeAdapter.setOnItemClickListener(new ShopTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int index, ShopTypeBean bean) {
                shopTypeAdapter.selectIndex(index);
                getPresenter().getList(bean.getId());
            }
        });

    }

    public void onSuccessList(String json) {
        // The raw JSON is parsed here, not in the presenter, into a new ShopBean list that
        // replaces the grid's list.
        List<ShopBean> goodsList = GsonUtil.getObjectList(json, ShopBean.class);
        shopItemAdapter.setData(goodsList);

        shopItemAdapter.setOnItemClickListener(new ShopItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(ShopBean bean) {

            }
        });

    }
}
