/*
 * Stand-in for jzxiang pickerview's TimePickerDialog (com.jzxiang.pickerview), a wheel date-time picker
 * that is not served on Maven Central. A plain dialog fragment: a title bar (cancel, title, sure) in
 * the theme colour over one NumberPicker per field (year, month, day, hour, minute), each followed by
 * its unit text. The wheels start at the current time; the picked time is kept within min..max when
 * sure is tapped, then handed to the callback.
 */
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Builds a date-time dialog of five NumberPickers (year, month, day, hour, minute) from values the
 * Builder writes straight into the fragment's fields, and on sure clamps the picked time to the
 * minimum and, when one is set, the maximum before calling the callback. Only the year wheel
 * follows min and max; month, day, hour and minute always span their full ranges, so a time
 * outside the limits is pulled back only on sure, whereas the library narrows those wheels at the
 * boundary years as they turn. setType is ignored and five wheels always show, unlike the library,
 * where a type such as YEAR_MONTH_DAY drops wheels.
 */
public class TimePickerDialog extends DialogFragment {
    /** Without a maximum the year wheel runs this many years past the minimum. */
    private static final int YEAR_COUNT = 50;

    private OnDateSetListener callBack;
    private String cancelText;
    private String sureText;
    private String titleText;
    private final String[] unitTexts = new String[5];
    private boolean cyclic = true;
    private long currentMillseconds = System.currentTimeMillis();
    private long minMillseconds;
    private long maxMillseconds;
    private int themeColor;
    private int normalColor = Color.GRAY;
    private int selectorColor = Color.BLACK;
    private int textSize = 12;

    private final NumberPicker[] wheels = new NumberPicker[5];

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(requireContext());
        bar.setBackgroundColor(themeColor);
        TextView cancel = barText(cancelText, 0);
        cancel.setOnClickListener(v -> dismiss());
        TextView sure = barText(sureText, 0);
        sure.setOnClickListener(v -> sure());
        bar.addView(cancel);
        bar.addView(barText(titleText, 1));
        bar.addView(sure);
        root.addView(bar);

        Calendar min = calendar(minMillseconds);
        Calendar current = calendar(currentMillseconds);
        int maxYear = maxMillseconds != 0 ? calendar(maxMillseconds).get(Calendar.YEAR) : min.get(Calendar.YEAR) + YEAR_COUNT;
        LinearLayout row = new LinearLayout(requireContext());
        row.setGravity(Gravity.CENTER);
        int[][] ranges = {{min.get(Calendar.YEAR), maxYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}};
        int[] values = {current.get(Calendar.YEAR), current.get(Calendar.MONTH) + 1, current.get(Calendar.DAY_OF_MONTH),
                current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE)};
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(requireContext());
            wheel.setMinValue(ranges[i][0]);
            wheel.setMaxValue(ranges[i][1]);
            wheel.setValue(Math.max(ranges[i][0], Math.min(ranges[i][1], values[i])));
            wheel.setWrapSelectorWheel(cyclic);
            wheel.setTextColor(selectorColor);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
            wheels[i] = wheel;
            row.addView(wheel);
            TextView unit = new TextView(requireContext());
            unit.setText(unitTexts[i]);
            unit.setTextColor(normalColor);
            unit.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            row.addView(unit);
        }
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        updateDays();
        root.addView(row);
        dialog.setContentView(root);
        return dialog;
    }

    private TextView barText(String text, float weight) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new LinearLayout.LayoutParams(weight == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : 0,
                LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /** The day wheel ends at the last day of the picked month. */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void sure() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue(), wheels[3].getValue(), wheels[4].getValue());
        long millseconds = Math.max(minMillseconds, c.getTimeInMillis());
        if (maxMillseconds != 0) {
            millseconds = Math.min(maxMillseconds, millseconds);
        }
        callBack.onDateSet(this, millseconds);
        dismiss();
    }

    private static Calendar calendar(long millseconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millseconds);
        return c;
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String text) {
            dialog.cancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            dialog.sureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            dialog.titleText = text;
            return this;
        }

        public Builder setYearText(String text) {
            dialog.unitTexts[0] = text;
            return this;
        }

        public Builder setMonthText(String text) {
            dialog.unitTexts[1] = text;
            return this;
        }

        public Builder setDayText(String text) {
            dialog.unitTexts[2] = text;
            return this;
        }

        public Builder setHourText(String text) {
            dialog.unitTexts[3] = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            dialog.unitTexts[4] = text;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            dialog.cyclic = cyclic;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            dialog.currentMillseconds = millseconds;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            dialog.maxMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        /**
         * ALL is the only type the app shows, and the dialog always has its five wheels.
         */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            dialog.normalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            dialog.selectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            dialog.textSize = size;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
