package com.bl.locker2019.bean;

/**
 * One notice of message/announcementList: a picture and the page it opens.
 */
public class AnnouncementBean {

    private String imgUrl;
    private String contentUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
