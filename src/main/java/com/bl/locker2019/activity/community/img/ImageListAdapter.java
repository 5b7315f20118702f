/*
 * Pins the generic pager adapter to RxBaseLazyFragment pages, passing the fragment manager and
 * list straight through.
 */
package com.bl.locker2019.activity.community.img;

import androidx.fragment.app.FragmentManager;

import com.valtalia.library.base.RxBaseLazyFragment;

import java.util.List;

public class ImageListAdapter extends BaseFragmentPagerAdapter<RxBaseLazyFragment> {

    public ImageListAdapter(FragmentManager fm, List<RxBaseLazyFragment> imgList) {
        super(fm, imgList);
    }
}
