/*
 * Shopping-cart screen: loads the cart through ShopCarPresenter, shows it with ShopCarAdapter and
 * keeps the total of the selected entries in step with the adapter's selection. Each load ends in
 * updateData: the first lazy load, becoming visible, pull-to-refresh, or the reload after any cart
 * change. updateData resets edit mode, replaces shopCarList, hands it to the adapter and registers
 * this fragment as the row listener. Toggling edit mode swaps the total and buy controls for
 * delete and tv_shoucan, and all of these act on the ids from getSelectShopCarBean.
 */
package com.bl.locker2019.activity.car;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.shop.buy.BuyOrderActivity;
import com.bl.locker2019.bean.ShopCarBean;
import com.bl.locker2019.utils.GsonUtil;
import com.bl.locker2019.utils.SpacesItemDecoration;
import com.fitsleep.sunshinelibrary.utils.ConvertUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ShopCarPresenter.class)
public class ShopCarFragment extends RxBaseLazyFragment<ShopCarPresenter> implements ShopCarAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.line_money)
    LinearLayout line_money;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_shoucan)
    TextView tv_shoucan;
    @BindView(R.id.tv_manage)
    TextView tv_manage;

    private ShopCarAdapter shopCarAdapter;
    /**
     * Starts empty and is replaced on each updateData; after setData the adapter holds the same
     * reference.
     */
    List<ShopCarBean> shopCarList = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shop_car;
    }

    @Override
    public void finishCreateView(Bundle state) {
        refreshLayout.setColorSchemeResources(R.color.black);
        refreshLayout.setOnRefreshListener(this);
        //这里用线性显示 类似于listview
        LinearLayoutManager _llManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(_llManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacesItemDecoration(ConvertUtils.dp2px(this.getActivity(), 1F)));
        refreshLayout.setOnRefreshListener(this);

        // Row taps do nothing until updateData registers this fragment as the row listener.
        shopCarAdapter = new ShopCarAdapter(getSupportActivity(), shopCarList);
        recyclerView.setAdapter(shopCarAdapter);
    }

    @Override
    protected void lazyLoad() {
        getPresenter().getShopCarList();
    }

    /**
     * Reloads each time the fragment becomes visible, in addition to lazyLoad's first load.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        getPresenter().getShopCarList();
    }

    /**
     * True while edit mode shows delete and tv_shoucan in place of the total and buy controls.
     */
    private boolean isDelete = false;

    /**
     * Does nothing while the cart is empty. Otherwise it flips between the two modes by showing
     * one control set and hiding the other.
     */
    @OnClick(R.id.tv_manage)
    void tv_manage() {
        if (shopCarList.size() <= 0) {
            return;
        }
        if (isDelete) {
            isDelete = false;
            tv_manage.setText(getString(R.string.edit));
            tv_manage.setTextColor(Color.parseColor("#A0A0A0"));
            tv_delete.setVisibility(View.GONE);
            tv_shoucan.setVisibility(View.GONE);
            line_money.setVisibility(View.VISIBLE);
            tvBuy.setVisibility(View.VISIBLE);
        } else {
            isDelete = true;
            tv_manage.setTextColor(Color.parseColor("#00A2FF"));
            tv_manage.setText("完成");
            tv_delete.setVisibility(View.VISIBLE);
            tv_shoucan.setVisibility(View.VISIBLE);
            line_money.setVisibility(View.GONE);
            tvBuy.setVisibility(View.GONE);

        }
    }

    /**
     * Asks the presenter to remove the selected ids; the list redraws when the presenter's reload
     * reaches updateData.
     */
    @OnClick(R.id.tv_delete)
    void tvDelete() {
        List<Integer> selectList = shopCarAdapter.getSelectShopCarBean();
        if (selectList.size()<=0) {
            ToastUtils.show("还未选择商品哦~");
            return;
        }

        getPresenter().clearCar(selectList);
    }

    /**
     * Removes the selected entries, then calls commodityKeep with the commodity id of each
     * shopCarList entry whose id is selected.
     */
    @OnClick(R.id.tv_shoucan)
    void tv_shoucan() {

        List<Integer> selectList = shopCarAdapter.getSelectShopCarBean();
        if (selectList.size()<=0) {
            ToastUtils.show("还未选择商品哦~");
            return;
        }

        getPresenter().clearCar(selectList);
        for(ShopCarBean bean:shopCarList){
            if(selectList.contains(bean.getId())) getPresenter().commodityKeep(bean.getCommodityId());
        }
        //收藏
    }

    /**
     * The select-all box rewrites the adapter's whole selection, then the total is recomputed.
     */
    @OnCheckedChanged(R.id.checkbox)
    void setCheckbox(boolean isChecked) {
        if (isChecked) {
            shopCarAdapter.selectAll(true);
        } else {
            shopCarAdapter.selectAll(false);
        }
        changeText();
    }

    /**
     * Collects the selected entries in shopCarList order, serialises them to JSON under "list" and
     * opens BuyOrderActivity with that bundle.
     */
    @OnClick(R.id.tv_buy)
    void tv_buy() {

        List<Integer> selectList = shopCarAdapter.getSelectShopCarBean();
        if (selectList.size()<=0) {
            ToastUtils.show("还未选择商品哦~");
            return;
        }

        List<ShopCarBean> shopBeanlist = new ArrayList<>();

        for(ShopCarBean bean:shopCarList){
            for(Integer id:selectList){
                if(bean.getId()==id){
                    shopBeanlist.add(bean);
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("list", GsonUtil.GsonString(shopBeanlist));
        IntentUtils.startActivity(getSupportActivity(), BuyOrderActivity.class, bundle);
    }

    /**
     * Called by the presenter with the cart JSON. It always returns the screen to buy mode and
     * stops the refresh spinner.
     */
    public void updateData(String data) {
        isDelete = false;
        tv_manage.setText(getString(R.string.edit));
        tv_manage.setTextColor(Color.parseColor("#A0A0A0"));
        tv_delete.setVisibility(View.GONE);
        tv_shoucan.setVisibility(View.GONE);
        line_money.setVisibility(View.VISIBLE);
        tvBuy.setVisibility(View.VISIBLE);

        refreshLayout.setRefreshing(false);
        Logger.show(TAG, "data=" + data, 6);
        this.shopCarList = GsonUtil.getObjectList(data, ShopCarBean.class);
        shopCarAdapter.setData(shopCarList);

        // An empty cart shows the empty view in place of the list.
        llEmpty.setVisibility(shopCarList.size() > 0 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(shopCarList.size() > 0 ? View.VISIBLE : View.GONE);

        shopCarAdapter.setOnItemClick(this);
        changeText();
    }

    @Override
    public void onReduceCar(ShopCarBean shopCarBean) {
        getPresenter().onReduceCar(shopCarBean.getCommodityId(), 1);
    }

    @Override
    public void onAddCar(ShopCarBean shopCarBean) {
        getPresenter().addCar(shopCarBean.getCommodityId(), 1);
    }

    @Override
    public void onChangeStatus() {
        changeText();
    }

    /**
     * Sums unit price times quantity over the selected entries, in hundredths. Entries of 1250×2
     * and 300×1 give 2800, shown as "￥ 28.0".
     */
    private void changeText() {
        List<Integer> selectList = shopCarAdapter.getSelectShopCarBean();

        int totalMoney=0;
        for(ShopCarBean bean:shopCarList){
            for(Integer id:selectList){
                if(bean.getId()==id){
                    totalMoney=totalMoney+bean.getUnitPrice()*bean.getQuantity();
                }
            }
        }

        tv_money.setText("￥ " + (totalMoney / 100.0));
    }

    /**
     * Pull-to-refresh reloads the cart; updateData stops the spinner when the data arrives.
     */
    @Override
    public void onRefresh() {
        getPresenter().getShopCarList();
    }
}
