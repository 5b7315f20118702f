/*
 * Stand-in for jzxiang pickerview's OnDateSetListener (com.jzxiang.pickerview.listener): called with
 * the picked time when the sure button is tapped.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
