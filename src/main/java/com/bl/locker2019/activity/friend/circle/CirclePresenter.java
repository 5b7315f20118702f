package com.bl.locker2019.activity.friend.circle;

import com.valtalia.library.mvp.BasePresenter;

/**
 * Exists only so the activity can name a concrete presenter type.
 */
public class CirclePresenter extends BasePresenter<CircleActivity> {

}
