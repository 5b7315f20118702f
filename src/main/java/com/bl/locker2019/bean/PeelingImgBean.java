package com.bl.locker2019.bean;

/**
 * A wallpaper or splash banner: its id, picture URL and title.
 */
public class PeelingImgBean {

    private int id;
    private String bannerUrl;
    private String bannerTitle;

    public int getId() {
        return id;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }
}
