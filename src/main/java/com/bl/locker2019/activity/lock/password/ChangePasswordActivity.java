/*
 * Collects a 3-to-6 digit password from an on-screen keypad and sends it to the lock through
 * WLSAPI. The global device type and the intent's type extra decide which of three WLSAPI calls is
 * used. initWidget reads the intent extras and greys out keys 0, 7, 8 and 9 unless the product
 * name is K6CN1F. onViewClicked edits the entry field and submits it. wlsAddPasswordGroup and
 * wlsSetKeyPassword handle the lock's replies. A successful group add is then recorded on the
 * server by the presenter, using the password saved in etPasswordString at submit time, so that
 * field must be set before the callback runs.
 */
package com.bl.locker2019.activity.lock.password;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blelibrary.WLSAPI;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseBleActivity;
import com.fitsleep.sunshinelibrary.utils.StringUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;

@RequiresPresenter(ChangePasswordPresenter.class)
public class ChangePasswordActivity extends BaseBleActivity<ChangePasswordPresenter> {

    @BindView(R.id.et_password)
    TextView etPassword;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.tv_six)
    TextView tvSix;
    @BindView(R.id.tv_server)
    TextView tvServer;
    @BindView(R.id.tv_eight)
    TextView tvEight;
    @BindView(R.id.tv_nine)
    TextView tvNine;
    @BindView(R.id.tv_zero)
    TextView tvZero;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.iv_tui_ge)
    ImageView ivTuiGe;
    @BindView(R.id.btn_post)
    Button btnPost;

    /**
     * Intent extras read in initWidget; lockId and name are passed on to the presenter after a
     * successful group add.
     */
    private String lockId;
    private String name;
    /**
     * Password captured when the submit button is pressed; the add callback reads this instead of
     * the entry field.
     */
    private String etPasswordString;
    /**
     * 1 selects the key-password command on submit; any other value, including the default 0 when
     * the extra is absent, selects the group add.
     */
    private int type;
    private String productName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    private void initWidget() {
        setToolBarInfo(getRsString(R.string.password_add),true);
        lockId = getIntent().getStringExtra("lockId");
        name = getIntent().getStringExtra("name");
        productName = getIntent().getStringExtra("productName");
        type = getIntent().getIntExtra("type", 0);

        // Only the K6CN1F product accepts digits 0, 7, 8 and 9; for any other product, including a
        // null productName, those keys are drawn grey and onViewClicked ignores them.
        if(!TextUtils.equals(productName,"K6CN1F")){
            tvZero.setTextColor(Color.parseColor("#CCCCCC"));
            tvServer.setTextColor(Color.parseColor("#CCCCCC"));
            tvEight.setTextColor(Color.parseColor("#CCCCCC"));
            tvNine.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }

    @OnClick({R.id.tv_zero, R.id.tv_clear, R.id.tv_nine, R.id.tv_eight, R.id.tv_server, R.id.tv_six, R.id.tv_five, R.id.tv_four, R.id.tv_three, R.id.tv_two, R.id.btn_post, R.id.tv_one, R.id.iv_tui_ge})
    public void onViewClicked(View view) {
        // Trimmed entry, read once per click; the length checks and the backspace case all work on
        // this snapshot.
        String text = etPassword.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_one:
                // Rejects a seventh digit: with six characters already entered a toast is shown
                // and nothing is appended.
                if (text.length() >= 6) {
                    ToastUtils.show("最多6位数密码");
                    return;
                }
                etPassword.append("1");
                break;
            case R.id.tv_two:
                if (text.length() >= 6) {
                    ToastUtils.show("最多6位数密码");
                    return;
                }
                etPassword.append("2");
                break;
            case R.id.tv_three:
                if (text.length() >= 6) {
                    ToastUtils.show("最多6位数密码");
                    return;
                }
                etPassword.append("3");
                break;
            case R.id.tv_four:
                if (text.length() >= 6) {
                    ToastUtils.show("最多6位数密码");
                    return;
                }
                etPassword.append("4");
                break;
            case R.id.tv_five:
                if (text.length() >= 6) {
                    ToastUtils.show("最多6位数密码");
                    return;
                }
                etPassword.append("5");
                break;
            case R.id.tv_six:
                if (text.length() >= 6) {
                    ToastUtils.show("最多6位数密码");
                    return;
                }
                etPassword.append("6");
                break;
            case R.id.tv_zero:
                // Same product gate as initWidget, so a greyed key does nothing at all, not even
                // the length toast.
                if(!TextUtils.equals(productName,"K6CN1F"))return;
                if (text.length() >= 6) {
                    ToastUtils.show("最多6位数密码");
                    return;
                }
                etPassword.append("0");
                break;
            case R.id.tv_nine:
                if(!TextUtils.equals(productName,"K6CN1F"))return;
                if (text.length() >= 6) {
                    ToastUtils.show("最多6位数密码");
                    return;
                }
                etPassword.append("9");
                break;
            case R.id.tv_eight:
                if(!TextUtils.equals(productName,"K6CN1F"))return;
                if (text.length() >= 6) {
                    ToastUtils.show("最多6位数密码");
                    return;
                }
                etPassword.append("8");
                break;
            // tv_server is the key that enters the digit 7.
            case R.id.tv_server:
                if(!TextUtils.equals(productName,"K6CN1F"))return;
                if (text.length() >= 6) {
                    ToastUtils.show("最多6位数密码");
                    return;
                }
                etPassword.append("7");
                break;
            case R.id.tv_clear:
                etPassword.setText("");
                break;
            case R.id.btn_post:
                etPasswordString = etPassword.getText().toString().trim();
                // Accepts 3 to 6 characters: for example "12" is refused with a toast and "1234"
                // goes on to be sent.
                if (etPasswordString.length() < 3 || etPasswordString.length() > 6) {
                    ToastUtils.show("密码长度3-6位");
                } else if (!StringUtils.isEmpty(etPasswordString)) {
                    // Global device type 7 uses WLSAPI.addPassword and returns before the type
                    // extra is consulted.
                    if(GlobalParameterUtils.getInstance().getType()==7){
                        WLSAPI.addPassword(etPasswordString);
                        return;
                    }
                    // Otherwise type 1 sets the key password and any other type adds the password
                    // to the group.
                    if (type == 1) {
                        WLSAPI.SET_KEY_PASSWORD(etPasswordString);
                    } else {
                        WLSAPI.ADD_PASSWORD_GROUP(etPasswordString);
                    }
                }

                break;
            case R.id.iv_tui_ge:
                // Backspace drops the last character of the trimmed text, so "123" becomes "12";
                // an empty entry is simply reset to empty.
                if (StringUtils.isEmpty(text)) {
                    etPassword.setText("");
                } else {
                    etPassword.setText(text.substring(0, text.length() - 1));

                }
                break;
        }
    }

    /**
     * On success, a non-zero global device type also gets SET_USER_INFO(passwordId, 2). The
     * presenter then uploads the id and the saved password joined by '&', so id 3 with "1234" is
     * sent as "3&1234".
     */
    @Override
    public void wlsAddPasswordGroup(boolean isSuccess, int passwordId) {
        if (isSuccess) {
            ToastUtils.show("添加成功");
            if (GlobalParameterUtils.getInstance().getType() != 0)
                WLSAPI.SET_USER_INFO(passwordId, 2);
            getPresenter().addPassword(lockId, passwordId+"&"+etPasswordString, name, type);
        } else {
            ToastUtils.show("添加失败");
        }
    }

    /**
     * On a successful key-password change the screen closes through backActivity; on failure it
     * stays open with a failure toast.
     */
    @Override
    public void wlsSetKeyPassword(boolean isSuccess, int orderNum) {
        if (isSuccess) {
            ToastUtils.show(getString(R.string.successfully_modified));
            backActivity();
        } else {
            ToastUtils.show(getString(R.string.reset_password_failed));
        }
    }
}
