/*
 * Runs the sign-up screen: the user enters a phone number or email, a verification code and the
 * password twice, and must tick the agreement box. Tapping the code button checks the account
 * format and asks RegisterPresenter whether the account exists, which can lead to a code request
 * that starts the DownTimer countdown. Tapping the main button validates every field locally and
 * passes account, password and code to the presenter's register call. One TextWatcher keeps the
 * main button enabled only while account, password and code are non-empty, and the timer is
 * cancelled when the screen is destroyed.
 */
package com.bl.locker2019.activity.login.register;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.welcome.SpanUtils;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.base.BaseH5Activity;
import com.bl.locker2019.utils.Constant;
import com.bl.locker2019.utils.DataKit;
import com.bl.locker2019.view.EditText_PassWordDisplayNew;
import com.fitsleep.sunshinelibrary.utils.KeyboardUtils;
import com.fitsleep.sunshinelibrary.utils.RegularUtils;
import com.fitsleep.sunshinelibrary.utils.ToolsUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;

@RequiresPresenter(RegisterPresenter.class)
public class RegisterActivity extends BaseActivity<RegisterPresenter> {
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
    @BindView(R.id.tv_protocol)
    CheckBox tvProtocol;
    @BindView(R.id.toolbar_line)
    View toolbar_line;

    /**
     * Hold the trimmed input from the last button press; they are read again from the fields on
     * each press rather than tracked while typing.
     */
    private String account = "", password = "", code = "";

    /**
     * Countdown length and tick size in milliseconds: 60000 / 1000 gives a 60-second lockout
     * counted in one-second steps, and COUNT_S also turns the remaining milliseconds into whole
     * seconds in onTick.
     */
    private static final int MAX_S = 60000;
    private static final int COUNT_S = 1000;

