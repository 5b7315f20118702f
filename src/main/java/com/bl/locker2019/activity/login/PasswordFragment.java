/*
 * The password login page inside LoginCodeActivity. The user enters an account and password, ticks
 * the agreement, and signIn passes the trimmed values to the activity presenter's loginByPassword.
 * finishCreateView builds the clickable agreement text and adds watchers so the login button is
 * enabled only while both fields have text and the clear icon shows only while the account field
 * has text. It also restores the checkbox from the "protocol" flag that getCode sets, restores the
 * account from LOGIN_ACCOUNT, and lets checkPwd switch the password between hidden and visible.
 * The host activity must be a LoginCodeActivity, because finishCreateView casts to it.
 */
package com.bl.locker2019.activity.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.login.forget.ForgetActivity;
import com.bl.locker2019.activity.welcome.SpanUtils;
import com.bl.locker2019.base.BaseH5Activity;
import com.bl.locker2019.utils.DataKit;
import com.bl.locker2019.utils.SPUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.RegularUtils;
import com.fitsleep.sunshinelibrary.utils.ToolsUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.utils.ToastUtils;

public class PasswordFragment extends RxBaseLazyFragment {
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_protocol)
    CheckBox tvProtocol;
    @BindView(R.id.check_pwd)
    CheckBox checkPwd;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    /**
     * Set by the cast in finishCreateView; signIn needs it to reach the presenter.
     */
    private LoginCodeActivity loginCodeActivity;
    @BindView(R.id.txt_account)
    EditText txt_account;
    @BindView(R.id.txt_password)
    EditText txt_password;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_password;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {


        // Both clickable spans open BaseH5Activity with a page chosen by getLanguage: 0 selects
        // the Chinese page and any other value the English one.
        SpanUtils
                .with(tvProtocol)
                .append(getString(R.string.logining_is_agree))
                .setForegroundColor(Color.parseColor("#FF6E6B70"))
                .append(getString(R.string.user_agreement))
                .setForegroundColor(Color.parseColor("#005BD8"))
                .setClickSpan(Color.parseColor("#005BD8"), false, (view) -> {
                    int language = ToolsUtils.getLanguage(getActivity());
                    BaseH5Activity.start(getActivity(), getString(R.string.user_agreement), language == 0 ? "http://www.lockvendor.example/agreement.html?language=zh" : "http://www.lockvendor.example/agreement.html?language=en");
                })
                .append(getString(R.string.and))
                .setForegroundColor(Color.parseColor("#FF005BD8"))
                .append(getString(R.string.privacy_policy))
                .setForegroundColor(Color.parseColor("#005BD8"))
                .setClickSpan(Color.parseColor("#005BD8"), false, (view) -> {
                    int language = ToolsUtils.getLanguage(getActivity());
                    BaseH5Activity.start(getActivity(), getString(R.string.privacy_policy), language == 0 ? "http://www.lockvendor.example/policy.html?language=zh" : "http://www.lockvendor.example/policy.html?language=en");
                })
                .create();

        txt_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers test both fields, so editing either one re-evaluates the button:
                // account "a" with an empty password leaves it disabled.
                if (txt_account.getText().toString().isEmpty() || txt_password.getText().toString().isEmpty()) {
                    btn_login.setEnabled(false);
                } else {
                    btn_login.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        txt_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (txt_account.getText().toString().isEmpty() || txt_password.getText().toString().isEmpty()) {
                    btn_login.setEnabled(false);
                } else {
                    btn_login.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Throws ClassCastException if the fragment is hosted by any other activity.
        loginCodeActivity = (LoginCodeActivity) getActivity();

        SPUtils spUtils = new SPUtils(getActivity(), "login");
        // The checkbox starts ticked only after a verification code has been sent successfully at
        // least once, since getCode writes this flag.
        tvProtocol.setChecked(spUtils.getBoolean("protocol", false));
        // This setText fires the first account watcher, which is registered above, so a prefilled
        // account with an empty password leaves the button disabled.
        txt_account.setText(UtilSharedPreference.getStringValue(getContext(), "LOGIN_ACCOUNT"));
        // The clear-icon watcher is added after the prefill, so its initial visibility has to be
        // set here by hand.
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
        checkPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching the input type on each toggle is what shows or masks the characters
                // already typed.
                if (isChecked) {
                    //选择状态 显示明文--设置为可见的密码
                    txt_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //默认状态显示密码--设置文本 要一起写才能起作用 InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    txt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    @OnClick({R.id.iv_clear})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_clear) {
            // Clearing the text also fires the account watchers, which disable the login button.
            txt_account.setText("");
            ivClear.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.btn_login)
    void signIn() {
        // Trimming happens only at submit, so whitespace-only input can enable the button; the
        // trimmed values are then checked by DataKit.checkNull.
        String account = txt_account.getText().toString().trim();
        String psw = txt_password.getText().toString().trim();
        if (DataKit.checkNull(account, psw)) {
            ToastUtils.show(getString(R.string.account_pwd_not_empty));
            return;
        }
        // 验证账号（手机号或邮箱）
        if (!(RegularUtils.isMobileExact(account) || RegularUtils.isEmail(account))) {
            ToastUtils.show(getString(R.string.please_enter_correct_account));
            return;
        }
        // 隐私政策
        if (!tvProtocol.isChecked()) {
            ToastUtils.show(getString(R.string.read_hint));
            return;
        }

        loginCodeActivity.getPresenter().loginByPassword(account, psw);
    }


    @OnClick(R.id.tv_forget)
    void setTvForget() {
        // Opens ForgetActivity on top without finishing, so back returns to this page.
        IntentUtils.startActivity(getActivity(), ForgetActivity.class);

    }


}
