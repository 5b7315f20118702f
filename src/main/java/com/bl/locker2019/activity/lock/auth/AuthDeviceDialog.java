/*
 * Shows a bottom-anchored dialog where the user picks either a date range or a use count for a
 * device authorization and reports the choice through OnEditItemClickListener. In time mode three
 * wheels (year offset from the current year, month, day) write a yyyy-MM-dd string into whichever
 * of the start or end field is active, tracked by isStart. The enter button is two-step there: the
 * first press moves from start to end and pre-fills the end one month later, and the second press
 * validates both dates and reports them. In count mode a three-column grid picks one of six counts
 * from mInts. All callbacks are cleared on dismiss and destroy, so they must be set again before
 * each show.
 */
package com.bl.locker2019.activity.lock.auth;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.view.wheelview.NumericWheelAdapter;
import com.bl.locker2019.view.wheelview.OnWheelChangedListener;
import com.bl.locker2019.view.wheelview.WheelView;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.valtalia.library.utils.ToastUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AuthDeviceDialog extends DialogFragment {
    private final String TAG = getClass().getSimpleName();
    private final AuthDeviceDialog self = this;

    private DialogInterface.OnDismissListener mOnDismissListener;
    private PopItemClickListener mClickListener;


    public Button btnEnter;
    public Button btnClose;
    WheelView mYear;
    WheelView mMonth;
    WheelView mDay;

    EditText etStartTime;
    EditText etEndTime;

    /**
     * Always reset to 0 in onViewCreated, so setWheelData positions the wheels on today's month
     * and day.
     */
    private long mSelectDay;


    private OnEditItemClickListener mOnClickListener;
    private View.OnClickListener mOnCancelClickListener;
    private int maxYear;
    /**
     * Months with 31 and 30 days, as 1-based strings compared against the month wheel index plus
     * one; February is whatever falls in neither list.
     */
    private static final String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
    private static final String[] months_little = { "4", "6", "9", "11" };
    /**
     * Static, so shared by every instance; onViewCreated overwrites both with the current year,
     * making START_YEAR plus the year wheel index the displayed year.
     */
    private static int START_YEAR = 1930 ,END_YEAR = 2100;
    /**
     * Grid position to use count: position 0 (the arg count -1) reports 0, and positions 1 to 5
     * report 1, 10, 30, 50 and 100.
     */
    private int [] mInts = new int[]{0, 1, 10, 30, 50, 100};

    TextView tv_hint_time;

    /**
     * isAuth restyles the close button as a cancel-authorization action; count preselects the
     * matching grid cell, and values outside -1, 1, 10, 30, 50 and 100 leave nothing preselected.
     */
    public static AuthDeviceDialog newInstance(boolean isAuth, final int count) {
        AuthDeviceDialog fragment = new AuthDeviceDialog();
        Bundle args = new Bundle();
        args.putBoolean("isAuth", isAuth);
        args.putInt("count", count);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnClickListener(OnEditItemClickListener clickListener) {
        this.mOnClickListener = clickListener;
    }

    public void setOnCancelClickListener(View.OnClickListener clickListener) {
        this.mOnCancelClickListener = clickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_auth, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both year bounds collapse to the current year, so the year wheel's index 0 is this year
        // and index n is n years ahead.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        END_YEAR = calendar.get(Calendar.YEAR);
        maxYear = END_YEAR + 100;
        START_YEAR = END_YEAR;
        mSelectDay = 0L;
        btnEnter = view.findViewById(R.id.btn_enter);
        btnClose = view.findViewById(R.id.btn_close);
        mYear = (WheelView) view.findViewById(R.id.day);
        mMonth = (WheelView) view.findViewById(R.id.hour);
        mDay = (WheelView) view.findViewById(R.id.mins);

        TextView tvTitle1 = view.findViewById(R.id.tv_title1);
        TextView tvTitle2 = view.findViewById(R.id.tv_title2);

        etStartTime = view.findViewById(R.id.et_start_time);
        etEndTime = view.findViewById(R.id.et_end_time);
        tv_hint_time = view.findViewById(R.id.tv_hint_time);

        View view2 = view.findViewById(R.id.view2);


        RelativeLayout rlTime = view.findViewById(R.id.rl_time);


        RadioGroup radioGroup = view.findViewById(R.id.radio_group);


        // Styling must come before setWheelData, which installs adapters and listeners on the same
        // wheels.
        initWheelData();
        setWheelData();


        if (getArguments() != null && getArguments().getBoolean("isAuth")) {
            btnClose.setBackgroundResource(R.drawable.shape_close_auth_btn);
            btnClose.setTextColor(Color.parseColor("#F8606B"));
            btnClose.setText(getString(R.string.cancel_auth1));
        }

        //设备授权次数
        RecyclerView recyclerView = view.findViewById(R.id.recycler_count);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        AuthDeviceAdapter authDeviceAdapter = new AuthDeviceAdapter(getContext());
        authDeviceAdapter.setOnItemClickListener(new AuthDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                authDeviceAdapter.setSelect(position);
                authDeviceAdapter.notifyDataSetChanged();

            }
        });
        recyclerView.setAdapter(authDeviceAdapter);


        // Maps the incoming count to a grid position, for example count 30 gives index 3;
        // unmatched counts keep -1 and skip the preselect below.
        int index = -1;
        if (getArguments().getInt("count") == -1) {//永久授权
            index = 0;
        }
        if (getArguments().getInt("count") == 1) {//一次授权
            index = 1;
        }
        if (getArguments().getInt("count") == 10) {//十次授权
            index = 2;
        }
        if (getArguments().getInt("count") == 30) {//30次授权
            index = 3;
        }
        if (getArguments().getInt("count") == 50) {//50次授权
            index = 4;
        }
        if (getArguments().getInt("count") == 100) {//100次授权
            index = 5;
        }

        if (index >= 0) {
            authDeviceAdapter.setSelect(index);
            authDeviceAdapter.notifyDataSetChanged();
        }


        // Notifies the cancel callback, if set, before dismissing, so the caller sees the click
        // while the dialog is still attached.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });


        // Also fires on programmatic setText, so every wheel change re-evaluates the past-date
        // hint for the start field.
        etStartTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Today is formatted to yyyy-MM-dd and parsed back, so the comparison is at
                // whole-day granularity: a start date of today does not show the hint.
                long startDay = TimeUtils.string2Milliseconds(etStartTime.getText().toString(), new SimpleDateFormat("yyyy-MM-dd"));
                long endDay = TimeUtils.string2Milliseconds(etEndTime.getText().toString(), new SimpleDateFormat("yyyy-MM-dd"));
                long currentDay = TimeUtils.string2Milliseconds(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd")), new SimpleDateFormat("yyyy-MM-dd"));
                if (currentDay > startDay) {
                    tv_hint_time.setVisibility(View.VISIBLE);
                } else {
                    tv_hint_time.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        etEndTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shares tv_hint_time with the start watcher, so whichever field changed last
                // decides whether the hint shows.
                long endDay = TimeUtils.string2Milliseconds(etEndTime.getText().toString(), new SimpleDateFormat("yyyy-MM-dd"));
                long currentDay = TimeUtils.string2Milliseconds(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd")), new SimpleDateFormat("yyyy-MM-dd"));
                if (currentDay > endDay) {
                    tv_hint_time.setVisibility(View.VISIBLE);
                } else {
                    tv_hint_time.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // With no confirm callback the press only dismisses; the time branch's first step is the
        // only path that returns without dismissing.
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    if (radioGroup.getCheckedRadioButtonId() == R.id.radio_btn_time) {
                        // First step: switch to end mode and seed the end date one month after the
                        // start the wheels currently show.
                        if (isStart) {
                            isStart = !isStart;
                            etEndTime.setBackgroundResource(R.drawable.shape_auth_dialog_et_bg_s);
                            tvTitle2.setText(R.string.End_time);
                            etStartTime.setBackgroundResource(R.drawable.shape_auth_dialog_et_bg_n);
                            // December (index 11) wraps to January and moves the year forward,
                            // e.g. 2024-12-15 becomes 2025-01-15; the year only advances while its
                            // index is below 99, otherwise only the month wraps.
                            if(mMonth.getCurrentItem() >= 11){
                                mMonth.setCurrentItem(0);
                                if(mYear.getCurrentItem() < 99){
                                    mYear.setCurrentItem(mYear.getCurrentItem() + 1);
                                }
                            } else{
                                mMonth.setCurrentItem(mMonth.getCurrentItem() + 1 );
                            }
                            // Written explicitly so the end field is filled whether or not the
                            // wheel moves above update it.
                            etEndTime.setText(getTimeStr());
                            btnEnter.setText(R.string.confirm);
                            // Keeps the dialog open for the user to adjust the end date before
                            // confirming.
                            return;
                        } else {
                            long startDay = TimeUtils.string2Milliseconds(etStartTime.getText().toString(), new SimpleDateFormat("yyyy-MM-dd"));
                            long endDay = TimeUtils.string2Milliseconds(etEndTime.getText().toString(), new SimpleDateFormat("yyyy-MM-dd"));
                            long currentDay = TimeUtils.string2Milliseconds(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd")), new SimpleDateFormat("yyyy-MM-dd"));

                            // Rejects a start earlier than today (midnight-parsed), then an end
                            // that is before or equal to the start; each failure toasts and keeps
                            // the dialog open.
                            if (currentDay > startDay) {
                                ToastUtils.show(getString(R.string.time_error_hint));
                                return;
                            }

                            if (startDay > endDay) {
                                ToastUtils.show(getString(R.string.time_error_hint1));
                                return;
                            }

                            if(startDay == endDay){
                                ToastUtils.show(getString(R.string.time_error_hint1));
                                return;
                            }


                            // Type 0 means a time range; start and end are passed as millis, and
                            // the count argument is unused at 0.
                            mOnClickListener.onItemClick(v, 0, startDay, endDay, 0);
                        }

                    } else {//1 无限次授权，2 有限次授权
                        // Type 1 for the first grid cell (permanent), type 2 for any limited
                        // count, with the count taken from mInts.
                        int t = 2;
                        if (authDeviceAdapter.getSelect() == 0) {
                            t = 1;
                        }
                        mOnClickListener.onItemClick(v, t, 0L, 0L , mInts[authDeviceAdapter.getSelect()]);
                    }
                }
                dismissAllowingStateLoss();
            }
        });

        // Set after the watchers are attached so the hint reflects the initial start date.
        etStartTime.setText(getTimeStr());

        // Returns to start mode without rewriting the start text; later wheel moves write into the
        // start field.
        etStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = true;
                etStartTime.setBackgroundResource(R.drawable.shape_auth_dialog_et_bg_s);
                tvTitle2.setText(getString(R.string.start_time));
                etEndTime.setBackgroundResource(R.drawable.shape_auth_dialog_et_bg_n);
                btnEnter.setText(R.string.next);
            }
        });

        etEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = false;
                etEndTime.setBackgroundResource(R.drawable.shape_auth_dialog_et_bg_s);
                tvTitle2.setText(R.string.End_time);
                etStartTime.setBackgroundResource(R.drawable.shape_auth_dialog_et_bg_n);
                // Entering end mode overwrites the end field with the wheels' current date,
                // discarding any earlier end value.
                etEndTime.setText(getTimeStr());
                btnEnter.setText(R.string.confirm);
            }
        });


        // Count mode hides every time control and the hint; time mode shows them and recomputes
        // the hint from the end field alone.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_btn_count) {
                    rlTime.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    tvTitle1.setText(getString(R.string.perpetual_authorization));
                    tvTitle2.setVisibility(View.GONE);
                    etStartTime.setVisibility(View.GONE);
                    etEndTime.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    tv_hint_time.setVisibility(View.GONE);
                    btnEnter.setText(R.string.confirm);
                } else {
                    btnEnter.setText(R.string.next);
                    recyclerView.setVisibility(View.GONE);
                    tvTitle1.setText(getString(R.string.time_limit_setting));
                    rlTime.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    etStartTime.setVisibility(View.VISIBLE);
                    etEndTime.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);

                    long endDay = TimeUtils.string2Milliseconds(etEndTime.getText().toString(), new SimpleDateFormat("yyyy-MM-dd"));
                    long currentDay = TimeUtils.string2Milliseconds(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd")), new SimpleDateFormat("yyyy-MM-dd"));
                    if (currentDay > endDay) {
                        tv_hint_time.setVisibility(View.VISIBLE);
                    } else {
                        tv_hint_time.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Called after the listener is attached so that selecting time mode here goes through the
        // listener above.
        radioGroup.check(R.id.radio_btn_time);//默认选择时间授权
    }

    /**
     * true while wheel changes write into the start field, false while they write into the end
     * field; read by all three wheel listeners and the enter button.
     */
    private boolean isStart = true;

    /**
     * Builds yyyy-MM-dd from the wheels: current year plus the year index, with month and day as
     * index plus one, zero-padded. For example, in 2024 with indexes 1, 2 and 4 it gives
     * 2025-03-05.
     */
    private String getTimeStr() {

        DecimalFormat df2 = new DecimalFormat("00");
        int year = Integer.parseInt(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy")));
        int month = mMonth.getCurrentItem() + 1 ;
        int day = mDay.getCurrentItem() + 1;
        String str = (year + mYear.getCurrentItem()) + "-" +df2.format(month) + "-" + df2.format(day);
        return str;
    }


    /**
     * Installs year, month and day adapters positioned on today, then listeners that keep the day
     * range valid for the chosen month and year and push the date into the active field.
     */
    private void setWheelData() {

        List<String> list_big = Arrays.asList(months_big);
        List<String> list_little = Arrays.asList(months_little);


        // mSelectDay is 0 here, so the calendar holds today with its year set to END_YEAR, which
        // is also the current year.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        if (mSelectDay != 0) {
            calendar.setTimeInMillis(mSelectDay);
        } else {
            calendar.set(Calendar.YEAR, END_YEAR);
        }
        int selectYear = calendar.get(Calendar.YEAR);
        int selectMonth = calendar.get(Calendar.MONTH);
        int selectDay = calendar.get(Calendar.DAY_OF_MONTH);

        List<String> yearData = new ArrayList<>();


        int year = Integer.parseInt(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy")));
        // 101 entries, this year through 100 years ahead; index 0 is selected so the year matches
        // START_YEAR plus 0.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(year, 100 + year);
        mYear.setAdapter(numericWheelAdapter);
        mYear.setLabel(getString(R.string.year));
        mYear.setCurrentItem(0);


        mMonth.setAdapter(new NumericWheelAdapter(1, 12));
        mMonth.setLabel(getString(R.string.month));
        // Calendar.MONTH is 0-based, matching the wheel index for months 1 to 12.
        mMonth.setCurrentItem(selectMonth);

        // The day wheel range depends on the month: 31 or 30 days from the lists, otherwise
        // February at 29 or 28 days.
        if (list_big.contains(String.valueOf(selectMonth + 1))) {
            mDay.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(selectMonth + 1))) {
            mDay.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // Gregorian rule: divisible by 4 but not by 100, or divisible by 400, so 2000 is leap
            // and 2100 is not.
            if ((selectYear % 4 == 0 && selectYear % 100 != 0) || selectYear % 400 == 0) {
                mDay.setAdapter(new NumericWheelAdapter(1, 29));
            } else {
                mDay.setAdapter(new NumericWheelAdapter(1, 28));
            }
        }
        mDay.setLabel(getString(R.string.day));
        // Day of month is 1-based and the wheel index is 0-based.
        mDay.setCurrentItem(selectDay - 1);


        // The day count is read before swapping the adapter, then clamped to the new month length,
        // e.g. day 31 on a 30-day month becomes index 29 (day 30).
        OnWheelChangedListener listener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Converts the year index back to a calendar year for the February leap check.
                int year_num = newValue + START_YEAR;
                int day_num = mDay.getCurrentItem() + 1;
                //判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(mMonth.getCurrentItem() + 1))) {
                    mDay.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(mMonth.getCurrentItem() + 1))) {
                    mDay.setAdapter(new NumericWheelAdapter(1, 30));
                    if (day_num > 30) {
                        mDay.setCurrentItem(29);
                    }
                } else {
                    if (year_num % 4 == 0 && year_num % 100 != 0 || year_num % 400 == 0) {
                        mDay.setAdapter(new NumericWheelAdapter(1, 29));
                        if (day_num > 29) {
                            mDay.setCurrentItem(28);
                        }
                    } else {
                        mDay.setAdapter(new NumericWheelAdapter(1, 28));
                        if (day_num > 28) {
                            mDay.setCurrentItem(27);
                        }
                    }
                }
                // After the range is fixed the active field gets the new date; onTextChanged then
                // refreshes the hint.
                if(isStart){
                    etStartTime.setText(getTimeStr());
                }else {
                    etEndTime.setText(getTimeStr());
                }
            }
        };
        // Same clamping as the year listener but keyed on the new month, e.g. moving to February
        // 2027 with day 30 sets index 27 (day 28).
        OnWheelChangedListener listener_month = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int month_num = newValue + 1;
                int day_num = mDay.getCurrentItem() + 1;
                //判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    mDay.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    mDay.setAdapter(new NumericWheelAdapter(1, 30));
                    if (day_num > 30) {
                        mDay.setCurrentItem(29);
                    }
                } else {
                    // Uses the year wheel's current year for the leap check, so February in 2028
                    // allows 29 days.
                    if (((mYear.getCurrentItem() + START_YEAR) % 4 == 0 && (mYear.getCurrentItem() + START_YEAR) % 100 != 0) || ((mYear.getCurrentItem() + START_YEAR) % 400 == 0)) {
                        mDay.setAdapter(new NumericWheelAdapter(1, 29));
                        if (day_num > 29) {
                            mDay.setCurrentItem(28);
                        }
                    } else {
                        mDay.setAdapter(new NumericWheelAdapter(1, 28));
                        if (day_num > 28) {
                            mDay.setCurrentItem(27);
                        }
                    }
                }
                if(isStart){
                    etStartTime.setText(getTimeStr());
                }else {
                    etEndTime.setText(getTimeStr());
                }
            }
        };
        // Only mirrors the chosen day into the active field; the range is kept valid by the month
        // and year listeners.
        OnWheelChangedListener listener_day = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int day_num = mDay.getCurrentItem();
                if(isStart){
                    etStartTime.setText(getTimeStr());
                }else {
                    etEndTime.setText(getTimeStr());
                }

            }
        };
        // Attached last, so setting initial positions above does not write into the fields before
        // they are set up.
        mYear.addChangingListener(listener_year);
        mMonth.addChangingListener(listener_month);
        mDay.addChangingListener(listener_day);
    }


    /**
     * Must run after the wheels are found and before setWheelData; each wheel is non-cyclic,
     * unshadowed and shows five rows.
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

        // getDimension returns pixels, so the sp value is already scaled for the screen when
        // assigned to each wheel.
        int TEXT_SIZE = (int) getContext().getResources().getDimension(R.dimen.sp_16);

        mYear.TEXT_SIZE = TEXT_SIZE;
        mMonth.TEXT_SIZE = TEXT_SIZE;
        mDay.TEXT_SIZE = TEXT_SIZE;
    }

    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    /**
     * Runs once the dialog window exists, stretching it to full width at the screen bottom with a
     * transparent background so the layout's own shapes show.
     */
    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        dialog.getWindow().setAttributes(params);
    }

    /**
     * The external dismiss listener runs first, then all callbacks are dropped, so a later show of
     * this instance reports nothing until they are set again.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null)
            mOnDismissListener.onDismiss(dialog);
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

    /**
     * Drops the callbacks so the destroyed fragment holds no reference to the caller.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOnDismissListener != null)
            mOnDismissListener = null;
        if (mOnCancelClickListener != null)
            mOnCancelClickListener = null;
        if (mOnClickListener != null)
            mOnClickListener = null;
    }

    /**
     * Same clearing as onDestroy, applied when the view is torn down, so a recreated view starts
     * with no callbacks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mOnDismissListener != null)
            mOnDismissListener = null;
        if (mOnCancelClickListener != null)
            mOnCancelClickListener = null;
        if (mOnClickListener != null)
            mOnClickListener = null;
    }

    /**
     * Does nothing if the manager is destroyed; any exception from the show is printed and
     * swallowed, so the dialog may silently not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager.isDestroyed()) return;
        try {
            // Removes this fragment first so showing an instance that is already added goes
            // through a fresh add.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface PopItemClickListener {
        void onClick(View v);
    }

    /**
     * type 0 is a date range with time and time2 as start and end millis; type 1 is unlimited and
     * type 2 limited by erro, the count from mInts.
     */
    public interface OnEditItemClickListener {
        void onItemClick(View v, int type, long time, long time2, int erro);
    }


    protected final int DISMISS = 1212;
    protected final int ONCLICK = 1213;


}
