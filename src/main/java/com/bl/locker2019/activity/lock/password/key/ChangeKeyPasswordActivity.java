/*
 * Collects a 4- or 6-digit key password from four digit buttons (digits 1 to 4) and a delete
 * button, shows each digit in its own text view, and sends the finished string to the connected
 * lock over Bluetooth. Digits build up in password_tmp, which is copied into the passwords views
 * after every change, and the commit button is enabled only while that buffer is full. Submitting
 * shows a loading dialog that also blocks the back key until the lock answers through
 * wlsSetKeyPassword, which closes the dialog and leaves the screen on success.
 */
package com.bl.locker2019.activity.lock.password.key;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blelibrary.WLSAPI;
import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseBleActivity;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.valtalia.library.utils.ToastUtils;

public class ChangeKeyPasswordActivity extends BaseBleActivity {
    @BindView(R.id.txt_key_password_1)
    TextView txt_key_password_1;
    @BindView(R.id.txt_key_password_2)
    TextView txt_key_password_2;
    @BindView(R.id.txt_key_password_3)
    TextView txt_key_password_3;
    @BindView(R.id.txt_key_password_4)
    TextView txt_key_password_4;
    @BindView(R.id.txt_key_password_5)
    TextView txt_key_password_5;
    @BindView(R.id.txt_key_password_6)
    TextView txt_key_password_6;
    @BindView(R.id.bt_commit)
    Button btCommit;
    /**
     * Holds the digit views in display order; its length equals length, so view i shows character
     * i of password_tmp.
     */
    TextView[] passwords;  //保存显示密码数组
    String password_tmp = "";   //保存输入密码
    /**
     * Required digit count; 4 until initViews resets it from the intent, which happens before any
     * input arrives.
     */
    int length = 4;
    /**
     * Non-null from a commit until the lock's reply; onBackPressed checks it to refuse leaving
     * while a change is in progress.
     */
    private Dialog loadDialog;

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
        Intent intent = getIntent();
        // An extra of 1 asks for a six-digit password; 0 or a missing extra gives four, with the
        // fifth and sixth views hidden.
        int lockType = intent.getIntExtra("lock", 0);
        length = lockType == 1 ? 6 : 4;
        if (lockType == 0) {
            txt_key_password_5.setVisibility(View.GONE);
            txt_key_password_6.setVisibility(View.GONE);
            passwords = new TextView[length];
            passwords[0] = txt_key_password_1;
            passwords[1] = txt_key_password_2;
            passwords[2] = txt_key_password_3;
            passwords[3] = txt_key_password_4;
        } else {
            txt_key_password_5.setVisibility(View.VISIBLE);
            txt_key_password_6.setVisibility(View.VISIBLE);
            passwords = new TextView[length];
            passwords[0] = txt_key_password_1;
            passwords[1] = txt_key_password_2;
            passwords[2] = txt_key_password_3;
            passwords[3] = txt_key_password_4;
            passwords[4] = txt_key_password_5;
            passwords[5] = txt_key_password_6;
        }
        //消除锯齿
        for (int i = 0; i < passwords.length; i++) {
            passwords[i].getPaint().setAntiAlias(true);
        }
    }

    /**
     * 设置标题栏并禁用提交按钮
     */
    private void initWidget() {
        setToolBarInfo(getString(R.string.password_change), true);
        btCommit.setEnabled(false);
    }


    /**
     * 点击提交按钮事件
     */
    @OnClick(R.id.bt_commit)
    public void onBtCommit() {
        if (!isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_poor_state));
            return;
        }
        if (!getConnectStatus()) {
            ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
            return;
        }
        if (loadDialog == null) {
            loadDialog = DialogUtils.getLoadingDialog(this, "");
        }
        loadDialog.show();
        // The key is read back from the displayed views rather than from password_tmp; commit is
        // enabled only when the buffer is full, so both hold the same digits, e.g. presses 3,1,4,2
        // give "3142".
        String key = "";
        for (int i = 0; i < passwords.length; i++) {
            key += passwords[i].getText();
        }
        if (getConnectStatus()) {
            WLSAPI.SET_KEY_PASSWORD(key);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_key_password;
    }

    /**
     * 密码输入事件处理
     */
    @OnClick({R.id.btn_set_password_1, R.id.btn_set_password_2, R.id.btn_set_password_3, R.id.btn_set_password_4})
    void onPasswordChange(View v) {
        // A full buffer ignores further digits, so password_tmp never grows past length and the
        // display loop below never indexes past the end of passwords.
        if (password_tmp.length() == length) {
            return;
        }
        //仅处理点击按钮事件
        switch (v.getId()) {
            case R.id.btn_set_password_1:
                password_tmp += "1";
                break;
            case R.id.btn_set_password_2:
                password_tmp += "2";
                break;
            case R.id.btn_set_password_3:
                password_tmp += "3";
                break;
            case R.id.btn_set_password_4:
                password_tmp += "4";
                break;
            default:
                break;
        }
        //显示密码
        for (int i = 0; i < password_tmp.length(); i++) {
            passwords[i].setText("" + password_tmp.charAt(i));
        }
        // Only a full buffer enables commit: with length 4 the fourth press enables it and the
        // third leaves it disabled.
        if (password_tmp.length() == length) {
            btCommit.setEnabled(true);
        } else {
            btCommit.setEnabled(false);
        }
    }

    /**
     * 密码删除事件处理
     */
    @OnClick(R.id.btn_set_password_delete)
    void onPasswordDelete(View v) {
        if (password_tmp.length() == 0) {
            return;
        }
        //去除一个字符
        password_tmp = password_tmp.substring(0, password_tmp.length() - 1);
        //重新显示
        for (int i = 0; i < passwords.length; i++) {
            passwords[i].setText("");
        }
        for (int i = 0; i < password_tmp.length(); i++) {
            passwords[i].setText("" + password_tmp.charAt(i));
        }
        // After a removal the buffer is always shorter than length, so commit is disabled
        // unconditionally.
        btCommit.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        if (loadDialog != null) {
            ToastUtils.show(getString(R.string.changing_open_pwd_please_exit_later));
        } else {
            backActivity();
        }

    }


    @Override
    public void wlsSetKeyPassword(boolean Status, int type) {
        // The reply closes and clears the dialog on both outcomes, so after a failure the user can
        // edit and commit again or go back.
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
        if (Status) {
            ToastUtils.show(getString(R.string.successfully_modified));
            backActivity();
        } else {
            ToastUtils.show(getString(R.string.reset_password_failed));
        }
    }
}
