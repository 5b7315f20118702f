/*
 * Serves pages of a ViewPager from a list of fragments, handing position i the i-th fragment. As a
 * FragmentStatePagerAdapter it may destroy pages that leave the screen and keep only their saved
 * state.
 */
package com.bl.locker2019.activity.community.img;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class BaseFragmentPagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

    protected List<T> fragmentList;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<T> fragmentList){
        super(fm);
        this.fragmentList = fragmentList;
    }


    @Override
    public T getItem(int position){
        return fragmentList.get(position);
    }

    @Override
    public int getCount(){
        // A null list gives zero pages, so getItem is never asked for a position.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Any exception from committing the fragment transaction is printed and swallowed instead
        // of reaching the pager.
        try{
            super.finishUpdate(container);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Forces pages to be recreated whenever the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
