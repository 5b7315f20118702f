/*
 * Edits one friend's authorization on one lock in one of three ways: unlimited access through the
 * switch, a start and end period through two date dialogs, or a number of opens through a count
 * dialog. initViews reads the ids, type, count and times from the intent, then sets the switch and
 * labels. Each confirmed choice ends in a call to the presenter's authLock with the type and
 * values. The dialogs share selectType and isStartTime: confirming a start time opens the end-time
 * dialog, and confirming the end time sends type 0 with both times. onScrollingFinished keeps
 * startTime, endTime or openCount in step with the wheels.
 */
package com.bl.locker2019.activity.lock.auth;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.wheelview.NumericWheelAdapter;
import com.bl.locker2019.wheelview.OnWheelScrollListener;
import com.bl.locker2019.wheelview.WheelView;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.Logger;

import java.util.Calendar;

/**
 * 锁的授权设置
 */
@RequiresPresenter(LockAuthInfoPresenter.class)
public class LockAuthInfoActivity extends BaseActivity<LockAuthInfoPresenter> implements View.OnClickListener, OnWheelScrollListener {

  @BindView(R.id.sb_auth) SwitchButton switchButton;
  @BindView(R.id.tv_auth_count)TextView tvAuthCount;
  @BindView(R.id.tv_auth_time)TextView tvAuthTime;
  private WheelView year;
  private WheelView month;
  private WheelView day;
  private WheelView hour;
  private WheelView minute;
  private WheelView wheelCount;
  private Dialog datePickDialog;
  private int mYear;
  private boolean isStartTime = true;
  private int selectType = -1;// 0代表选择开始时间 1 代表选择结束时间 ，3代表授权次数
  private String startTime,endTime;
  private String lockId;
  private String friendId;
  private int type;//授权方式:0-有效期，1-无限期，2-通行次数

  /**
   * startTime1 and endTime1 hold millisecond times, and together with openCount they are sent to
   * the presenter as they stand when a choice is confirmed.
   */
  private int openCount;
  private long startTime1,endTime1;

  @Override public int getLayoutId() {
    return R.layout.activity_lcok_auth_info;
  }

