/*
 * Callbacks for pager setup finishing, a page being released, and a page being selected.
 */
package com.bl.locker2019.view;

public interface OnViewPagerListener {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
