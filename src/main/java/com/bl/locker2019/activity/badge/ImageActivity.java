/*
 * Image picker screen with three ImgFragment tabs, which differ by their "position" argument and
 * tag. The picked image is recorded through setSelectImg as a drawable id. Tapping "more" decodes
 * that drawable into BadgeActivity's static selectBg, clears sendBitmap and closes the screen, and
 * it does nothing while no image has been picked.
 */
package com.bl.locker2019.activity.badge;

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
import com.bl.locker2019.activity.friend.info.ViewPageAdapter;
import com.bl.locker2019.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Image picker of the badge screen: three tabs, each an ImgFragment showing the image set of its
 * "position" argument (2 art, 3 people, 4 poetry).
 */
public class ImageActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Bound so that "more" taps reach onClick, and it also stays available as a field.
     */
    @BindView(R.id.tv_more)
    TextView tv_more;
    ViewPageAdapter viewPageFragmentAdapter;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, ImageActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_badge_image;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setToolBarInfo(getString(R.string.image), true);

        viewPageFragmentAdapter = new ViewPageAdapter(getSupportFragmentManager(), viewPager);

        // These positions continue after the 0 and 1 used by BadgeListActivity, so each value
        // passed to ImgFragment selects a different image set.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("position", 2);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("position", 3);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("position", 4);

        // Tab order follows the order of addTab. Each tag is unique, even though all three pages
        // are the same fragment class.
        viewPageFragmentAdapter.addTab(getString(R.string.badge_image_art), "ImgFragment2", ImgFragment.class, bundle1);
        viewPageFragmentAdapter.addTab(getString(R.string.badge_image_people), "ImgFragment3", ImgFragment.class, bundle2);
        viewPageFragmentAdapter.addTab(getString(R.string.badge_image_poetry), "ImgFragment4", ImgFragment.class, bundle3);
        viewPager.setAdapter(viewPageFragmentAdapter);

        mTabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Drawable resource id of the picked image; 0 means nothing picked yet.
     */
    private int selectImg = 0;

    /**
     * Only stores the id, with no check, and it can be called again to replace an earlier pick.
     */
    public void setSelectImg(int img) {
        selectImg = img;
    }

    @OnClick({R.id.tv_more})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more) {
            // With no pick yet, the tap is ignored and the screen stays open.
            if (selectImg == 0) {
                return;
            }
            // Decodes the drawable into a full bitmap and hands it over through static fields.
            // finish then returns to the screen underneath.
            BadgeActivity.selectBg = BitmapFactory.decodeResource(getResources(), selectImg);
            BadgeActivity.sendBitmap = null;
            finish();
        }
    }
}
