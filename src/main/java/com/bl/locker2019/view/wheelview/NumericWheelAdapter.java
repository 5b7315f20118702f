/*
 * Produces the wheel items on demand by formatting minValue + index as decimal text, so no list is
 * held.
 */
package com.bl.locker2019.view.wheelview;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole numbers from minValue to maxValue, both included; item 0 is minValue.
 */
public class NumericWheelAdapter implements WheelAdapter<String> {

    private int minValue;
    private int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Size of the inclusive range: 1 to 12 gives 12; a maxValue below minValue gives zero or
        // less, and getItem then returns null for every index.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return Integer.toString(minValue + index);
        }
        return null;
    }

    @Override
    public List<String> getList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < getItemsCount(); i++) {
            list.add(getItem(i));
        }
        return list;
    }

    @Override
    public int getMaximumLength() {
        // Characters in the widest number: digits of the larger magnitude, plus one for the minus
        // sign when the range goes negative, so -5 to 12 gives 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }
}
