package com.bl.locker2019.bean;

import java.util.List;

/**
 * What an NFC tag shows when read: owner name, signature, avatar, background and links. Any status
 * other than "2" makes the screen offer to write the tag.
 */
public class TagInfoBean {

    private String name;
    private String status;
    private String iconUrl;
    private String backgroundUrl;
    private String userDesc;
    private List<TagList> tagList;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public List<TagList> getTagList() {
        return tagList;
    }

    /**
     * One link of the tag: clientType indexes the link kinds the screen knows (0 to 9).
     */
    public static class TagList {

        private int clientType;
        private String clientUrl;

        public int getClientType() {
            return clientType;
        }

        public String getClientUrl() {
            return clientUrl;
        }
    }
}
