/*
 * Shows a four-page onboarding pager and then leads to the login screen. The pages are inflated
 * from one of two layout sets, chosen by the app language. initViewPager builds the page views
 * once into viewList, and GuideAdapter hands those same views to the ViewPager. A page-change
 * listener wires the last page's button only when that page is selected; tapping it stores the
 * isFrist flag as true and hands off to LoginActivity.
 */
package com.bl.locker2019.activity.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.login.LoginActivity;
import com.bl.locker2019.base.BaseActivity;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.ToolsUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */

public class GuideActivity extends BaseActivity{
    /**
     * Filled in by GuideActivity_ViewBinding from the view_pager id when the layout is bound.
     */
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.rdg_progress)
    RadioGroup rdg_progress;
    private long currentTimeMillis;

    /**
     * Page layouts used when ToolsUtils.getLanguage returns 0, while layouts_en serves any other
     * value; both hold four entries, so the last page index is 3 in either case.
     */
    private int[] layouts = {
            R.layout.item_welcome_a,
            R.layout.item_welcome_b,
            R.layout.item_welcome_c,
            R.layout.item_welcome_d
    };

    private int[] layouts_en = {
            R.layout.item_welcome_a_en,
            R.layout.item_welcome_b_en,
            R.layout.item_welcome_c_en,
            R.layout.item_welcome_d_en
    };

    //ViewPager的页面
    private List<View> viewList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initViewPager();
    }

    /**
     * 初始化ViewPager和数据
     */
    private void initViewPager() {

        // A language of 0 picks layouts and any other value picks layouts_en; either way viewList
        // ends up with four views in array order, and the adapter's page positions follow that
        // order.
        int language = ToolsUtils.getLanguage(getApplicationContext());
        if (language == 0) {
            for (int i = 0; i < layouts.length; i++) {
                // Inflated with a null parent so the view starts detached; GuideAdapter attaches
                // it to the pager and removes it as pages are created and destroyed.
                View view = LayoutInflater.from(this).inflate(layouts[i], null);
                viewList.add(view);
            }
        } else {
            for (int i = 0; i < layouts_en.length; i++) {
                View view = LayoutInflater.from(this).inflate(layouts_en[i], null);
                viewList.add(view);
            }
        }

        // The adapter keeps this same list reference, so it serves exactly the views added above.
        GuideAdapter pagerAdapter = new GuideAdapter(viewList);
        //viewPager设置适配器
        viewPager.setAdapter(pagerAdapter);
        //viewPager绑定滚动的时候监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                //最后一页设置进入按钮的点击
                if (i == 3) {
                    // The button is looked up through the activity's view tree rather than
                    // viewList.get(3), so it relies on the last page being attached to the pager
                    // when it is selected; reselecting the page sets a fresh listener each time.
                    View inflate = findViewById(R.id.btn_ty);
                    inflate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stores true under the isFrist key before leaving, then hands off to
                            // LoginActivity through IntentUtils.startActivityAndFinish.
                            UtilSharedPreference.saveBoolean(getApplicationContext(),"isFrist", true);
                            IntentUtils.startActivityAndFinish(GuideActivity.this, LoginActivity.class);
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Serves the prebuilt views without recycling. instantiateItem adds the stored view for a
     * position and returns that view as the page key, isViewFromObject matches by identity, and
     * destroyItem removes the same view so it can be added again later.
     */
    class GuideAdapter extends PagerAdapter {

        private List<View> imageViews;

        //构造函数 初始化页面
        public GuideAdapter(List<View> imageViews) {
            this.imageViews = imageViews;
        }

        //得到viewList大小 返回
        @Override
        public int getCount() {
            return imageViews.size();
        }

        //判断视图是否对应 instantiateItem 返回的对象
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // 返回一个对象。这个对象表明了PagerAdapter适配器选择哪个对象放在当前的ViewPager中
        //实例化条目
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = imageViews.get(position);
            container.addView(view);
            return view;
        }

        //销毁条目
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews.get(position));
        }
    }
}
