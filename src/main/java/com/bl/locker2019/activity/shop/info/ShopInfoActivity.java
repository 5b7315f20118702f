/*
 * Shows one shop item's detail screen: it rebuilds a ShopBeanV2 from the JSON in the "shopBean"
 * extra and loads the item's picUrl into a WebView. The title, the page URL and the collect icon
 * all come from that bean. Buy and add-to-cart both open a BuyPopWindow anchored to the bottom
 * bar. Buy sends the choice straight to BuyOrderActivity, while add-to-cart and the collect toggle
 * go through ShopInfoPresenter, which calls back updateCar, commodityKeep or deleteCommodityKeep
 * once the server reports success.
 */
package com.bl.locker2019.activity.shop.info;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.shop.ShopBeanV2;
import com.bl.locker2019.activity.shop.buy.BuyOrderActivity;
import com.bl.locker2019.base.BaseH5Activity;
import com.bl.locker2019.bean.ShopCarBean;
import com.bl.locker2019.utils.GsonUtil;
import com.bl.locker2019.view.BuyPopWindow;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ShopInfoPresenter.class)
public class ShopInfoActivity extends BaseH5Activity<ShopInfoPresenter> {
    @BindView(R.id.btn_collection)
    TextView btn_collection;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.tv_add_cara)
    TextView tv_add_cara;
    @BindView(R.id.tv_buy)
    TextView tv_buy;

    ShopBeanV2 shopBean;

    /**
     * Both starters end here, passing the item as a JSON string under "shopBean", the key
     * initViews reads back. Neither starter adds a "name" extra, so the title comes from the
     * item's nickname.
     */
    public static void startActivity(Activity activity, String shopBeanV2Json) {
        Bundle bundle = new Bundle();
        bundle.putString("shopBean", shopBeanV2Json);
        IntentUtils.startActivity(activity, ShopInfoActivity.class, bundle);
    }

    public static void startActivity(Activity activity, ShopBeanV2 shopBean) {
        // Serializes the bean, so callers holding an object and callers holding raw server JSON
        // (ShopItemPresenter.getShopInfo) reach the screen the same way.
        startActivity(activity, GsonUtil.GsonString(shopBean));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The bean is read first because the title, the loaded URL and the collect icon below all
        // depend on it.
        shopBean = GsonUtil.GsonToBean(getIntent().getStringExtra("shopBean"), ShopBeanV2.class);
        String title = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(title)) title = shopBean.getNickName();
        // A missing "name" extra falls back to the item's nickname; if that is missing too, the
        // toolbar title is empty instead of null.
        title = TextUtils.isEmpty(title) ? "" : title;
        setToolBarInfo(title, true);
        // Puts the share icon at the right end of the "more" text, using the icon's intrinsic
        // size.
        tvMore.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_shop_share), null);

        webView = (WebView) findViewById(R.id.web_view);
        webView.setHorizontalScrollBarEnabled(false); //水平不显示滚动条
        webView.setVerticalScrollBarEnabled(false); //垂直不显示滚动条
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setUseWideViewPort(true);//调整到适合WebView大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应内容大小
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true); // 设置支持JavaScript
        webSettings.setAllowFileAccess(true); // 允许访问文件数据
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // The detail body is web content loaded from the item's picUrl, not built from native
        // views.
        loadUrl(shopBean.getPicUrl());
        // A keep value of 1 shows the filled collect icon; any other value shows the plain one.
        setIcon(btn_collection, shopBean.getKeep() == 1);
        // Page scripts reach RedAppJavaScriptInterface through the global name "nokelockApp", for
        // example nokelockApp.Obtain().
        webView.addJavascriptInterface(new RedAppJavaScriptInterface(), "nokelockApp");
    }

    /**
     * Builds both icons on every call and places the chosen one above the text, as the top
     * compound drawable.
     */
    private void setIcon(TextView textView, boolean isSelect) {
        Drawable drawable1 = getDrawable(R.mipmap.icon_shop_sc);
        Drawable drawable2 = getDrawable(R.mipmap.icon_shop_sc_ed);
        //此方法设置显示大小，如果不设置在设置drawable的时候不会显示出图片来
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        textView.setCompoundDrawables(null, isSelect ? drawable2 : drawable1, null, null);
    }


    @OnClick(R.id.tv_buy)
    void onBuyClick(View view) {
        // On confirm, the chosen colour, function and quantity become a single ShopCarBean, with
        // the nickname used as both name and description and picUrl as the icon. It is wrapped in
        // a list and sent as JSON under "list", so the order screen receives a list even for one
        // item.
        new BuyPopWindow(ShopInfoActivity.this, shopBean, new BuyPopWindow.OnOkClickListener() {
            @Override
            public void onOkClickListener(String color, String functionSelect, int num) {
                List<ShopCarBean> list = new ArrayList<>();
                ShopCarBean bean = new ShopCarBean();
                bean.setColors(color);
                bean.setFunctions(functionSelect);
                bean.setCommodityDesc(shopBean.getNickName());
                bean.setCommodityIcon(shopBean.getPicUrl());
                bean.setCommodityId(shopBean.getId());
                bean.setCommodityName(shopBean.getNickName());
                bean.setQuantity(num);
                list.add(bean);
                Bundle bundle = new Bundle();
                bundle.putString("list", GsonUtil.GsonString(list));
                IntentUtils.startActivity(ShopInfoActivity.this, BuyOrderActivity.class, bundle);
            }
        }).show(rl_bottom);
    }

    @OnClick(R.id.tv_add_cara)
    void tv_add_cara(View view) {
        new BuyPopWindow(ShopInfoActivity.this, shopBean, new BuyPopWindow.OnOkClickListener() {
            @Override
            public void onOkClickListener(String color, String functionSelect, int num) {
                // Only the item id and quantity go to the server here; the colour and function
                // picked in the popup are not passed on.
                getPresenter().updateCar(shopBean.getId(), num);
            }
        }).show(rl_bottom);

    }

    /**
     * Called by ShopInfoPresenter only after the add-to-cart request succeeds.
     */
    public void updateCar() {
        ToastUtils.show("加入购物车成功");
    }

    @OnClick(R.id.tv_more)
    void onShareClick(View view) {
    }

    @OnClick(R.id.btn_collection)
    void onBtnCollection() {
        // The request is chosen from the current keep flag. The bean and icon change only in the
        // success callbacks below, so a request that does not succeed leaves both unchanged.
        if (shopBean.getKeep() == 1)
            getPresenter().deleteCommodityKeep(shopBean.getId());
        else
            getPresenter().commodityKeep(shopBean.getId());
    }

    public void commodityKeep() {
        // Mirrors the server state locally, so the next tap on the collect button sends a delete
        // request.
        shopBean.setKeep(1);
        setIcon(btn_collection, true);
    }

    public void deleteCommodityKeep() {
        shopBean.setKeep(0);
        setIcon(btn_collection, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_info;
    }

    /**
     * Created with the activity, so it is bound to the main thread's looper and can receive
     * messages posted from other threads.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    class RedAppJavaScriptInterface {

        public RedAppJavaScriptInterface() {
        }

        @JavascriptInterface
        public void Obtain() {
            // Methods marked @JavascriptInterface run on a WebView thread, not the UI thread, so
            // Obtain only logs and posts message 1 to mHandler.
            Logger.show(TAG, "nokelockApp.Obtain()");
            mHandler.sendEmptyMessage(1);
        }
    }
}
