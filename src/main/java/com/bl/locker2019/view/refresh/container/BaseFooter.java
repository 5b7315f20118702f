/*
 * Gives footer drag handlers zero spring, limit and maximum drag heights, so a subclass overrides
 * only the heights it measures.
 */
package com.bl.locker2019.view.refresh.container;

import android.view.View;

import com.bl.locker2019.view.refresh.RefreshView;

public abstract class BaseFooter implements RefreshView.DragHander{
    @Override
    public int getDragSpringHeight(View header) {
        return 0;
    }

    @Override
    public int getDragLimitHeight(View header) {
        return 0;
    }

    @Override
    public int getDragMaxHeight(View header) {
        return 0;
    }

}
