package com.bl.locker2019.activity.user.collection;

import com.bl.locker2019.activity.shop.ShopBeanV2;

/**
 * One kept video of /video/videoKeepList, wrapping the video itself.
 */
public class CollectVideoBean {

    private ShopBeanV2 videoEntity;

    public ShopBeanV2 getVideoEntity() {
        return videoEntity;
    }
}
