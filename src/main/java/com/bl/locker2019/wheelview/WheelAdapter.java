/*
 * String-only wheel data source giving item count, items and width.
 */
package com.bl.locker2019.wheelview;

/**
 * PickerView Adapter.
 */
public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    /**
     * 面板的常量宽度
     */
    int getMaximumLength();
}
