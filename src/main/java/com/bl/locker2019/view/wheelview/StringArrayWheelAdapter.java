/*
 * Keeps the caller's list as given and answers the wheel's queries from it; setList replaces it
 * and getList returns that same list.
 */
package com.bl.locker2019.view.wheelview;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of strings in the order given.
 */
public class StringArrayWheelAdapter implements WheelAdapter<String> {

    private List<String> list = new ArrayList<>();

    public void setList(List<String> list) {
        this.list = list;
    }

    @Override
    public List<String> getList() {
        return list;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes give null.
        if (index >= 0 && index < list.size()) {
            return list.get(index);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // Longest string length in chars; an empty list gives 0, which WheelView's measuring
        // raises to 1.
        int len = 0;
        for (String s : list) {
            len = Math.max(len, s.length());
        }
        return len;
    }
}
