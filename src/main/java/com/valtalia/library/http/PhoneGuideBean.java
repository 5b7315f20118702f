package com.valtalia.library.http;

/**
 * Holds a guide video string, filled and read through its getter and setter.
 */
public class PhoneGuideBean {
    private String guideVideo;

    public String getGuideVideo() {
        return guideVideo;
    }

    public void setGuideVideo(String guideVideo) {
        this.guideVideo = guideVideo;
    }
}
