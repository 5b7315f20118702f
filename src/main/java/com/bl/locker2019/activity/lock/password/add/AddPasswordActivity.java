/*
 * Adds a temporary password to a lock. The user enters a six-character password and at least one
 * limit: a use count of up to 10, a start time or an end time. The defaultTime text marks any
 * unset value, and each chosen time is also kept as a Long millisecond tag on its TextView for
 * later steps to read. Unless the global type is 7, saving first syncs the lock's clock;
 * wlsSetTime then sends the password, and wlsSetKeyPassword passes the result to the presenter. A
 * progress dialog stays up through this chain until a failure path or the presenter dismisses it.
 */
package com.bl.locker2019.activity.lock.password.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blelibrary.WLSAPI;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseBleActivity;
import com.bl.nokeiotlibrary.IOTUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;

import java.text.SimpleDateFormat;

/**
 * 临时密码设置界面
 */
@RequiresPresenter(AddPasswordPresenter.class)
public class AddPasswordActivity extends BaseBleActivity<AddPasswordPresenter> {


    @BindView(R.id.txt_password)
    EditText txt_password;

    @BindView(R.id.btn_sub)
    TextView btn_sub;
    @BindView(R.id.txt_num)
    TextView txt_num;

    @BindView(R.id.txt_end_time)
    TextView txt_end_time;

    @BindView(R.id.txt_start_time)
    TextView txt_start_time;

    @BindView(R.id.btn_start_time)
    LinearLayout btn_start_time;

    @BindView(R.id.btn_end_time)
    LinearLayout btn_end_time;

    /**
     * Placeholder text for an unset count or time; the other methods compare a field's text with
     * it to tell unset from a real value.
     */
    String defaultTime;

    String name ;

