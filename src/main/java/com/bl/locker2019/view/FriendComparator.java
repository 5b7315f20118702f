package com.bl.locker2019.view;

import com.bl.locker2019.bean.FriendBean;

import java.util.Comparator;

/**
 * Orders FriendBean objects by comparing getSelling results for their nicknames, using
 * String.compareTo.
 */
public class FriendComparator implements Comparator<FriendBean> {
    @Override
    public int compare(FriendBean o1, FriendBean o2) {
        CharacterParser parser = CharacterParser.getInstance();
        //按昵称的拼写排序
        String p1 = parser.getSelling(o1.getNickName());
        String p2 = parser.getSelling(o2.getNickName());
        return p1.compareTo(p2);
    }
}
