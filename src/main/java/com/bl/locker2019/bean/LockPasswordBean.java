package com.bl.locker2019.bean;

/**
 * A password group of a lock as the server mirrors it. password holds the group number first,
 * followed by "&" and the rest.
 */
public class LockPasswordBean {

    private int id;
    private String name;
    private String password;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }
}