    String lockId ;


    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
        // Lock name and id from the starting Intent, passed to the presenter once the password is
        // accepted; getStringExtra gives null when the caller left them out.
        name=getIntent().getStringExtra("name");
        lockId=getIntent().getStringExtra("lockId");
    }

    private void initWidget() {
        setToolBarInfo(getRsString(R.string.password_set), true);
        defaultTime = getString(R.string.password_add_time_default);
        txt_num.setText(defaultTime);
        txt_start_time.setText(defaultTime);
        txt_end_time.setText(defaultTime);
    }

    @OnClick({R.id.btn_add, R.id.btn_sub})
    void numberChange(View view) {
        // An unset count shows defaultTime and is read here as 0. Example: from the placeholder,
        // btn_add gives 1, shows "1" and reveals btn_sub; at 10 btn_add returns with no change;
        // btn_sub from 1 gives 0, which restores the placeholder and hides btn_sub.
        int num = 0;
        if (!defaultTime.equals(txt_num.getText().toString())) {
            num = Integer.parseInt(txt_num.getText().toString());
        }
        switch (view.getId()) {
            case R.id.btn_add:
                if (num == 10)
                    return;
                num = num + 1;
                break;
            case R.id.btn_sub:
                num = num - 1;
                break;
            default:

                break;
        }
        if (num == 0) {
            txt_num.setText(defaultTime);
            btn_sub.setVisibility(View.GONE);
        } else {
            txt_num.setText(num + "");
            btn_sub.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.btn_start_time)
    void setStartTime() {
        // The picker opens at the current time and cannot go below it; the callback stores a pick
        // as both the shown text and the tag, so the tag always matches a real date on screen.
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // A pick at or before now resets the start to the placeholder with a 0
                        // tag.
                        if (millseconds <= System.currentTimeMillis()) {
                            txt_start_time.setText(defaultTime);
                            txt_start_time.setTag(0l);
                        } else {
                            txt_start_time.setText(dateFormat(millseconds));
                            txt_start_time.setTag(millseconds);
                            // 365 * 24 * 60 * 60 = 31,536,000 fits in an int. The final 1000l
                            // makes the product a long: 31,536,000,000 ms. An end more than that
                            // past the new start, or before it, is cleared.
                            if (txt_end_time.getTag() != null && ((long) txt_end_time.getTag() - millseconds > 365 * 24 * 60 * 60 * 1000l
                                    || (long) txt_end_time.getTag() < millseconds)) {
                                txt_end_time.setText(defaultTime);
                                txt_end_time.setTag(0l);
                            }
                        }
                    }
                })
                .setCancelStringId(getString(R.string.cancel))
                .setSureStringId(getString(R.string.save))
                .setTitleStringId(getString(R.string.time_end))
                .setYearText(getString(R.string.year))
                .setMonthText(getString(R.string.month))
                .setDayText(getString(R.string.day))
                .setHourText(getString(R.string.hour))
                .setMinuteText(getString(R.string.minute))
                .setCyclic(false)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setMinMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.text))
                .setWheelItemTextSize(12)
                .build();
        mDialogAll.show(getSupportFragmentManager(), "all");
    }


    @OnClick(R.id.btn_end_time)
    void setEndTime() {
        // The end picker is bounded by the start: it opens at the start tag, or at now when no
        // start is set, cannot go earlier, and allows at most 365 days later. Casting the start
        // tag to long depends on setStartTime setting a tag whenever it shows a real date.
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // As with the start, a pick at or before now clears the end back to the
                        // placeholder.
                        if (millseconds <= System.currentTimeMillis()) {
                            txt_end_time.setText(defaultTime);
                            txt_end_time.setTag(0l);
                        } else {
                            txt_end_time.setText(dateFormat(millseconds));
                            txt_end_time.setTag(millseconds);
                        }
                    }
                })
                .setCancelStringId(getString(R.string.cancel))
                .setSureStringId(getString(R.string.save))
                .setTitleStringId(getString(R.string.time_end))
                .setYearText(getString(R.string.year))
                .setMonthText(getString(R.string.month))
                .setDayText(getString(R.string.day))
                .setHourText(getString(R.string.hour))
                .setMinuteText(getString(R.string.minute))
                .setCyclic(false)
                .setCurrentMillseconds(defaultTime.equals(txt_start_time.getText().toString()) ? System.currentTimeMillis() : (long) txt_start_time.getTag())
                .setMinMillseconds(defaultTime.equals(txt_start_time.getText().toString()) ? System.currentTimeMillis() : (long) txt_start_time.getTag())
                .setMaxMillseconds((defaultTime.equals(txt_start_time.getText().toString()) ? System.currentTimeMillis() : (long) txt_start_time.getTag()) + 365 * 24 * 60 * 60 * 1000l)
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.text))
                .setWheelItemTextSize(12)
                .build();
        mDialogAll.show(getSupportFragmentManager(), "all");
    }

    /**
     * Formats to the minute in the device's default time zone; seconds are dropped from the text
     * but kept in the tag.
     */
    String dateFormat(long millseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(millseconds);
    }

    @OnClick(R.id.btn_save)
    void onSaveClick() {
        String password = txt_password.getText().toString();
        // The password must be exactly six characters, and an empty field fails this check as
        // well.
        if (TextUtils.isEmpty(password) || password.length() != 6) {
            ToastUtils.show(getString(R.string.pwd_verifiation_failed));
            return;
        }
        if (!isNetworkAvailable(this)) {
            ToastUtils.show(R.string.network_poor_state);
            return;
        }
        // At least one limit must be set; a password with no count, start or end is rejected.
        if (defaultTime.equals(txt_num.getText().toString())
                && defaultTime.equals(txt_start_time.getText().toString())
                && defaultTime.equals(txt_end_time.getText().toString())) {
            ToastUtils.show(getString(R.string.password_add_value_empty));
            return;
        }
        // The dialog stays up until one of the callbacks below or the presenter dismisses it.
        showProgressDialog();
        // When the global type is not 7, the lock's clock is synced first and the password is sent
        // from wlsSetTime. For type 7, the count (0 when unset) and the password go straight to
        // IOTUtils.addPassword.
        if (GlobalParameterUtils.getInstance().getType() != 7) {
            WLSAPI.SET_TIME();
        } else {
            IOTUtils.addPassword(this, defaultTime.equals(txt_num.getText().toString()) ? 0 : Integer.parseInt(txt_num.getText().toString()), password);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_password_temporary;
    }

    @Override
    public void wlsCmdTimeOut() {
        super.wlsCmdTimeOut();
        ToastUtils.show(getString(R.string.add_password_fail));
        dismissProgressDialog();

    }

    @Override
    public void wlsBleConnectionFailed(int state) {
        // A connection failure only dismisses the dialog; unlike a timeout, it shows no message.
        super.wlsBleConnectionFailed(state);
        dismissProgressDialog();

    }

    @Override
    public void wlsSetTime(boolean isTime, int errorCode) {
        // Time sync succeeded, so the password is sent with defaults for any unset value: count 0,
        // start now, end 0. Example: with only a count of 3 set, the call is SET_KEY_PASSWORD(pwd,
        // 3, now, 0).
        if (isTime) {
            String pcPwd = txt_password.getText().toString();
            String passwordCount = defaultTime.equals(txt_num.getText().toString()) ? "0" : txt_num.getText().toString();
            long startTime = defaultTime.equals(txt_start_time.getText().toString()) ? System.currentTimeMillis() : (long) txt_start_time.getTag();
            long endTime = defaultTime.equals(txt_end_time.getText().toString()) ? 0 : (long) txt_end_time.getTag();
            WLSAPI.SET_KEY_PASSWORD(pcPwd,Integer.parseInt(passwordCount),  startTime, endTime);
        } else {
            ToastUtils.show(getString(R.string.time_synchronization_failed));
            dismissProgressDialog();

        }

    }

    @Override
    public void wlsSetKeyPassword(boolean isSuccess, int errorCode) {
        if (isSuccess) {
            //成功之后访问接口
            if(GlobalParameterUtils.getInstance().getType() == 7){
                getPresenter().addPassword(lockId,String.valueOf(errorCode),name);
                //设置权限
                if(GlobalParameterUtils.getInstance().getType() == 7){
                    IOTUtils.authorPassword(this,errorCode,defaultTime.equals(txt_start_time.getText().toString()) ? System.currentTimeMillis() : (long) txt_start_time.getTag(),
                            defaultTime.equals(txt_end_time.getText().toString()) ? 0 : (long) txt_end_time.getTag());
                }
            }else {
                getPresenter().addPassword(lockId,txt_password.getText().toString(),name);
            }
        } else {
            // The lock rejected the password, so the server is never contacted.
            ToastUtils.show(getString(R.string.add_password_fail));
            dismissProgressDialog();
        }

    }
}
