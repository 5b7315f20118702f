/*
 * Checks that CharacterParser spells Chinese characters in lowercase pinyin and keeps Latin
 * letters and digits as they are, and that PinyinComparator orders devices by those spellings, so
 * Chinese and Latin names sort together.
 */
package com.bl.locker2019.view;

import static org.junit.Assert.assertEquals;

import com.bl.locker2019.bean.DeviceListBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CharacterParserTest {

    @Test
    public void spellsChineseInPinyinAndKeepsOtherCharacters() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("zhangsan", parser.getSelling("张三"));
        // Latin letters and the digit pass through unchanged and only the Chinese character is
        // spelled.
        assertEquals("Tom1lv", parser.getSelling("Tom1吕"));
    }

    @Test
    public void devicesSortByTheSpellingOfTheirNames() {
        List<DeviceListBean> devices = new ArrayList<>();
        for (String name : new String[]{"赵家门", "backdoor", "李四柜", "安全锁"}) {
            DeviceListBean bean = new DeviceListBean();
            bean.setName(name);
            devices.add(bean);
        }
        Collections.sort(devices, new PinyinComparator());
        List<String> names = new ArrayList<>();
        for (DeviceListBean bean : devices) {
            names.add(bean.getName());
        }
        // Spelled, the names read anquansuo, backdoor, lisigui and zhaojiamen, which gives this
        // order.
        assertEquals(Arrays.asList("安全锁", "backdoor", "李四柜", "赵家门"), names);
    }
}
