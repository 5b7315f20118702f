/*
 * Orders FriendAuthBean objects by comparing, as plain strings, the values
 * CharacterParser.getSelling returns for their names.
 */
package com.bl.locker2019.view;

import com.bl.locker2019.bean.FriendAuthBean;

import java.util.Comparator;

public class FriendAuthComparator implements Comparator<FriendAuthBean> {
    @Override
    public int compare(FriendAuthBean o1, FriendAuthBean o2) {
        CharacterParser parser = CharacterParser.getInstance();
        //按名称的拼写排序
        String p1 = parser.getSelling(o1.getName());
        String p2 = parser.getSelling(o2.getName());
        return p1.compareTo(p2);
    }
}
