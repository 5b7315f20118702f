/*
 * Enrols a card by presenting it to the lock over Bluetooth, with the lock and product details
 * read from the launching intent. Depending on the product it shows one form tab or three. Each
 * form stores the name and time window here through getPosition, which also starts a 15-second
 * timeout, and then puts the lock into write-card mode. The lock reports back through
 * wlsWriteCardResult. A success uploads the card through the presenter, which closes the screen. A
 * failure, or the timeout firing first, shows an error and leaves the screen.
 */
package com.bl.locker2019.activity.lock.card.add;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bl.blelibrary.WLSAPI;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.friend.info.ViewPageAdapter;
import com.bl.locker2019.base.BaseBleActivity;
import com.google.android.material.tabs.TabLayout;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.ToastUtils;


/**
 * Ties this screen to CardAddByLockPresenter, which getPresenter returns in wlsWriteCardResult.
 */
@RequiresPresenter(CardAddByLockPresenter.class)
public class CardAddByLockActivity extends BaseBleActivity<CardAddByLockPresenter> {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_load)
    LinearLayout llLoad;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    ViewPageAdapter viewPageFragmentAdapter;
    private String lockId;
    /**
     * Starts as the intent extra but is overwritten with the name typed in a form when getPosition
     * runs, and that value is the one uploaded.
     */
    private String name;
    private String product;
    private String productName;


    /**
     * Acts as the write timeout. getPosition posts message 0 after 15000 ms, and if it is still
     * pending when it fires it shows a failure toast and leaves the screen. onDestroy removes it
     * so it cannot fire after the screen is gone.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtils.show(R.string.operation_fail_try_again);
            backActivity();
        }
    };


    @Override
    public void initViews(Bundle savedInstanceState) {
        // product and productName must be present, because contains is called on both below and a
        // missing extra would throw.
        lockId = getIntent().getStringExtra("lockId");
        name = getIntent().getStringExtra("name");
        product = getIntent().getStringExtra("product");
        productName = getIntent().getStringExtra("productName");
        initWidget();

        viewPageFragmentAdapter = new ViewPageAdapter(getSupportFragmentManager(), viewPager);

        // The permanent tab is always added. For BR38 or BR3 products it is the only tab, so the
        // tab bar is hidden and a product-specific image is shown instead.
        viewPageFragmentAdapter.addTab(getString(R.string.eternal), "CardAddFragment1", CardAddFragment.class, new Bundle());
        if (productName.contains("BR38") || product.contains("BR3")) {
            mTabLayout.setVisibility(View.GONE);
            iv1.setImageResource(R.mipmap.ic_add_card_load1_br38);
        } else {
            viewPageFragmentAdapter.addTab(getString(R.string.limited_time), "CardAddFragment2", CardAddTimeFragment.class, new Bundle());
            viewPageFragmentAdapter.addTab(getString(R.string.cycle), "CardAddFragment3", CardAddForTimeFragment.class, new Bundle());
        }

        viewPager.setAdapter(viewPageFragmentAdapter);
        mTabLayout.setupWithViewPager(viewPager);
        // Keeps position equal to the selected tab index, which getPosition hands back to the
        // calling fragment.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                position = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Products other than M3, BR38 or BR3 hide the form and tabs. They start write mode
        // straight away with a window from the current time to 48 h later (48 * 3600 * 1000 =
        // 172,800,000 ms), so no fragment button is involved.
        if (!product.contains("M3") && !product.contains("BR38") && !product.contains("BR3")) {
            rl_content.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
            long now = System.currentTimeMillis();
            WLSAPI.WRITE_CARD_MODE(now, now + 48 * 3600 * 1000);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_card_add_by_lock;
    }

    /**
     * Index of the selected tab; it starts at 0, which is the permanent tab.
     */
    private int position = 0;


    /**
     * Records the name, weekday code and time range that wlsWriteCardResult later uploads. It
     * shows the loading view and arms the 15-second timeout. Fragments call it just before
     * WRITE_CARD_MODE, so the timeout is running before the lock can answer.
     */
    public int getPosition(String name, String weekValue, long StartTime, long EndTime) {
        this.name = name;
        llLoad.setVisibility(View.VISIBLE);
        mStartTime = StartTime;
        mEndTime = EndTime;
        mWeekValue = weekValue;
        handler.sendEmptyMessageDelayed(0, 15000);
        return position;
    }

    /**
     * Updates only the name, so the weekday and time values keep whatever an earlier call set, or
     * their defaults below.
     */
    public int getPosition(String name) {
        this.name = name;
        llLoad.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(0, 15000);
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    /**
     * Defaults that are uploaded when no form has supplied a window, as in the direct write path
     * at the end of initViews.
     */
    private String mWeekValue = "0000000";
    private long mStartTime = 0;
    private long mEndTime = 0;


    private void initWidget() {
        setToolBarInfo(getRsString(R.string.card_add), true);
        GlobalParameterUtils.getInstance().getType();
    }


    /**
     * A reconnect ends any write that is in progress, so the screen is closed instead of waiting
     * for a result.
     */
    @Override
    protected void onDeviceReconnect() {
        super.onDeviceReconnect();
        backActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
    }

    /**
     * On success, a non-zero global type means the card is registered by its fob number.
     * SET_USER_INFO(fob, 4) is called first, and any exception from it is only printed so the
     * upload still runs. A type of zero uploads the card string instead. On failure, the type code
     * selects a log text, and an unlisted code leaves it empty. Code 0xE8 also calls
     * WRITE_DOOR_INFO before the screen closes.
     */
    @Override
    public void wlsWriteCardResult(boolean isOk, int type, int fob, String card) {
        if (isOk) {
            Logger.show(TAG, "卡ID:" + card);
            int g_type = GlobalParameterUtils.getInstance().getType();
            if (g_type != 0) {
                try {
                    WLSAPI.SET_USER_INFO(fob, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Concatenating with "" turns the int fob into the uid string, so fob 12 is sent
                // as "12".
                getPresenter().addDoorCard(lockId, name, "" + fob, mStartTime, mEndTime, mWeekValue);
            } else {
                getPresenter().addDoorCard(lockId, name, "" + card, mStartTime, mEndTime, mWeekValue);
            }


        } else {
            String s = "";
            switch (type) {
                case 0xE1:
                    s = "寻卡失败";
                    break;
                case 0xE2:
                    s = "认证出错（密钥错误）";
                    break;
                case 0xE3:
                    s = "写入超时";
                    break;
                case 0xE4:
                    s = "重复录入";
                    break;
                case 0xE5:
                    s = "没有空间";
                    break;
                case 0xE6:
                    s = "储存失败";
                    break;
                case 0xE7:
                    s = "注册超时";
                    break;
                case 0xE8:
                    WLSAPI.WRITE_DOOR_INFO();
                    s = "无校验数据";
                    break;
                case 0xE9:
                    s = "其它错误";
                    break;
            }
            Log.e("wjc", s);
            ToastUtils.show(R.string.operation_fail_try_again);
            backActivity();
        }
    }
}
