/*
 * Creates the presenter named by the class's @RequiresPresenter in onCreate, attaches the fragment
 * to it as the view, and detaches it in onDestroy. Without the annotation, getPresenter returns
 * null.
 */
package com.valtalia.library.mvp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Builds the presenter named by @RequiresPresenter (none → null) in onCreate, before the view is
 * created.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    private P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so subclasses can already use the presenter while
        // building their views.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Clears the presenter's reference, so presenter.getView() returns null once the
            // fragment is destroyed.
            presenter.dropView();
        }
    }

    public P getPresenter() {
        return presenter;
    }

    public String getRsString(int resId) {
        return getResources().getString(resId);
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        RequiresPresenter annotation = getClass().getAnnotation(RequiresPresenter.class);
        if (annotation == null) {
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor. Any failure is rethrown
            // unchecked and fails onCreate.
            return (P) annotation.value().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
