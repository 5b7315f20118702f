/*
 * Holds a single global debug flag, set by NokeLibrary.setDebug.
 */
package com.bl.nokeiotlibrary.constant;

public class Constant {

    public static boolean isShowLog = false;

}
