package com.bl.locker2019.view.wheelview;

/**
 * 滚动监听器
 * 
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始.
	 * 
	 * @param wheel
	 *            the wheelView
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滚动结束
	 * 
	 * @param wheel
	 *            the wheelView
	 */
	void onScrollingFinished(WheelView wheel);
}
