/*
 * Generic wheel data source: width, item count, items and backing list.
 */
package com.bl.locker2019.view.wheelview;

import java.util.List;

/** 
 * PickerView Adapter.
 */
public interface WheelAdapter <T>{
	
	int getMaximumLength();
	
	int getItemsCount();

	T getItem(int index);
	
	List<T> getList();
}
