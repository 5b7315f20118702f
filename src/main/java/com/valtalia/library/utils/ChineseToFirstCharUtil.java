package com.valtalia.library.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups beans by the upper-case first letter of their getChinese() name: a Latin letter as is, a
 * Chinese character by its pinyin, anything else under "#". Order within a group is kept.
 */
public class ChineseToFirstCharUtil<T> {

    public Map<String, List<T>> convertToMap(List<T> list) {
        Map<String, List<T>> map = new HashMap<>();
        for (T bean : list) {
            String key = getFirstChar(getChinese(bean));
            List<T> group = map.get(key);
            if (group == null) {
                group = new ArrayList<>();
                map.put(key, group);
            }
            group.add(bean);
        }
        return map;
    }

    /**
     * The beans (FriendBean, LockAuthBean) share no type, so the name is read by reflection.
     */
    private String getChinese(T bean) {
        try {
            Object name = bean.getClass().getMethod("getChinese").invoke(bean);
            return name == null ? null : name.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private String getFirstChar(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0 && !pinyin[0].isEmpty()) {
            return String.valueOf(Character.toUpperCase(pinyin[0].charAt(0)));
        }
        return "#";
    }
}
