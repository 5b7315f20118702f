/*
 * Defers data loading to lazyLoad until the fragment's view exists and the fragment is marked
 * visible through setUserVisibleHint, as ViewPager pages are. onViewCreated sets isPrepared, while
 * setUserVisibleHint loads when visible and prepared and otherwise clears isPrepared and calls
 * onInvisible. By default a page therefore loads once per created view: shown it loads, swiped
 * away the flag is cleared, shown again it does not load. isRefreshAlways(true) makes every
 * visible hint load.
 */
package com.valtalia.library.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.valtalia.library.mvp.BaseFragment;
import com.valtalia.library.mvp.BasePresenter;

/**
 * viewPager懒加载
 * 只在显示的时候加载
 * 使用方法：只需把BaseFragment改成RxBaseLazyFragment即可
 * 注意：lazyLoad()方法需要自己去实现
 *     isRefreshAlways(boolean isAlways) //是否总是刷新
 */
public abstract class RxBaseLazyFragment<T extends BasePresenter> extends BaseFragment<T> {
    public String TAG = getClass().getSimpleName();

    private View parentView;
    //Fragment的View加载完毕的标记
    protected boolean isPrepared;
    private FragmentActivity activity;
    protected boolean isAlways;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.parentView = inflater.inflate(getLayoutResId(), container, false);
        this.activity = getActivity();
        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Marks the view as ready. lazyLoad runs now if the fragment is already visible.
        isPrepared = true;
        finishCreateView(savedInstanceState);
        // Covers the hint arriving before the view exists, when setUserVisibleHint could not load
        // because isPrepared was still false.
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    public void isRefreshAlways(boolean isAlways) {
        this.isAlways = isAlways;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a FragmentActivity; onDetach clears this reference
        // again.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    public FragmentActivity getSupportActivity() {
        return super.getActivity();
    }

    /**
     * 获取资源文件ID
     *
     * @return
     */
    public abstract int getLayoutResId();

    /**
     * 初始化资源
     *
     * @param savedInstanceState
     */
    public abstract void finishCreateView(Bundle savedInstanceState);

    /**
     * 获取父控件
     *
     * @return
     */
    protected View getParentView() {
        return parentView;
    }

    /**
     * Fragment数据的懒加载
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAlways) {
            isPrepared = true;
        }
        // The else branch also runs when the fragment is visible but not prepared, so onInvisible
        // can be called for a page that becomes visible before its view is ready.
        if (isVisibleToUser && isPrepared) {
            onVisible();
        } else {
            isPrepared = false;
            onInvisible();
        }
    }

    /**
     * 设置视图可见时执行
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 懒加载，仅当用户可见切view初始化结束后才会执行
     */
    protected abstract void lazyLoad();

    /**
     * 视图不可见时执行
     */
    protected void onInvisible() {
    }
}
