/*
 * Maps wheel positions over an inclusive min-to-max integer range onto strings in a data array
 * indexed by value, not by position.
 */
package com.bl.locker2019.wheelview;

public class MyWheelAdapter implements WheelAdapter {

    private int minValue;
    private int maxValue;
    private String[] data;

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public MyWheelAdapter(int minValue, int maxValue, String[] data) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.data = data;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        // Out-of-range positions yield null; position i reads data[minValue + i], so data needs at
        // least maxValue + 1 entries.
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return data[value];
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // Digits of the larger magnitude, plus one for a minus sign: min -5, max 12 gives 2 + 1 =
        // 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }
}
