package com.bl.locker2019.activity.log;

import android.os.Bundle;

/**
 * One page of a ViewPageAdapter: its title, tag, fragment class and the arguments it is made with.
 */
public class ViewPageInfo {

    public final String title;
    public final String tag;
    public final Class<?> clss;
    public final Bundle args;

    public ViewPageInfo(String title, String tag, Class<?> clss, Bundle args) {
        this.title = title;
        this.tag = tag;
        this.clss = clss;
        this.args = args;
    }
}