  @Override public void initViews(Bundle savedInstanceState) {
    setToolBarInfo(getRsString(R.string.authorized_setting), true);
    // lockId must be a numeric string, because every authorize call parses it with
    // Integer.parseInt.
    lockId = getIntent().getStringExtra("lockId");
    friendId = getIntent().getStringExtra("friendId");
    type = getIntent().getIntExtra("type",-1);
    openCount = getIntent().getIntExtra("openCount",0);
    startTime1 = getIntent().getLongExtra("startTime",0);
    endTime1 = getIntent().getLongExtra("endTime",0);
    // type is -1 when the intent has no extra; a value other than -1, 0, 1 or 2 leaves the views
    // as laid out.
    if (type == -1){
      // The switch listener is attached only after these branches, so restoring the state here
      // never sends a request.
      switchButton.setCheckedImmediatelyNoEvent(false);
      tvAuthCount.setText(getRsString(R.string.selected));
      tvAuthTime.setText(getRsString(R.string.selected));
    }else if (type == 1){
      //无限期
      switchButton.setCheckedImmediatelyNoEvent(true);
      tvAuthCount.setText(getRsString(R.string.selected));
      tvAuthTime.setText(getRsString(R.string.selected));
      tvAuthCount.setClickable(false);
      tvAuthTime.setClickable(false);
    }else if (type == 0){
      //有效期限定
      switchButton.setCheckedImmediatelyNoEvent(false);
      tvAuthCount.setText(getRsString(R.string.selected));
      // Intent times are in milliseconds and are divided by 1000 before they are passed to
      // TimeUtils.convertTotime.
      tvAuthTime.setText(TimeUtils.convertTotime(startTime1/1000)+"-"+TimeUtils.convertTotime(endTime1/1000));
      tvAuthCount.setClickable(true);
      tvAuthTime.setClickable(true);
    }else if (type == 2){
      //共计多少次
      switchButton.setCheckedImmediatelyNoEvent(false);
      tvAuthTime.setText(getRsString(R.string.selected));
      tvAuthCount.setClickable(true);
      tvAuthTime.setClickable(true);
      tvAuthCount.setText(openCount+getRsString(R.string.count));
    }
    switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the switch on sets type 1 with zero times and count, and it locks both pickers.
        if (isChecked){
          type = 1;
          getPresenter().authLock(true,friendId,Integer.parseInt(lockId),type,0,0,0);
          tvAuthCount.setText(getRsString(R.string.selected));
          tvAuthTime.setText(getRsString(R.string.selected));
          tvAuthCount.setClickable(false);
          tvAuthTime.setClickable(false);
        }else{
          // Turning the switch off sends a revoke, still with type 1 and zeros, and unlocks the
          // pickers; the type field is left unchanged.
          getPresenter().authLock(false,friendId,Integer.parseInt(lockId),1,0,0,0);
          tvAuthCount.setClickable(true);
          tvAuthTime.setClickable(true);
        }
      }
    });
  }

  @OnClick(R.id.tv_auth_time) void authLockTime(){
    // A time pick always starts at the start-time step, even after an earlier flow stopped at the
    // end-time step.
    isStartTime = true;
    // Any open dialog is closed before a new one replaces the single datePickDialog reference.
    if (datePickDialog != null && datePickDialog.isShowing()) {
      datePickDialog.dismiss();
      datePickDialog = null;
    }
    selectType = 0;
    datePickDialog = DialogUtils.showDatePick(LockAuthInfoActivity.this);
    datePickDialog.findViewById(R.id.tv_cancel_date).setOnClickListener(LockAuthInfoActivity.this);
    datePickDialog.findViewById(R.id.tv_storage_date).setOnClickListener(LockAuthInfoActivity.this);
    ((TextView) datePickDialog.findViewById(R.id.tv_select_title)).setText(R.string.select_start_time);
    ((LinearLayout) datePickDialog.findViewById(R.id.ll)).addView(getDataPick(selectType));
    datePickDialog.show();
  }

  @OnClick(R.id.tv_auth_count) void authLockCount(){
    if (datePickDialog != null && datePickDialog.isShowing()) {
      datePickDialog.dismiss();
      datePickDialog = null;
    }
    // selectType 3 makes onScrollingFinished and the confirm button treat this dialog as the count
    // dialog.
    selectType = 3;
    datePickDialog = DialogUtils.showDatePick(LockAuthInfoActivity.this);
    datePickDialog.findViewById(R.id.tv_cancel_date).setOnClickListener(LockAuthInfoActivity.this);
    datePickDialog.findViewById(R.id.tv_storage_date).setOnClickListener(LockAuthInfoActivity.this);
    ((TextView) datePickDialog.findViewById(R.id.tv_select_title)).setText(R.string.select_count);
    ((LinearLayout) datePickDialog.findViewById(R.id.ll)).addView(getDataPick(selectType));
    datePickDialog.show();
  }

  /**
   * Builds the wheel view for a dialog and seeds its value. Types 0 and 1 write the current time
   * into startTime or endTime. Type 3 returns a count wheel from 1 to 100 and resets openCount to
   * 1. Every other type gets the date-time wheels.
   */
  private View getDataPick(int type) {
    Calendar c = Calendar.getInstance();
    // mYear is the first value of the year wheel; onScrollingFinished adds it back to the item
    // index, so index 2 means mYear+2.
    mYear = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DATE);
    int hour = c.get(Calendar.HOUR_OF_DAY);
    int minute = c.get(Calendar.MINUTE);
    Logger.show(TAG, "mYear=" + mYear);
    if (type == 0) {
      startTime = TimeUtils.convertToYYMMDDHHMM(c.getTimeInMillis() / 1000);
    } else if (type == 1) {
      endTime = TimeUtils.convertToYYMMDDHHMM(c.getTimeInMillis() / 1000);
    }
    if (type == 3){
      View countView = View.inflate(LockAuthInfoActivity.this, R.layout.wheel_count_picker, null);
      wheelCount = (WheelView)countView.findViewById(R.id.wheel_count);
      NumericWheelAdapter numericWheelAdapterCount =
        new NumericWheelAdapter(1, 100);
      wheelCount.setAdapter(numericWheelAdapterCount);
      wheelCount.setLabel(getRsString(R.string.count));
      wheelCount.setCyclic(true);
      wheelCount.addScrollingListener(this);
      // Item 0 shows the value 1, so openCount=1 matches the wheel's starting position.
      wheelCount.setCurrentItem(0);
      openCount = 1;
      return countView;
    }else{
      View view = View.inflate(LockAuthInfoActivity.this, R.layout.wheel_time_picker, null);
      year = (WheelView)view.findViewById(R.id.year);
      // 年
      NumericWheelAdapter numericWheelAdapter =
        new NumericWheelAdapter(mYear, 2099);
      year.setAdapter(numericWheelAdapter);
      year.setLabel(getRsString(R.string.year));
      year.setCyclic(true);
      year.addScrollingListener(this);
      year.setCurrentItem(0);
      // 月
      this.month = (WheelView)view.findViewById(R.id.month);
      NumericWheelAdapter numericWheelAdapter1 =
        new NumericWheelAdapter(1, 12, "%02d");
      this.month.setAdapter(numericWheelAdapter1);
      // Calendar.MONTH counts from 0, which matches the item index of a wheel whose values start
      // at 1; for example, month 0 selects "01".
      this.month.setCurrentItem(month);
      this.month.setLabel(getRsString(R.string.month));
      this.month.setCyclic(true);
      this.month.addScrollingListener(this);
      // 日月则判断
      this.day = (WheelView) view.findViewById(R.id.day);
      // Month is converted to 1-based here; TimeUtils.getDay gives the upper bound of the day
      // wheel for that year and month.
      initDay(mYear, month + 1);
      this.day.setCurrentItem(day);
      this.day.setLabel(getRsString(R.string.day));
      this.day.setCyclic(true);
      this.day.addScrollingListener(this);
      // 时
      this.hour = (WheelView) view.findViewById(R.id.hour);
      this.hour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
      this.hour.setCurrentItem(hour);
      this.hour.setLabel(getRsString(R.string.hour));
      this.hour.setCyclic(true);
      this.hour.addScrollingListener(this);
      // 分
      this.minute = (WheelView) view.findViewById(R.id.minute);
      NumericWheelAdapter minuteNumber = new NumericWheelAdapter(0, 59, "%02d");
      this.minute.setAdapter(minuteNumber);
      this.minute.setCurrentItem(minute);
      this.minute.setLabel(getRsString(R.string.minute));
      this.minute.setCyclic(true);
      this.minute.addScrollingListener(this);
      this.month.setCurrentItem(month);
      // Item 0 of the day wheel is 1, so index day-1 selects today's day of the month.
      this.day.setCurrentItem(day - 1);
      return view;
    }
  }

  private void initDay(int arg1, int arg2) {
    // Replacing the adapter is how the day range follows the chosen year and month.
    NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, TimeUtils.getDay(arg1, arg2), "%02d");
    this.day.setAdapter(numericWheelAdapter);
  }

  @Override public void onScrollingStarted(WheelView wheel) {

  }

  /**
   * Runs after any wheel stops. The count branch adds 1 because item 0 is 1. The time branch
   * rebuilds "yyyy-MM-dd HH:mm"; for example, year item 1, month item 2, day item 4, hour 9 and
   * minute 5 give mYear+1 followed by "-03-05 09:05".
   */
  @Override public void onScrollingFinished(WheelView wheel) {
    if (selectType == 3){
      openCount = wheelCount.getCurrentItem()+1;
      System.out.println("=============="+openCount);
    }else {
      int minutei = minute.getCurrentItem();
      int houri = hour.getCurrentItem();
      // 获取年
      int n_year = year.getCurrentItem() + mYear;
      // 获取月
      int month_num = month.getCurrentItem() + 1;
      // The day range is refreshed for the chosen year and month before the selected day is read.
      initDay(n_year,month_num);
      // 获取日
      String days = "";
      // Days below 10 get a leading zero, the same width as the "%02d" fields.
      if (day.getCurrentItem() + 1 < 10) {
        days = "0" + (day.getCurrentItem() + 1);
      } else {
        days = (day.getCurrentItem() + 1) + "";
      }
      String str = String.format("%02d", houri) + ":" + String.format("%02d", minutei);
      // isStartTime decides whether the wheels are currently editing the start time or the end
      // time.
      if (isStartTime) {
        startTime = n_year + "-" + String.format("%02d", month_num) + "-" + days + " " + str;
      } else {
        endTime = n_year + "-" + String.format("%02d", month_num) + "-" + days + " " + str;
      }
    }
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      // Cancel only closes the dialog; nothing is sent, and the stored times and count stay as
      // they were.
      case R.id.tv_cancel_date:
        if (datePickDialog != null && datePickDialog.isShowing()) {
          datePickDialog.dismiss();
          datePickDialog = null;
        }
        break;
      case R.id.tv_storage_date:
        if (datePickDialog != null && datePickDialog.isShowing()) {
          datePickDialog.dismiss();
          datePickDialog = null;
        }

        // Confirming a count sends type 2 with that count and with whatever startTime1 and
        // endTime1 currently hold.
        if (selectType == 3){
          type = 2;
          tvAuthCount.setText(openCount+getRsString(R.string.count));
          tvAuthTime.setText(getRsString(R.string.selected));
          getPresenter().authLock(true,friendId,Integer.parseInt(lockId),type,startTime1,endTime1,openCount);
        }else {
          // The first confirm in a time flow opens the end-time dialog instead of sending;
          // getDataPick(1) seeds endTime with the current time.
          if (isStartTime){
            isStartTime = false;
            selectType = 1;
            datePickDialog = DialogUtils.showDatePick(LockAuthInfoActivity.this);
            datePickDialog.findViewById(R.id.tv_cancel_date).setOnClickListener(LockAuthInfoActivity.this);
            datePickDialog.findViewById(R.id.tv_storage_date).setOnClickListener(LockAuthInfoActivity.this);
            ((TextView) datePickDialog.findViewById(R.id.tv_select_title)).setText(R.string.select_end_time);
            ((LinearLayout) datePickDialog.findViewById(R.id.ll)).addView(getDataPick(selectType));
            datePickDialog.show();
          }else {
            // The second confirm sends type 0 and resets the flow state so the next time pick
            // starts over.
            type = 0;
            selectType = -1;
            isStartTime = true;
            tvAuthTime.setText(startTime+"-"+endTime);
            tvAuthCount.setText(getRsString(R.string.selected));
            // Appending ":00" gives "yyyy-MM-dd HH:mm:ss" strings for TimeUtils.getTimelong, and
            // its results are sent as startTime1 and endTime1.
            endTime1 = TimeUtils.getTimelong(endTime+":00");
            startTime1 = TimeUtils.getTimelong(startTime+":00");
            getPresenter().authLock(true,friendId,Integer.parseInt(lockId),type,startTime1,endTime1,openCount);
          }
        }
        break;
    }
  }
}
