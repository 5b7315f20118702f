/*
 * Adapts a list of WheelDataBean entries to the raw WheelAdapter interface, showing each entry's
 * text with its unit appended when one is set.
 */
package com.bl.locker2019.view.wheelview;

import java.util.List;

public class WheelStringAdapter implements WheelAdapter {

    private List<WheelDataBean> list;
    private int maxLength = 50;

    /**
     * Must be called before the other methods, which all dereference the list.
     */
    public void setList(List<WheelDataBean> list) {
        this.list = list;
    }

    @Override
    public List<WheelDataBean> getList() {
        return list;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public String getItem(int index) {
        WheelDataBean bean = list.get(index);
        if (bean.unit == null) {
            return list.get(index).text;
        } else {
            return list.get(index).text + bean.unit;
        }
    }

    @Override
    public int getMaximumLength() {
        // Width is the longest text, at least 4, plus half of it: lengths 3 and 6 give 6 + 3 = 9,
        // an empty list gives 6; units are not counted.
        int len = 4;
        for (WheelDataBean wheelDataBean : list) {
            int index = wheelDataBean.text.length();
            if (index > len) {
                len = index;
            }
        }
        len += len / 2;
        return len;
    }

}
