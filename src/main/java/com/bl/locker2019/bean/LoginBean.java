package com.bl.locker2019.bean;

/**
 * Result of the login calls: the session token and the numeric id of the user.
 */
public class LoginBean {

    private String token;
    private int userId;

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }
}
