/*
 * Holds a global log switch and fixed string names shared across the library.
 */
package com.valtalia.library.constant;

public class Constant {

    //是否显示日志
    public static boolean isShowLog = false;


    public static String USERID = "userId";
    public static String TOKEN = "token";
    public static String LOGIN_USER = "login_user";
    public static String PUSH_CID = "push_cid";
}
