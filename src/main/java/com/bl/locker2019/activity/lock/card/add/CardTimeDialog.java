/*
 * Shows a bottom-anchored dialog with three wheels for year, month and day, and returns the picked
 * date as a yyyy-MM-dd string. onViewCreated resets the year range to start at the current year
 * and styles the wheels through initWheelData. setWheelData then fills the wheels, selects today
 * and attaches listeners that rebuild the day wheel whenever the year or month moves, so its
 * length matches the month and leap year. Confirm passes getTimeStr's result to the
 * OnEditItemClickListener and Close calls the cancel listener; both then dismiss. All listeners
 * are cleared on dismiss and destroy.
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

public class CardTimeDialog extends DialogFragment {

    /**
     * The title is kept in the arguments bundle and is shown in the tv1 text view when the view is
     * created.
     */
    public static CardTimeDialog newInstance(String title) {
        CardTimeDialog carAddDialog = new CardTimeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        carAddDialog.setArguments(bundle);
        return carAddDialog;
    }

    private PopItemClickListener mClickListener;
    private OnEditItemClickListener mOnClickListener;
    private View.OnClickListener mOnCancelClickListener;

    public void setOnClickListener(CardTimeDialog.OnEditItemClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.mOnCancelClickListener = listener;
    }

    public Button btnEnter = null;
    public Button btnClose = null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_card_add_time, container, false);
    }

    WheelView mYear;
    WheelView mMonth;
    WheelView mDay;

    private int mInts[] = {0,1,10,30,50,100};

    private static final String[] months_big = { "1", "3", "5", "7", "8",
            "10", "12" };
    private static final String[] months_little = { "4", "6", "9", "11" };
    private boolean isStart = true;

    private long mSelectDay;

    /**
     * These statics are overwritten by every onViewCreated, so all instances share them and they
     * hold the values set by the latest one.
     */
    private static int START_YEAR = 1930;
    private static int END_YEAR = 2100;
    private int maxYear;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With current year Y, the year wheel lists Y + 100 down to Y, which is 101 entries, and
        // index i stands for year maxYear - i.
        END_YEAR = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR);
        maxYear = END_YEAR + 100;
        START_YEAR = END_YEAR;
        // Zero makes setWheelData select today instead of a stored time.
        mSelectDay = 0;

        btnEnter = view.findViewById(R.id.btn_enter);
        btnClose = view.findViewById(R.id.btn_close);

        // The year, month and day wheels are the views with ids day, hour and mins respectively.
        mYear = (WheelView) view.findViewById(R.id.day);
        mMonth = (WheelView) view.findViewById(R.id.hour);
        mDay = (WheelView) view.findViewById(R.id.mins);
        TextView tv1 = view.findViewById(R.id.tv1);

        initWheelData();
        setWheelData();

        // Without arguments the title view keeps whatever text the layout gives it.
        if (getArguments() != null) {
            tv1.setText(getArguments().getString("title"));
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(v,getTimeStr());
                }
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Turns wheel indexes back into values. The year is maxYear minus the year index, and month
     * and day are index + 1, padded to two digits by the 00 pattern. Example: with maxYear Y +
     * 100, year index 100, month index 1 and day index 8 give Y-02-09.
     */
    private String getTimeStr() {
        StringBuilder sb = new StringBuilder();
        DecimalFormat df = new DecimalFormat("00");
        String year = String.valueOf(maxYear - mYear.getCurrentItem());
        sb.append(year).append("-").append(df.format(mMonth.getCurrentItem()+1)).append("-").append(df.format(
                mDay.getCurrentItem()+1));

        return sb.toString();
    }

    private void setWheelData() {
        List<String> list_big = Arrays.asList(months_big);
        List<String> list_little = Arrays.asList(months_little);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // With mSelectDay at zero the calendar keeps the current date and only its year is set to
        // END_YEAR.
        if (mSelectDay != 0)
            calendar.setTimeInMillis(mSelectDay);
        else
            calendar.set(Calendar.YEAR, END_YEAR);
        int select_year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so it maps straight onto the month wheel index.
        // DAY_OF_MONTH starts at 1, so it is reduced by one when the day item is selected.
        int select_month = calendar.get(Calendar.MONTH);
        int select_day = calendar.get(Calendar.DAY_OF_MONTH);
        // 年（从 maxYear 倒序排列）
        int mCurrentDayIndex = 0;
        // The year list runs from maxYear down to START_YEAR. The selected year's index is maxYear
        // - select_year, which is 100 for the current year; if the selected year were outside the
        // range, the index would stay 0.
        ArrayList<String> dayListArray = new ArrayList<String>();
        StringArrayWheelAdapter dayAdapter = new StringArrayWheelAdapter();
        for (int year = maxYear;year>=START_YEAR; year--) {
            if (year == select_year) {
                mCurrentDayIndex = maxYear - select_year;
            }
            dayListArray.add(String.valueOf(year));
        }
        dayAdapter.setList(dayListArray);
        mYear.setAdapter(dayAdapter);
        mYear.setLabel(getString(R.string.year));
        mYear.setCurrentItem(mCurrentDayIndex);

        // 月
        mMonth.setAdapter(new NumericWheelAdapter(1, 12));
        mMonth.setLabel(getString(R.string.month));
        mMonth.setCurrentItem(select_month);

        // 日
        int monthaIndex = select_month + 1;
        // The day wheel's length follows the month: 31 for months in months_big and 30 for
        // months_little. February gets 29 or 28 by the Gregorian rule, so a year divisible by 100
        // but not by 400 gets 28.
        if (list_big.contains(String.valueOf(monthaIndex))) {

            mDay.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(monthaIndex))) {

            mDay.setAdapter(new NumericWheelAdapter(1, 30));
        } else {

            if ((select_year % 4 == 0 && select_year % 100 != 0) || select_year % 400 == 0)
                mDay.setAdapter(new NumericWheelAdapter(1, 29));
            else
                mDay.setAdapter(new NumericWheelAdapter(1, 28));
        }
        mDay.setLabel(getString(R.string.day));
        mDay.setCurrentItem(select_day - 1);

        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            // Rebuilds the day wheel for the current month in the newly chosen year. If the old
            // day is past the new month's end it moves to the last day; for example, day 29
            // becomes index 27, which is day 28, when February switches to a non-leap year.
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The wheel index is turned back into a year the same way getTimeStr does it.
                int year_num = maxYear - newValue;
                // 判断大小月及是否闰年,用来确定"日"的数据
                int cur_pos = mDay.getCurrentItem() + 1;
                if (list_big.contains(String.valueOf(mMonth.getCurrentItem() + 1))) {
                    mDay.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(mMonth.getCurrentItem() + 1))) {
                    mDay.setAdapter(new NumericWheelAdapter(1, 30));
                    if (cur_pos > 30) {
                        mDay.setCurrentItem(30 - 1);
                    }
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                        mDay.setAdapter(new NumericWheelAdapter(1, 29));
                        if (cur_pos > 29) {
                            mDay.setCurrentItem(29 - 1);
                        }
                    } else {
                        mDay.setAdapter(new NumericWheelAdapter(1, 28));
                        if (cur_pos > 28) {
                            mDay.setCurrentItem(28 - 1);
                        }
                    }
                }
            }
        };

        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            // The same rebuild, driven by the month wheel. The year for the leap test is read from
            // the year wheel as maxYear minus its current index. Example: moving from the 31st to
            // April sets the day to index 29, the 30th.
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                int cur_pos = mDay.getCurrentItem() + 1;
                if (list_big.contains(String.valueOf(month_num))) {
                    mDay.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    mDay.setAdapter(new NumericWheelAdapter(1, 30));
                    if (cur_pos > 30) {
                        mDay.setCurrentItem(30 - 1);
                    }
                } else {
                    if ((((maxYear - mYear.getCurrentItem()) % 4 == 0) && ((maxYear
                            - mYear.getCurrentItem()) % 100 != 0))
                            || ((maxYear - mYear.getCurrentItem()) % 400 == 0)) {
                        mDay.setAdapter(new NumericWheelAdapter(1, 29));
                        if (cur_pos > 29) {
                            mDay.setCurrentItem(29 - 1);
                        }
                    } else {
                        mDay.setAdapter(new NumericWheelAdapter(1, 28));
                        if (cur_pos > 28) {
                            mDay.setCurrentItem(28 - 1);
                        }
                    }
                }
            }
        };

        // 添加"日"监听
        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mDay.getCurrentItem();
            }
        };

        // The year and month listeners replace the day adapter on each change, so the day count
        // follows the latest year and month.
        mYear.addChangingListener(wheelListener_year);
        mMonth.addChangingListener(wheelListener_month);
        mDay.addChangingListener(wheelListener_day);
    }

    /**
     * Every wheel is non-cyclic, unshadowed and five rows tall. The sp_16 dimension is read in
     * pixels and truncated to an int for each wheel's TEXT_SIZE field.
     */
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

        int textSize = (int) getContext().getResources().getDimension(R.dimen.sp_16);
        mYear.TEXT_SIZE = textSize;
        mMonth.TEXT_SIZE = textSize;
        mDay.TEXT_SIZE = textSize;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every start once the dialog window exists. It makes the window full width with
        // wrapped height, pinned to the bottom with a transparent background.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setAttributes(layoutParams);
    }

    private DialogInterface.OnDismissListener mOnDismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Forwards the dismissal, then drops all three listeners, so a reused instance needs them
        // set again before it is shown.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
        this.mOnCancelClickListener = null;
        this.mOnClickListener = null;
        this.mOnDismissListener = null;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected final int DISMISS = 1212;
    protected final int ONCLICK = 1213;

    @Override
    public void onDestroy() {
        // onDestroy and onDestroyView clear the same listeners so none outlives the fragment.
        super.onDestroy();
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

    public interface PopItemClickListener {
        void onClick(View view);
    }

    public interface OnEditItemClickListener {
        /**
         * Receives the date string built by getTimeStr: year, month and day joined by hyphens,
         * with a two-digit month and day.
         */
        void onItemClick(View v,String timeStr);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Returns at once when the manager is destroyed. Otherwise it removes this instance in its
        // own transaction before super.show adds it, and prints any exception rather than throwing
        // it.
        if (manager.isDestroyed()) return;
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final CardTimeDialog self = this;
    private final String TAG = getClass().getSimpleName();

}
