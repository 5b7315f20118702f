/*
 * Presents a four-tab picker of picture sets and returns the chosen picture to the badge screen.
 * Each tab is an Img2Fragment that picks its picture set from a "position" argument, and the
 * TabLayout is tied to the ViewPager so tab titles follow the pages. A fragment reports a tapped
 * picture through setSelectImg. Clicking the "more" text then decodes that resource into the
 * static BadgeActivity.selectBg, clears BadgeActivity.sendBitmap and closes this activity.
 */
package com.bl.locker2019.activity.badge.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.badge.BadgeActivity;
import com.bl.locker2019.activity.friend.info.ViewPageAdapter;
import com.bl.locker2019.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

public class Image2Activity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_more)
    TextView tv_more;
    ViewPageAdapter viewPageFragmentAdapter;


    /**
     * Starts the picker with a plain intent and no extras, so every fragment setting comes from
     * initViews.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, Image2Activity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setToolBarInfo(getString(R.string.theme), true);

        //ViewPage的适配器
        viewPageFragmentAdapter = new ViewPageAdapter(getSupportFragmentManager(), viewPager);

        // Each bundle carries the tab index that Img2Fragment.initImage switches on. Indexes 0 to
        // 3 line up with the order of the addTab calls below, so page 0 shows the first category.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("position", 0);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("position", 1);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("position", 2);
        Bundle bundle4 = new Bundle();
        bundle4.putInt("position", 3);


        // All four tabs use the same fragment class and differ only in their argument bundle and
        // title.
        viewPageFragmentAdapter.addTab(getString(R.string.phone_case1), "ImgFragment1", Img2Fragment.class, bundle1);
        viewPageFragmentAdapter.addTab(getString(R.string.phone_case2), "ImgFragment2", Img2Fragment.class, bundle2);
        viewPageFragmentAdapter.addTab(getString(R.string.phone_case3), "ImgFragment3", Img2Fragment.class, bundle3);
        viewPageFragmentAdapter.addTab(getString(R.string.phone_case4), "ImgFragment4", Img2Fragment.class, bundle4);
        //viewPager绑定adapter
        viewPager.setAdapter(viewPageFragmentAdapter);

        //TableLayout绑定VIewPage
        mTabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Holds the drawable resource id of the last tapped picture. Zero means nothing has been
     * chosen, since Android never assigns zero as a valid resource id.
     */
    private int selectImg = 0;

    public void setSelectImg(int img) {
        selectImg = img;
    }

    @OnClick({R.id.tv_more})
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_more) {
            // With no picture chosen, the click is ignored and the activity stays open.
            if (selectImg == 0) {
                return;
            }
            // The decoded bitmap goes into a static field of BadgeActivity, so it remains
            // reachable after this activity finishes.
            BadgeActivity.selectBg = BitmapFactory.decodeResource(getResources(), selectImg);
            BadgeActivity.sendBitmap = null;
            finish();
        }
    }
}
