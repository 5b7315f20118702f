package com.bl.locker2019.bean;

/**
 * Newer app version offered by user/checkVersion. must is 1 for a forced update, 0 otherwise.
 */
public class VersionBean {

    private String version;
    private String url;
    private String desc;
    private int must;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public int getMust() {
        return must;
    }
}
