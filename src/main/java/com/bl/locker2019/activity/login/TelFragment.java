/*
 * Phone-number login screen where the user enters a mobile number and a verification code
 * requested through the code button. finishCreateView builds the agreement label with clickable
 * links. It adds text watchers that keep the login button and clear icon in step with the inputs,
 * creates the host activity's countdown timer for the code button, and restores the saved
 * agreement choice and last account. The login and code buttons both check the account for exactly
 * 11 characters, then pass the request to the host LoginCodeActivity's presenter. The fragment
 * must therefore be attached to a LoginCodeActivity.
 */
package com.bl.locker2019.activity.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.welcome.SpanUtils;
import com.bl.locker2019.base.BaseH5Activity;
import com.bl.locker2019.utils.DataKit;
import com.bl.locker2019.utils.SPUtils;
import com.fitsleep.sunshinelibrary.utils.RegularUtils;
import com.fitsleep.sunshinelibrary.utils.ToolsUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.utils.ToastUtils;

public class TelFragment extends RxBaseLazyFragment {
    @BindView(R.id.txt_account)
    EditText txt_account;
    @BindView(R.id.text_code)
    EditText text_code;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_protocol)
    CheckBox tvProtocol;
    @BindView(R.id.bt_code)
    TextView btCode;
    @BindView(R.id.iv_clear)
    ImageView ivClear;

    @Override
    public void finishCreateView(Bundle state) {
        // The label has a grey prefix, then blue agreement and privacy-policy segments. Each
        // clickable span opens BaseH5Activity with that segment's text as the title. It picks the
        // Chinese page when ToolsUtils.getLanguage returns 0 and the English page for any other
        // value.
        SpanUtils.with(tvProtocol)
                .append(getString(R.string.logining_is_agree)).setForegroundColor(Color.parseColor("#73000000"))
                .append(getString(R.string.user_agreement)).setForegroundColor(Color.parseColor("#FF005BD8"))
                .setClickSpan(Color.parseColor("#FF005BD8"), false, view -> {
                    int language = ToolsUtils.getLanguage(getActivity());
                    BaseH5Activity.start(getActivity(), getString(R.string.user_agreement),
                            language == 0 ? "http://www.lockvendor.example/agreement.html?language=zh" : "http://www.lockvendor.example/agreement.html?language=en");
                })
                .append(getString(R.string.and)).setForegroundColor(Color.parseColor("#FF005BD8"))
                .append(getString(R.string.privacy_policy)).setForegroundColor(Color.parseColor("#FF005BD8"))
                .setClickSpan(Color.parseColor("#FF005BD8"), false, view -> {
                    int language = ToolsUtils.getLanguage(getActivity());
                    BaseH5Activity.start(getActivity(), getString(R.string.privacy_policy),
                            language == 0 ? "http://www.lockvendor.example/policy.html?language=zh" : "http://www.lockvendor.example/policy.html?language=en");
                }).create();
        // Login is enabled only while both the account and the code are non-empty, and the same
        // check runs when either field changes. For example, with the account filled, typing the
        // first code digit enables the button and deleting it disables it again. The text is
        // tested untrimmed, so a lone space enables the button, and btn_login's own checks catch
        // that case.
        txt_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (txt_account.getText().toString().isEmpty() || text_code.getText().toString().isEmpty()) {
                    btn_login.setEnabled(false);
                } else {
                    btn_login.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        text_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (txt_account.getText().toString().isEmpty() || text_code.getText().toString().isEmpty()) {
                    btn_login.setEnabled(false);
                } else {
                    btn_login.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The cast requires the host to be a LoginCodeActivity. The timer gets 60 * 1000 = 60000
        // ms in total, a 1000 ms interval (60 intervals) and the code button to act on.
        loginCodeActivity = (LoginCodeActivity) getActivity();
        loginCodeActivity.timer = new LoginCodeActivity.DownTimer(60 * 1000, 1000, getContext(), btCode);
        // The agreement checkbox starts from the "protocol" flag in the "login" preferences and
        // stays unchecked when the flag is absent.
        SPUtils spUtils = new SPUtils(getActivity(), "login");
        tvProtocol.setChecked(spUtils.getBoolean("protocol", false));
        // The account is prefilled only if the stored LOGIN_ACCOUNT passes the exact-mobile check.
        // Otherwise the field stays empty.
        if (RegularUtils.isMobileExact(UtilSharedPreference.getStringValue(getContext(), "LOGIN_ACCOUNT"))) {
            txt_account.setText(UtilSharedPreference.getStringValue(getContext(), "LOGIN_ACCOUNT"));
        }
        // Sets the clear icon to match the prefilled text, because the watcher added below reacts
        // only to later edits.
        if (txt_account.getText().toString().isEmpty()) {
            ivClear.setVisibility(View.GONE);
        } else {
            ivClear.setVisibility(View.VISIBLE);
        }
        txt_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (txt_account.getText().toString().isEmpty()) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Set in finishCreateView, and btnCode relies on it, so it is null until that method has run.
     */
    LoginCodeActivity loginCodeActivity;

    @OnClick(R.id.btn_login)
    void btn_login() {
        // The code field's text is passed as the password argument to loginByCode.
        String account = txt_account.getText().toString().trim();
        String password = text_code.getText().toString().trim();
        if (DataKit.checkNull(account, password)) {
            ToastUtils.show(getString(R.string.account_verification_pwd_not_empty));
            return;
        }
        // Length is the only phone-number check here. For example, a 10-character entry is
        // rejected, while any 11 characters pass.
        if (account.length() != 11) {
            ToastUtils.show(getString(R.string.please_enter_phone_number));
            return;
        }
        // The agreement must be accepted before any login request is sent.
        if (!tvProtocol.isChecked()) {
            ToastUtils.show(getString(R.string.read_hint));
            return;
        }
        ((LoginCodeActivity) getActivity()).getPresenter().loginByCode(account, password);
    }

    @Override
    public int getLayoutResId() {
        // This layout must contain every ID that TelFragment_ViewBinding looks up, or binding
        // fails.
        return R.layout.fragment_tel;
    }

    @Override
    protected void lazyLoad() {

    }

    @OnClick(R.id.iv_clear)
    public void onClick(View view) {
        // Only iv_clear is routed here. Clearing the text also fires the account watchers, which
        // disable login and hide the icon.
        switch (view.getId()) {
            case R.id.iv_clear:
                txt_account.setText("");
                ivClear.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.bt_code)
    void btnCode() {
        String account = txt_account.getText().toString().trim();
        // A code request checks only the account, using the same 11-character rule as login, and
        // does not require the agreement.
        if (DataKit.checkNull(account)) {
            ToastUtils.show(getString(R.string.account_not_empty));
            return;
        }
        if (account.length() != 11) {
            ToastUtils.show(getString(R.string.please_enter_phone_number));
            return;
        }
        // Gives the activity this fragment's code button before the request is made.
        loginCodeActivity.btCode = btCode;
        ((LoginCodeActivity) getActivity()).getPresenter().getCode(account, btCode);
    }
}
