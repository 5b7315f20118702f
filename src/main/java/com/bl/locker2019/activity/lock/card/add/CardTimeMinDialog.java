/*
 * Shows a bottom-anchored dialog with five wheels (year, month, day, hour, minute) and returns the
 * picked moment as a "year-MM-dd HH:mm" string. onViewCreated fixes the year range to run from the
 * current year up to 100 years later. It then styles the wheels through initWheelData and fills
 * and preselects them through setWheelData. The year and month listeners rebuild the day wheel
 * whenever month length or leap year changes. Confirm passes getTimeStr to the
 * OnEditItemClickListener, close calls the cancel listener, and both then dismiss; dismissal and
 * view or fragment destruction drop every callback.
 */
package com.bl.locker2019.activity.lock.card.add;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bl.locker2019.R;
import com.bl.locker2019.view.wheelview.NumericWheelAdapter;
import com.bl.locker2019.view.wheelview.OnWheelChangedListener;
import com.bl.locker2019.view.wheelview.StringArrayWheelAdapter;
import com.bl.locker2019.view.wheelview.WheelView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 时间（年月日时分）选择对话框
 */

public class CardTimeMinDialog extends DialogFragment {
    private final String TAG = this.getClass().getSimpleName();
    private final CardTimeMinDialog self = this;
    public Button btnEnter, btnClose;
    private PopItemClickListener mClickListener;
    private int[] mInts = {0, 1, 10, 30, 50, 100};
    private OnEditItemClickListener mOnClickListener;
    private View.OnClickListener mOnCancelClickListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    WheelView mYear;
    WheelView mMonth;
    WheelView mDay;
    WheelView mHour;
    WheelView mMins;
    private boolean isStart = true;
    protected final int DISMISS = 1212;
    protected final int ONCLICK = 1213;
    /**
     * Instant in epoch milliseconds used to preselect the wheels; 0 means none, so setWheelData
     * starts from the current time, and onViewCreated always resets it to 0.
     */
    private long mSelectDay;
    /*开始年*/
    private static int START_YEAR = 1930;
    /*结束年*/
    private static int END_YEAR = 2100;

    /**
     * The title travels in the fragment arguments, so it is still there when the framework
     * recreates the fragment; onViewCreated copies it into tv1.
     */
    public static CardTimeMinDialog newInstance(String title) {
        CardTimeMinDialog cardTimeValidDialog = new CardTimeMinDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        cardTimeValidDialog.setArguments(bundle);
        return cardTimeValidDialog;
    }

