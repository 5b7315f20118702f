/*
 * Order list screen with five pages in a ViewPager, kept in step with a radio group. Choosing a
 * page checks the matching radio, and clicking a radio moves the pager to that page. A receiver
 * registered in initViews and unregistered in onDestroy rebuilds every page when a payment-success
 * broadcast arrives.
 */
package com.bl.locker2019.activity.user.myorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.user.myorder.fragment.after.RefundOrderFragment;
import com.bl.locker2019.activity.user.myorder.fragment.all.AllOrderFragment;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.utils.Config;
import com.valtalia.library.base.BaseViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.rdg_my_order)
    RadioGroup rdg_my_order;

    List<Fragment> fragments;
    BaseViewPagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {


        setToolBarInfo(getRsString(R.string.my_order), true);
        initWidget();
        // The receiver is registered after the pages exist, so a broadcast can only rebuild pages
        // that are already built.
        registerReceiver(broadcastReceiver, Config.initFilter());

    }

    private void initWidget() {
        fragments = new ArrayList<>();
        // Each tab's argument (-1, 1, 2, 3) is passed to the fragment at the same position as its
        // radio in radioIds.
        fragments.add(new AllOrderFragment(-1));
        fragments.add(new AllOrderFragment(1));
        fragments.add(new AllOrderFragment(2));
        fragments.add(new AllOrderFragment(3));
        fragments.add(new RefundOrderFragment());
        adapter = new BaseViewPagerAdapter(fragments, getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        // With size minus one, here 4, all five pages stay alive and switching tabs does not
        // recreate them.
        view_pager.setOffscreenPageLimit(fragments.size() - 1);
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The order of this array must match the fragments list, because position indexes
                // it directly. A sixth page without a sixth id would throw
                // ArrayIndexOutOfBoundsException.
                int[] radioIds = {
                        R.id.rdb_order_all,//全部
                        R.id.rdb_order_pay,//待付款
                        R.id.rdb_order_send,//待发货
                        R.id.rdb_order_confirm,//待收货
                        R.id.rdb_order_after_sales,//退换货
                };
                int radioId = radioIds[position];
                // check() does not fire the radio's click listener, so this does not loop back
                // into onRelease.
                rdg_my_order.check(radioId);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick({R.id.rdb_order_all, R.id.rdb_order_pay, R.id.rdb_order_send, R.id.rdb_order_confirm, R.id.rdb_order_after_sales})
    void onRelease(View v) {


        // Maps each radio to the same position it has in radioIds.
        switch (v.getId()) {
            case R.id.rdb_order_all:
                view_pager.setCurrentItem(0);
                break;
            case R.id.rdb_order_pay:
                view_pager.setCurrentItem(1);
                break;
            case R.id.rdb_order_send:
                view_pager.setCurrentItem(2);
                break;
            case R.id.rdb_order_confirm:
                view_pager.setCurrentItem(3);
                break;
            case R.id.rdb_order_after_sales:
                view_pager.setCurrentItem(4);
                break;
        }


    }

    /**
     * 微信支付成功广播接收者
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.nokelock.y.utils.config.WX_PAY":
                    // The extra defaults to false, so only an explicit true rebuilds the pages.
                    boolean pay = intent.getBooleanExtra("pay", false);
                    if (pay) {
                        // Builds a new fragment list and adapter, reloading every tab from the
                        // start.
                        initWidget();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check plus clearing the field stops a second unregister, which would throw.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }
}
