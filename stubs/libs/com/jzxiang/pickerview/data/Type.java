/*
 * Stand-in for jzxiang pickerview's Type (com.jzxiang.pickerview.data): which wheels TimePickerDialog
 * shows. The app uses ALL (year, month, day, hour, minute).
 */
package com.jzxiang.pickerview.data;

public enum Type {
    ALL
}