    public void setOnClickListener(OnEditItemClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        mOnCancelClickListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_card_add_time_min, container, false);
        return view;
    }

    /**
     * Value of the year wheel's first item; because the wheel lists years downward, the year for
     * index i is always maxYear - i.
     */
    private int maxYear;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Overwrites the static bounds with the current year, so for current year Y the wheel
        // lists Y+100 down to Y, 101 entries, and no earlier year can be chosen.
        END_YEAR = calendar.get(Calendar.YEAR);
        maxYear = END_YEAR + 100;
        START_YEAR = END_YEAR;
        mSelectDay = 0;
        btnEnter = view.findViewById(R.id.btn_enter);
        btnClose = view.findViewById(R.id.btn_close);
        mYear = view.findViewById(R.id.year);
        mMonth = view.findViewById(R.id.month);
        mDay = view.findViewById(R.id.day);
        mHour = view.findViewById(R.id.hour);
        mMins = view.findViewById(R.id.mins);
        TextView tv1 = view.findViewById(R.id.tv1);
        // Wheels get their look and visible-row count first, then adapters, labels and current
        // items in setWheelData.
        initWheelData();
        setWheelData();

        if (getArguments() != null) {
            tv1.setText(getArguments().getString("title"));
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onClick(v);
                }
                // Allowing state loss avoids an exception when the click arrives after the host
                // has saved its state.
                self.dismissAllowingStateLoss();
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getTimeStr is read here, before dismissal, while the wheels still hold the
                // user's choice.
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(v, getTimeStr());
                }
                self.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Builds the result from wheel indices: year is maxYear minus the index, and month and day add
     * 1 to their zero-based indices, while hour and minute indices equal their values because
     * those adapters start at 0. The "00" pattern pads to two digits, e.g. month index 2, day
     * index 4, hour 9, minute 5 give "-03-05 09:05".
     */
    private String getTimeStr() {
        DecimalFormat nf = new DecimalFormat("00");
        return (maxYear - mYear.getCurrentItem()) + "-" + nf.format(mMonth.getCurrentItem()+ 1) + "-" + nf.format(mDay.getCurrentItem() + 1) + " " + nf.format(mHour.getCurrentItem()) + ":" + nf.format(mMins.getCurrentItem());
    }

    /**
     * Months with 31 days, and below those with 30; February matches neither list, so it falls to
     * the leap-year branch. Month numbers are compared as strings.
     */
    private static final String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
    private static final String[] months_little = {"4", "6", "9", "11"};

    /*
     * 设置日期滚轮数据
     */
    private void setWheelData() {
        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);

        // 获取当前年月日
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        if (mSelectDay != 0) {
            calendar.setTimeInMillis(mSelectDay);
        } else {
            // With no preset instant the calendar keeps today's month, day and time; the year
            // stays the same because END_YEAR was just set to the current year.
            calendar.set(Calendar.YEAR, END_YEAR);
        }
        int cur_year = calendar.get(Calendar.YEAR);
        int cur_month = calendar.get(Calendar.MONTH);
        int cur_day = calendar.get(Calendar.DAY_OF_MONTH);

        // 年（从 maxYear 递减到 START_YEAR）
        int curItem = 0;
        ArrayList<String> datas = new ArrayList<>();
        StringArrayWheelAdapter adapter = new StringArrayWheelAdapter();
        // Fills years from maxYear down; curItem becomes maxYear - cur_year when that year is in
        // range, e.g. the current year sits at index 100, the last entry. A preset year outside
        // the range leaves curItem at 0.
        for (int i = maxYear; i >= START_YEAR; i--) {
            if (i == cur_year) {
                curItem = maxYear - cur_year;
            }
            datas.add(String.valueOf(i));
        }
        adapter.setList(datas);
        mYear.setAdapter(adapter);
        mYear.setLabel(getString(R.string.year));
        mYear.setCurrentItem(curItem);

        // 月
        mMonth.setAdapter(new NumericWheelAdapter(1, 12));
        mMonth.setLabel(getString(R.string.month));
        // Calendar months are zero-based, matching this wheel's index for values 1 to 12.
        mMonth.setCurrentItem(cur_month);

        // 日
        if (list_big.contains(String.valueOf(cur_month + 1))) {
            mDay.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(cur_month + 1))) {
            mDay.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400, so 2100
            // gets 28 days.
            if ((cur_year % 4 == 0 && cur_year % 100 != 0)
                    || cur_year % 400 == 0)
                mDay.setAdapter(new NumericWheelAdapter(1, 29));
            else
                mDay.setAdapter(new NumericWheelAdapter(1, 28));
        }
        mDay.setLabel(getString(R.string.day));
        // Day index is the day minus one, since the adapter starts at 1.
        mDay.setCurrentItem(cur_day - 1);

        //设置时间分钟
        mHour.setAdapter(new NumericWheelAdapter(0, 23));
        mHour.setLabel(getString(R.string.hour));
        mHour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));

        mMins.setAdapter(new NumericWheelAdapter(0, 59));
        mMins.setLabel(getString(R.string.minute));
        mMins.setCurrentItem(calendar.get(Calendar.MINUTE));

        // 添加change事件
        mYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Recomputes the day count for the chosen year and current month; when the old day
                // is past the new month's end it is clamped to the last index, e.g. day 31 in a
                // 30-day month moves to index 29. A 31-day month needs no clamp.
                int year = maxYear - newValue;
                int curDay = mDay.getCurrentItem() + 1;
                if (list_big.contains(String.valueOf(mMonth.getCurrentItem() + 1))) {
                    mDay.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(mMonth.getCurrentItem() + 1))) {
                    mDay.setAdapter(new NumericWheelAdapter(1, 30));
                    if (curDay > 30) {
                        mDay.setCurrentItem(29);
                    }
                } else {
                    if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                        mDay.setAdapter(new NumericWheelAdapter(1, 29));
                        if (curDay > 29) {
                            mDay.setCurrentItem(28);
                        }
                    } else {
                        mDay.setAdapter(new NumericWheelAdapter(1, 28));
                        if (curDay > 28) {
                            mDay.setCurrentItem(27);
                        }
                    }
                }
            }
        });

        // 添加change事件
        mMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Same day-count rebuild as the year listener, but the month comes from the new
                // index and the year from the year wheel's current item.
                int month = newValue + 1;
                int curDay = mDay.getCurrentItem() + 1;
                if (list_big.contains(String.valueOf(month))) {
                    mDay.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month))) {
                    mDay.setAdapter(new NumericWheelAdapter(1, 30));
                    if (curDay > 30) {
                        mDay.setCurrentItem(29);
                    }
                } else {
                    if ((maxYear - mYear.getCurrentItem()) % 4 == 0
                            && (maxYear - mYear.getCurrentItem()) % 100 != 0
                            || (maxYear - mYear.getCurrentItem()) % 400 == 0) {
                        mDay.setAdapter(new NumericWheelAdapter(1, 29));
                        if (curDay > 29) {
                            mDay.setCurrentItem(28);
                        }
                    } else {
                        mDay.setAdapter(new NumericWheelAdapter(1, 28));
                        if (curDay > 28) {
                            mDay.setCurrentItem(27);
                        }
                    }
                }


            }
        });
        mDay.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int curDay = mDay.getCurrentItem();
            }
        });

    }

    private void initWheelData() {
        mYear.setCyclic(false);
        mYear.showShadow(false);
        mYear.setVisibleItems(5);
        mMonth.setCyclic(false);
        mMonth.showShadow(false);
        mMonth.setVisibleItems(5);
        mDay.setCyclic(false);
        mDay.showShadow(false);
        mDay.setVisibleItems(5);
        mHour.setCyclic(false);
        mHour.showShadow(false);
        mHour.setVisibleItems(5);
        mMins.setCyclic(false);
        mMins.showShadow(false);
        mMins.setVisibleItems(5);
        // getDimension already converts to pixels, which are then cast to int and written into
        // each wheel's public TEXT_SIZE field.
        int textSize = (int) getContext().getResources().getDimension(R.dimen.sp_16);
        mYear.TEXT_SIZE = textSize;
        mMonth.TEXT_SIZE = textSize;
        mDay.TEXT_SIZE = textSize;
        mHour.TEXT_SIZE = textSize;
        mMins.TEXT_SIZE = textSize;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set after super.onStart so the dialog window exists; it spans full
        // width at the screen bottom, and the transparent background leaves only the layout's own
        // background visible.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Forwards the dismiss and then drops all three callbacks, so a dialog shown again needs
        // its listeners set anew.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
        mOnCancelClickListener = null;
        mOnClickListener = null;
        mOnDismissListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the callbacks again in case destruction happens without a dismiss.
        if (mOnDismissListener != null) {
            mOnDismissListener = null;
        }
        if (mOnCancelClickListener != null) {
            mOnCancelClickListener = null;
        }
        if (mOnClickListener != null) {
            mOnClickListener = null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Same clearing when only the view is torn down.
        if (mOnDismissListener != null) {
            mOnDismissListener = null;
        }
        if (mOnCancelClickListener != null) {
            mOnCancelClickListener = null;
        }
        if (mOnClickListener != null) {
            mOnClickListener = null;
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Silently does nothing if the manager is destroyed; otherwise removes this instance from
        // the manager before showing it again, and any exception from either step is printed
        // rather than thrown.
        if (manager.isDestroyed()) {
            return;
        }
        try {
            manager.beginTransaction().remove(self).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface PopItemClickListener {
        void onClick(View v);
    }

    /**
     * Receives the confirm button and the time string built by getTimeStr.
     */
    public interface OnEditItemClickListener {
        void onItemClick(View v, String content);
    }
}
