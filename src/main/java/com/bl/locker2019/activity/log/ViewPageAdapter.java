/*
 * Feeds a ViewPager with one page per registered tab. addTab records a title, tag, fragment class
 * and arguments. getItem builds a new fragment of that class for a position, and getPageTitle
 * returns the tab's label. The page order is the order of the addTab calls.
 */
package com.bl.locker2019.activity.log;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ViewPageAdapter extends FragmentStatePagerAdapter {
    protected TabLayout mViewTabs;

    private final Context mContext;
    private final ViewPager mViewPager;
    /**
     * Positions from the pager index this list directly, so getCount and getItem stay consistent
     * only while it is not changed between the two calls.
     */
    private final ArrayList<ViewPageInfo> mTabs = new ArrayList<ViewPageInfo>();

    public ViewPageAdapter(FragmentManager fm, ViewPager pager, FragmentActivity activity) {
        super(fm);
        mContext = pager.getContext();
        mViewPager = pager;
   }

    /**
     * Only empties the list; the pager is not told here, so the caller must refresh it.
     */
    public void claerTab() {
        mTabs.clear();
    }

    public ArrayList<ViewPageInfo> getTabs(){
        return mTabs == null ? new ArrayList<ViewPageInfo>() : mTabs ;
    }

    public void addTab(String title,String tag,Class<?> clss,Bundle args) {
        ViewPageInfo info = new ViewPageInfo(title,tag, clss, args);
        mTabs.add(info);
    }


    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        ViewPageInfo info = mTabs.get(position);
        // Fragment.instantiate creates the class through its public no-argument constructor and
        // applies args, so values a factory method stores in plain fields are not set on fragments
        // made here.
        return Fragment.instantiate(mContext, info.clss.getName(), info.args);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).title;
    }

}
