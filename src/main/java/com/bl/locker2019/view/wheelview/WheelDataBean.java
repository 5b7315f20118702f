/*
 * Plain holder for one wheel entry's title, text and unit.
 */
package com.bl.locker2019.view.wheelview;

public class WheelDataBean {
    public String title;
    public String text;
    public String unit;
}
