/*
 * Builds a two-tab pager screen. initViews creates the adapter, adds the same ImgFragment class
 * twice with a different "position" argument and a distinct tag, sets the adapter on the pager and
 * then links the tab bar to it.
 */
package com.bl.locker2019.activity.badge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.friend.info.ViewPageAdapter;
import com.bl.locker2019.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Card templates of the badge screen: two tabs, each an ImgFragment. Position 0 lists the badge
 * templates (opened in BadgeListDetailActivity), position 1 the work cards (opened in
 * WorkCardDetailActivity).
 */
public class BadgeListActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Created in initViews; it is null until the layout has been set up and the views bound.
     */
    ViewPageAdapter viewPageFragmentAdapter;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, BadgeListActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_badge_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setToolBarInfo(getString(R.string.card), true);

        viewPageFragmentAdapter = new ViewPageAdapter(getSupportFragmentManager(), viewPager);

        // ImgFragment reads the int under "position" to choose its content.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("position", 0);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("position", 1);

        // Tabs appear in the order they are added. The tags "ImgFragment0" and "ImgFragment1" keep
        // the two instances of the same fragment class apart.
        viewPageFragmentAdapter.addTab(getString(R.string.badge_list_badge), "ImgFragment0", ImgFragment.class, bundle1);
        viewPageFragmentAdapter.addTab(getString(R.string.badge_list_work_card), "ImgFragment1", ImgFragment.class, bundle2);
        viewPager.setAdapter(viewPageFragmentAdapter);

        // Runs after setAdapter, so the tabs are built from the pages that were just added.
        mTabLayout.setupWithViewPager(viewPager);
    }
}
