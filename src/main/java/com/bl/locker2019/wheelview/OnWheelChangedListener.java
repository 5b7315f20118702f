/*
 * Callback interface notified when a wheel's selected value changes.
 */
package com.bl.locker2019.wheelview;

/**
 * PickerView滚动监听事件
 * 
 */
public interface OnWheelChangedListener {

	void onChanged(WheelView view, int oldValue, int newValue);
}
