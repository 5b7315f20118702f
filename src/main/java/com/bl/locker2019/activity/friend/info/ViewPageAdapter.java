/*
 * Feeds a ViewPager with fragments described by a list of ViewPageInfo entries. addTab appends a
 * tag, title, fragment class and argument Bundle; getCount is the list size; getItem builds a
 * fresh fragment for a position from its class and Bundle; getPageTitle gives the label a
 * TabLayout can show.
 */
package com.bl.locker2019.activity.friend.info;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bl.locker2019.activity.log.ViewPageInfo;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ViewPageAdapter extends FragmentStatePagerAdapter {

    protected TabLayout mViewTabs;
    private final ArrayList<ViewPageInfo> mTabs = new ArrayList<>();//Tab列表
    private final Context mContext;
    private final ViewPager mViewPager;

    public ViewPageAdapter(FragmentManager fm, ViewPager viewPager) {
        super(fm);
        this.mContext = viewPager.getContext();
        this.mViewPager = viewPager;
    }


    /**
     * Only empties the list; the pager learns of the change once notifyDataSetChanged is called.
     */
    public void claerTab() {
        mTabs.clear();
    }

    public ArrayList<ViewPageInfo> getTabs() {
        return mTabs == null ? new ArrayList<ViewPageInfo>() : mTabs;
    }

    public void addTab(String tag, String title, Class<?> clss, Bundle args) {
        ViewPageInfo info = new ViewPageInfo(tag, title, clss, args);
        mTabs.add(info);
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }


    @Override
    public Fragment getItem(int position) {
        ViewPageInfo info = mTabs.get(position);
        // Fragment.instantiate creates the instance reflectively from the class name, so the class
        // needs a public no-argument constructor, and the Bundle becomes its arguments.
        return Fragment.instantiate(mContext, info.clss.getName(), info.args);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).title;
    }
}
