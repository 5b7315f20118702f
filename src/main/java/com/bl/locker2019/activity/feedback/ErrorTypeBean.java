package com.bl.locker2019.activity.feedback;

/**
 * A kind of problem the user can report: dictCode is sent back with the feedback, dictLabel shown.
 */
public class ErrorTypeBean {

    private int dictCode;
    private String dictLabel;

    public int getDictCode() {
        return dictCode;
    }

    public String getDictLabel() {
        return dictLabel;
    }
}
