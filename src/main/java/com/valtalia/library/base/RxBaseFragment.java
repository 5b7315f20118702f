/*
 * Base fragment that inflates getLayoutResId in onCreateView without attaching it to the
 * container, then in onViewCreated binds ButterKnife to that view and calls finishCreateView, so
 * subclasses initialise with their views already bound.
 */
package com.valtalia.library.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.valtalia.library.mvp.BaseFragment;
import com.valtalia.library.mvp.BasePresenter;

public abstract class RxBaseFragment<T extends BasePresenter> extends BaseFragment<T> {
    public String TAG = getClass().getSimpleName();
    private LayoutInflater inflater;
    private View parentView;
    private FragmentActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.parentView = inflater.inflate(getLayoutResId(), container, false);
        this.activity = getSupportActivity();
        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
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
     * Reads the host from the fragment on each call instead of using the cached field, so it
     * returns null while the fragment is detached.
     */
    public FragmentActivity getSupportActivity() {
        return super.getActivity();
    }
}
