/*
 * Shows two request lists in a ViewPager under a TabLayout, with each tab labelled by a custom
 * TextView that carries a small dot when its count is nonzero. start packs the two counts into the
 * Intent. initViews reads them back, builds both pages and installs the labels once the tabs
 * exist. The tab listener and setCount1/setCount2 rebuild the labels, so the text color follows
 * the selected tab and the dot follows the latest count.
 */
package com.bl.locker2019.activity.home.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.log.ViewPageAdapter;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.view.DensityUtil;
import com.google.android.material.tabs.TabLayout;

public class RequestMsgActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    ViewPageAdapter viewPageFragmentAdapter;

    /**
     * Badge counts for tab 0 and tab 1, where only zero versus nonzero matters: 0 hides the dot,
     * and any other value, negative included, shows it.
     */
    private int mCount1 = 0;
    private int mCount2 = 0;

    /**
     * The first int travels as extra count1 and drives the tab 0 dot, the second as count2 for tab
     * 1; initViews reads both back with a default of 0.
     */
    public static void start(Context context,int chf,int auth){
        Intent intent = new Intent(context, RequestMsgActivity.class);
        intent.putExtra("count1",chf);
        intent.putExtra("count2", auth);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_request_msg;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setToolBarInfo(getString(R.string.message),true);
        mCount1 = getIntent().getIntExtra("count1", 0);
        mCount2 = getIntent().getIntExtra("count2", 0);
        viewPageFragmentAdapter = new ViewPageAdapter(getSupportFragmentManager(), view_pager, this);
       Bundle bundle=new Bundle();
        // Both pages receive empty argument Bundles, and the order of the addTab calls fixes
        // positions 0 and 1, which every getTabAt call here relies on.
        viewPageFragmentAdapter.addTab(getString(R.string.device_request),"tab1",AuthRequestFragment.class, bundle);
        viewPageFragmentAdapter.addTab(getString(R.string.friend_request),"tab2",FriendRequestFragment.class, new Bundle());
        view_pager.setAdapter(viewPageFragmentAdapter);
        // Tabs are created from the adapter here, so getTabAt(0) and getTabAt(1) only return tabs
        // after this call.
        mTabLayout.setupWithViewPager(view_pager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setCustomView(null);
                // Both labels are rebuilt because each builder picks its color from
                // getSelectedTabPosition; refreshing only the selected tab would leave the other
                // in its old color.
                if (tab.getPosition() == 0) {
                    tab.setCustomView(getTabTextNormal());
                    mTabLayout.getTabAt(1).setCustomView(getTabTextFriend());
                } else {
                    tab.setCustomView(getTabTextFriend());
                    mTabLayout.getTabAt(0).setCustomView(getTabTextNormal());


                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
                // Only the leaving tab is rebuilt here, and its color is set again when
                // onTabSelected rebuilds both tabs.
                if (tab.getPosition() == 0) {
                    tab.setCustomView(getTabTextNormal());
                } else {
                    tab.setCustomView(getTabTextFriend());
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Initial labels, built after the tabs exist and before any selection change.
        mTabLayout.getTabAt(0).setCustomView(getTabTextNormal());
        mTabLayout.getTabAt(1).setCustomView(getTabTextFriend());

    }


    TextView getTabTextNormal(){
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.BOTTOM);
        // applyDimension with COMPLEX_UNIT_PX returns 15 unchanged, so the label is 15sp whatever
        // the screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 15, getResources().getDisplayMetrics()));
        // The first color is used when tab 0 is selected and the second otherwise;
        // getTabTextFriend does the same for tab 1.
        textView.setTextColor(Color.parseColor(mTabLayout.getSelectedTabPosition() == 0 ? "#26262F" : "#8C8C8C"));
        textView.setText(getString(R.string.device_request));
        Drawable drawable = getResources().getDrawable(R.drawable.shape_red_circle, null);
        // setCompoundDrawables uses these bounds as given: 0 to 6dp wide and -5dp to 1dp tall
        // gives a 6dp by 6dp dot shifted 5dp upward.
        drawable.setBounds(0, DensityUtil.dp2px(-5), DensityUtil.dp2px(6), DensityUtil.dp2px(1));
        textView.setCompoundDrawablePadding(DensityUtil.dp2px(2));
        textView.setCompoundDrawables(null, null, mCount1 == 0 ? null : drawable, null);
        // The builder also installs the view on tab 0, so callers that set the returned view again
        // install the same view a second time.
        mTabLayout.getTabAt(0).setCustomView(null);
        mTabLayout.getTabAt(0).setCustomView(textView);
        return textView;
    }

    TextView getTabTextFriend(){
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.BOTTOM);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 15, getResources().getDisplayMetrics()));
        textView.setTextColor(Color.parseColor(mTabLayout.getSelectedTabPosition() == 1 ? "#26262F" : "#95A1AA"));
        textView.setText(getString(R.string.friend_request));
        Drawable drawable = getResources().getDrawable(R.drawable.shape_red_circle, null);
        drawable.setBounds(0, DensityUtil.dp2px(-5), DensityUtil.dp2px(6), DensityUtil.dp2px(1));
        textView.setCompoundDrawablePadding(DensityUtil.dp2px(2));
        textView.setCompoundDrawables(null, null, mCount2 == 0 ? null : drawable, null);
        mTabLayout.getTabAt(1).setCustomView(null);
        mTabLayout.getTabAt(1).setCustomView(textView);
        return textView;
    }

    /**
     * Stores the new count and rebuilds the tab 0 label so the dot appears or disappears;
     * initViews must have run first so the tabs exist.
     */
    public void setCount1(int count) {
        mCount1 = count;
        mTabLayout.getTabAt(0).setCustomView(null);
        mTabLayout.getTabAt(0).setCustomView(getTabTextNormal());
    }

    /**
     * Same as setCount1, but for the tab 1 label and its count.
     */
    public void setCount2(int count) {
        mCount2 = count;
        mTabLayout.getTabAt(1).setCustomView(null);
        mTabLayout.getTabAt(1).setCustomView(getTabTextFriend());
    }

}
