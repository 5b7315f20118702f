package com.bl.nokeiotlibrary.http;

/**
 * The IoT cloud's reply: code 200 is success; passwd carries a password, data a frame for the lock
 * (hex) or a parsed lock answer, msgID what that answer is.
 */
public class JsonResult {
    private int code;
    private String message;
    private String passwd;
    private int msgID;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public int getMsgID() {
        return msgID;
    }

    public void setMsgID(int msgID) {
        this.msgID = msgID;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
