/*
 * Drives the password-reset screen: the user enters an account (mobile number or email), requests
 * a verification code, types a new password twice plus the code, and submits. Tapping the code
 * button validates the account and hands it to the presenter's userIsExist. The presenter may then
 * request permissions, and both permission callbacks here call getCode. A successful send starts
 * the shared timer. The submit button is enabled only while all four inputs are non-empty, and the
 * submit handler validates everything before calling the presenter's forget. The presenter reads
 * the public timer and btCode directly, so both must be set up in initViews before any network
 * reply arrives.
 */
package com.bl.locker2019.activity.login.forget;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.utils.Constant;
import com.bl.locker2019.utils.DataKit;
import com.bl.locker2019.view.EditText_PassWordDisplayNew;
import com.fitsleep.sunshinelibrary.utils.KeyboardUtils;
import com.fitsleep.sunshinelibrary.utils.RegularUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;

@RequiresPresenter(ForgetPresenter.class)
public class ForgetActivity extends BaseActivity<ForgetPresenter> {

    @BindView(R.id.txt_account)
    EditText txt_account;
    @BindView(R.id.text_code)
    EditText textCode;
    @BindView(R.id.bt_code)
    TextView btCode;
    @BindView(R.id.txt_password)
    EditText_PassWordDisplayNew txt_password;
    @BindView(R.id.txt_password1)
    EditText_PassWordDisplayNew txt_password1;
    @BindView(R.id.linear_get_code)
    LinearLayout linearGetCode;
    @BindView(R.id.btn_login)
    Button btn_login;

    /**
     * Last values read from the inputs. The account is refreshed on each code-button tap and
     * reused by the permission callbacks when they request the code.
     */
    private String account = "";
    private String password = "";
    private String code = "";

    /**
     * Countdown of 60000 ms ticking every 1000 ms, so the code button stays locked for about a
     * minute after a send.
     */
    private static final int MAX_S = 60 * 1000;
    private static final int COUNT_S = 1000;
    /**
     * Public so the presenter can start it after the code is sent; it stays null until init runs.
     */
    public DownTimer timer;


    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.toolbar_line).setVisibility(View.INVISIBLE);
        setToolBarInfo("", true);
        img_back.setImageResource(R.mipmap.ic_back_line);
        initWidget();
        init();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Toggles the soft keyboard for the account field on every resume, not only the first one.
        KeyboardUtils.toggleSoftInput(this, txt_account);
    }


    private void init() {
        timer = new DownTimer(MAX_S, COUNT_S);
    }


    private void initWidget() {
        txt_account.addTextChangedListener(mTextWatcher);
        txt_password.addTextChangedListener(mTextWatcher);
        txt_password1.addTextChangedListener(mTextWatcher);
        textCode.addTextChangedListener(mTextWatcher);
    }

    /**
     * Both outcomes of the permission request go on to the code request, using the account saved
     * by onBtCodeClicked.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // getCode   获取验证码  根据 权限获取 成功 获取 验证码
        getPresenter().getCode(account);

    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        // getCode   获取验证码  根据 权限获取 失败 获取 验证码
        getPresenter().getCode(account);

    }

    @OnClick(R.id.bt_code)
    public void onBtCodeClicked() {
        //获取code
        account = txt_account.getText().toString().trim();
        // Empty input stops here. The account must then match either the mobile-number or the
        // email pattern before the presenter checks that it exists.
        if (DataKit.checkNull(account)) {
            ToastUtils.show(getString(R.string.account_not_empty));
            return;
        }
        if (!RegularUtils.isMobileExact(account) && !RegularUtils.isEmail(account)) {
            ToastUtils.show(getString(R.string.please_enter_correct_account));
            return;
        }
        getPresenter().userIsExist(account);
    }

    @OnClick(R.id.btn_login)
    public void onSignInClicked() {
        account = txt_account.getText().toString().trim();
        password = txt_password.getText().toString().trim();
        code = textCode.getText().toString().trim();
        // Compares the untrimmed texts, while the checks below use the trimmed password. For
        // example, typing "abc123 " in both fields passes here and is then checked as the
        // 6-character "abc123".
        if (!txt_password1.getText().toString().equals(txt_password.getText().toString())) {
            ToastUtils.show(getString(R.string.two_pwd_is_not_same));
            return;
        }
        if (DataKit.checkNull(account, password,code)) {
            ToastUtils.show(getString(R.string.please_enter_correct_account));
            return;
        }
        if (!RegularUtils.isMobileExact(account) && !RegularUtils.isEmail(account)) {
            ToastUtils.show(getString(R.string.please_enter_correct_account));
            return;
        }

        // The bounds are inclusive, so 6 and 15 characters pass while 5 or 16 fail. Because of the
        // trim, only inner spaces can reach the space check below.
        if (!(password.length() >= 6 && password.length() <= 15)) {
            ToastUtils.show(getString(R.string.please_ento_6to15_pwd));
            return;
        }
        if (password.contains(" ")) {
            ToastUtils.show(getString(R.string.pwd_not_contain_spaces));
            return;
        }

        //这里限制密码不能含有特殊字符
        boolean isTrue = Constant.isNuericOrText(password);
        if (!isTrue) {
            ToastUtils.show(getString(R.string.pwd_not_contain_special_characters));
            return;
        }
        getPresenter().forget(account,password,code);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_forget;
    }

    /**
     * Assigned when the activity object is constructed, so it already exists when initWidget
     * registers it on all four inputs. Each edit re-reads all four fields rather than only the
     * changed one.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (txt_account.getText().toString().isEmpty() || txt_password.getText().toString().isEmpty()
                    || txt_password1.getText().toString().isEmpty() || textCode.getText().toString().isEmpty()) {
                btn_login.setEnabled(false);
            } else {
                btn_login.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    class DownTimer extends CountDownTimer {


        public DownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);


        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left shows as (59). The button also refuses
            // clicks and focus for the whole countdown.
            btCode.setText("(" + millisUntilFinished / 1000 + ")"
                    + getString(R.string.retry_after_seconds));
            btCode.setTextColor(Color.parseColor("#59000000"));
            btCode.setClickable(false);
            btCode.setFocusable(false);
        }

        @Override
        public void onFinish() {
            // Restores the button's text, color, clickability and focus so another code can be
            // requested.
            btCode.setText(getString(R.string.get_it_again));
            btCode.setTextColor(Color.parseColor("#FF005BD8"));
            btCode.setClickable(true);
            btCode.setFocusable(true);

        }
    }
}
