/*
 * A screen with a tab strip over a swipeable pager of two pages, plus a button that opens the
 * release screen. initViews calls initWidget, which builds one plain Fragment per tab title, hands
 * titles and fragments to the pager adapter, and then links the tab strip to the pager. The view
 * fields must be bound before initWidget runs.
 */
package com.bl.locker2019.activity.friend.circle;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.friend.release.ReleaseActivity;
import com.bl.locker2019.base.BaseActivity;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.google.android.material.tabs.TabLayout;
import com.valtalia.library.base.BaseViewPagerAdapter;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(CirclePresenter.class)
public class CircleActivity extends BaseActivity<CirclePresenter> {


    /**
     * Bound before initViews runs. A layout without this id makes binding throw.
     */
    @BindView(R.id.layout_tab)
    TabLayout layout_tab;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    BaseViewPagerAdapter adapter;
    List<Fragment> fragments;

    @Override
    public void initViews(Bundle savedInstanceState) {

        setToolBarInfo("", true);
        initWidget();
    }

    private void initWidget() {
        fragments = new ArrayList<>();
        // There are two tab titles, and the loop below creates one fragment for each, so titles
        // and pages stay the same length.
        String[] title = {"推荐", "好友"};
        for (int i = 0; i < title.length; i++) {
            fragments.add(new Fragment());
        }
        adapter = new BaseViewPagerAdapter(title, fragments, getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        // With two pages the limit is 1, so the page beside the current one stays alive and is not
        // rebuilt on each swipe.
        view_pager.setOffscreenPageLimit(fragments.size() - 1);
        // This creates one tab per pager page and keeps the tab selection and the current page in
        // step in both directions.
        layout_tab.setupWithViewPager(view_pager);
    }

    /**
     * Clicks arrive through the binding class's debounced listener.
     */
    @OnClick(R.id.tv_more)
    void onRelease() {
        IntentUtils.startActivity(this, ReleaseActivity.class);
    }

    @Override
    public int getLayoutId() {
        // The layout must hold layout_tab, view_pager and tv_more, because all three are required
        // lookups during binding.
        return R.layout.activity_circle;
    }
}