    /**
     * Shared by all four input fields, so any edit re-evaluates the button state; the check reads
     * every field fresh instead of using the changed text s.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The confirmation password field triggers this check but is not part of it; whether
            // the two passwords match is only checked in onSignInClicked.
            boolean isClickable = !txt_account.getText().toString().isEmpty()
                    && !txt_password.getText().toString().isEmpty()
                    && !textCode.getText().toString().isEmpty();

            if (isClickable) {
                btn_login.setEnabled(true);
            } else {
                btn_login.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void initViews(Bundle savedInstanceState) {

        toolbar_line.setVisibility(View.INVISIBLE);

        setToolBarInfo("", true);

        initWidget();

        init();

    }

    @Override
    protected void onResume() {
        super.onResume();

        KeyboardUtils.toggleSoftInput(this, txt_account);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no further onTick or onFinish call reaches btCode after the views
        // are torn down; timer is null only if init never ran.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    private void init() {
        // Creates the one timer instance that RegisterPresenter.getCode starts after a code is
        // sent; initViews calls this, so it exists before the code button can be tapped.
        timer = new DownTimer(MAX_S, COUNT_S);
    }

    public DownTimer timer;

    /**
     * The same listener is registered on every field; the agreement text is then built as coloured
     * spans with two clickable links, each opening its page in BaseH5Activity.
     */
    private void initWidget() {
        txt_account.addTextChangedListener(mTextWatcher);
        txt_password.addTextChangedListener(mTextWatcher);
        txt_password1.addTextChangedListener(mTextWatcher);
        textCode.addTextChangedListener(mTextWatcher);


        SpanUtils.with(tvProtocol)
                .append(getString(R.string.logining_is_agree))
                .setForegroundColor(Color.parseColor("#73000000"))
                .append(getString(R.string.user_agreement))
                .setForegroundColor(Color.parseColor("#005BD8"))
                .setClickSpan(Color.parseColor("#005BD8"), false, view -> {

                    // Language value 0 selects the Chinese page; any other value selects the
                    // English one.
                    int language = ToolsUtils.getLanguage(RegisterActivity.this);
                    BaseH5Activity.start(RegisterActivity.this, getString(R.string.user_agreement),
                            language == 0 ? "http://www.vendor.example/agreement.html?language=zh" :
                                    "http://www.vendor.example/agreement.html?language=en");
                }).append("、").setForegroundColor(Color.parseColor("#005BD8"))
                .append(getString(R.string.privacy_policy))
                .setForegroundColor(Color.parseColor("#005BD8"))
                .setClickSpan(Color.parseColor("#005BD8"), false, view -> {

                    int language = ToolsUtils.getLanguage(RegisterActivity.this);
                    BaseH5Activity.start(RegisterActivity.this, getString(R.string.privacy_policy),
                            language == 0 ? "http://www.vendor.example/policy.html?language=zh" :
                                    "http://www.vendor.example/policy.html?language=en");
                })
                .create();


    }


    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
    }


    @OnClick(R.id.bt_code)
    public void onBtCodeClicked() {
        // Only the account is checked here; the format check accepts either an exact mobile number
        // or an email, and a valid one goes to userIsExist, which decides whether a code is
        // requested.
        account = txt_account.getText().toString().trim();
        if (DataKit.checkNull(account)) {
            ToastUtils.show(getString(R.string.account_not_empty));
            return;
        }

        if (RegularUtils.isMobileExact(account) || RegularUtils.isEmail(account)) {
            getPresenter().userIsExist(account);
        } else {
            ToastUtils.show(getString(R.string.please_enter_correct_account));
        }
    }


    @OnClick(R.id.btn_login)
    public void onSignInClicked() {
        // The agreement must be ticked before any field is read.
        if (!tvProtocol.isChecked()) {
            ToastUtils.show(getString(R.string.read_hint));
            return;
        }
        account = txt_account.getText().toString().trim();
        password = txt_password.getText().toString().trim();
        code = textCode.getText().toString().trim();

        // Compares the untrimmed texts, so a trailing space in only one field counts as a
        // mismatch, while the values sent later are trimmed.
        if (!txt_password1.getText().toString().equals(txt_password.getText().toString())){
            ToastUtils.show(getString(R.string.two_pwd_is_not_same));
            return;
        }

        // Runs after the match check, so two empty password fields pass that comparison and are
        // caught here.
        if (DataKit.checkNull(account, password, code)) {
            ToastUtils.show(getString(R.string.account_verification_pwd_not_empty));
            return;
        }


        // Checks stop at the first failure: account format, then length 6 to 15 inclusive (a
        // 5-character password is rejected, a 15-character one passes), then spaces, which can
        // only be inner ones since the password was trimmed, then Constant.isNuericOrText.
        if (!RegularUtils.isMobileExact(account) && !RegularUtils.isEmail(account)) {
            ToastUtils.show(getString(R.string.please_enter_correct_account));
            return;

        } else if (password.length() < 6 || password.length() > 15) {
            ToastUtils.show(getString(R.string.please_ento_6to15_pwd));
            return;
        } else if (password.contains(" ")) {
            ToastUtils.show(getString(R.string.pwd_not_contain_spaces));
            return;
        } else if (!Constant.isNuericOrText(password)) {
            ToastUtils.show(getString(R.string.pwd_not_contain_special_characters));
            return;
        }

        if (!tvProtocol.isChecked()) {
            ToastUtils.show(getString(R.string.read_hint));
            return;
        }

        // Reached only when every check has passed; the presenter registers and then logs in with
        // these same values.
        getPresenter().register(account, password, code);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Drives the code button's label and clickability while the countdown runs.
     */
    class DownTimer extends CountDownTimer {

        public DownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Remaining milliseconds divided by 1000 with integer division, so 45500 ms left shows
            // 45 followed by the retry text; the button is set unclickable on every tick.
            btCode.setText(l / COUNT_S + RegisterActivity.this.getString(R.string.retry_after_seconds));
            btCode.setClickable(false);
            btCode.setFocusable(false);
        }

        @Override
        public void onFinish() {
            // Restores the button so a new code can be requested.
            btCode.setText(R.string.get_it_again);
            btCode.setClickable(true);
            btCode.setFocusable(true);
        }
    }
}
