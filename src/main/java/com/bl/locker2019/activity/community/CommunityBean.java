package com.bl.locker2019.activity.community;

import java.io.Serializable;

/**
 * A community post. imagePath is a comma-separated list of picture URLs. keep is 1 when the user
 * follows the post; keepId is that follow's id, null when not followed.
 */
public class CommunityBean implements Serializable {

    private int id;
    private String title;
    private String topic;
    private String content;
    private String imagePath;
    private String nickName;
    private String picUrl;
    private int keep;
    private int keepCount;
    private Integer keepId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic() {
        return topic;
    }

    public String getContent() {
        return content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getKeep() {
        return keep;
    }

    public void setKeep(int keep) {
        this.keep = keep;
    }

    public int getKeepCount() {
        return keepCount;
    }

    public void setKeepCount(int keepCount) {
        this.keepCount = keepCount;
    }

    public Integer getKeepId() {
        return keepId;
    }

    public void setKeepId(Integer keepId) {
        this.keepId = keepId;
    }
}
