package com.valtalia.library.mvp;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Holds the view (an activity or fragment) between takeView and dropView.
 */
public class BasePresenter<V> {
    private V view;

    public void takeView(V view) {
        this.view = view;
    }

    public void dropView() {
        this.view = null;
    }

    /**
     * Null before takeView and after dropView.
     */
    public V getView() {
        return view;
    }

    public void startActivity(Intent intent) {
        if (view instanceof Fragment) {
            ((Fragment) view).startActivity(intent);
        } else {
            ((Context) view).startActivity(intent);
        }
    }
}
