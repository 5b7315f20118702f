/*
 * Sorts DeviceListBean items by the string CharacterParser.getSelling produces from each name,
 * using String.compareTo, which orders by UTF-16 code units and is case-sensitive.
 */
package com.bl.locker2019.view;

import com.bl.locker2019.bean.DeviceListBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<DeviceListBean> {
    @Override
    public int compare(DeviceListBean o1, DeviceListBean o2) {
        CharacterParser characterParser = CharacterParser.getInstance();
        String pinyin1 = characterParser.getSelling(o1.getName());
        String pinyin2 = characterParser.getSelling(o2.getName());
        return pinyin1.compareTo(pinyin2);
    }
}
