/*
 * Login screen for password and WeChat sign-in. Typing in the account or password field runs a
 * text watcher that enables the login button. signIn checks the agreement checkbox and the account
 * format, then hands off to LoginPresenter.loginByPassword. A WeChat click sends a SendAuth
 * request, and onNewIntent turns returned extras carrying a unionid into a loginByOther call.
 * getUserInfoSuccess replaces the locally stored user data and opens MainActivity. State shared
 * across screens lives in preferences: the "welcome" flag isFirst, the "login" flag protocol, and
 * the saved "LOGIN_ACCOUNT".
 */
package com.bl.locker2019.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.login.forget.ForgetActivity;
import com.bl.locker2019.activity.login.register.RegisterActivity;
import com.bl.locker2019.activity.welcome.SpanUtils;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.base.BaseH5Activity;
import com.bl.locker2019.bean.UserBean;
import com.bl.locker2019.utils.DataKit;
import com.bl.locker2019.utils.GpsUtil;
import com.bl.locker2019.utils.SPUtils;
import com.bl.locker2019.view.CustomAlert;
import com.bl.locker2019.view.EditText_PassWordDisplay;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.Logger;
import com.fitsleep.sunshinelibrary.utils.RegularUtils;
import com.fitsleep.sunshinelibrary.utils.ToolsUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ActManager;
import com.valtalia.library.utils.StatusBarCompat;
import com.valtalia.library.utils.ToastUtils;

@RequiresPresenter(LoginPresenter.class)
public class LoginActivity extends BaseActivity<LoginPresenter> {

    private static final String TAG = "LoginActivity";

    @BindView(R.id.txt_account)
    EditText txt_account;//用户名/手机号/邮箱
    @BindView(R.id.txt_password)
    EditText_PassWordDisplay txt_password;//登录密码

    @BindView(R.id.btn_login)
    Button btn_login;//登录按钮

    @BindView(R.id.tv_protocol)
    CheckBox tvProtocol;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * No extras or flags are added, because the screen takes its prefilled account and checkbox
     * state from preferences.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setToolBarInfo("", true);
        StatusBarCompat.compat(this, 0);
        // Only prompts to turn location on when it is off, and does not wait for the result before
        // building the rest of the screen.
        if (!GpsUtil.isOPen(this)) {
            GpsUtil.openGPS(this);
        }
        initWidget();
        // One watcher serves both fields, so an edit in either one re-checks whether both are
        // filled.
        txt_account.addTextChangedListener(mTextWatcher);
        txt_password.addTextChangedListener(mTextWatcher);

        // The flag is read before it is written, so initSdk runs only while isFirst is still
        // false. Once the next line stores true, later launches skip it.
        if (!new SPUtils(this, "welcome").getBoolean("isFirst", false)) {
            App.getInstance().initSdk();
        }
        new SPUtils(this, "welcome").putBoolean("isFirst", true);
        // Restores the agreement tick, which getUserInfoSuccess stores as true after a successful
        // login, so a returning user does not have to tick it again.
        boolean isChecked = new SPUtils(this, "login").getBoolean("protocol", false);
        tvProtocol.setChecked(isChecked);
        // Ties the login button's enabled state to the checkbox: unticking disables it and ticking
        // enables it, whatever the fields contain.
        tvProtocol.setOnCheckedChangeListener((buttonView, isChecked2)->{
            btn_login.setEnabled(tvProtocol.isChecked());
        });
    }

    @OnClick({R.id.btn_code, R.id.tv_one_key})
    void setTvCode(View view) {
        // tv_one_key shares this handler but returns here, so only btn_code opens
        // LoginCodeActivity.
        if (view.getId() == R.id.tv_one_key){
            return;
        }
        IntentUtils.startActivity(this, LoginCodeActivity.class);

    }


    //初始化控件
    private void initWidget() {
        // On a device without Bluetooth Low Energy, the dialog's button finishes every activity in
        // the app, so the user cannot continue past this point.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)){
            CustomAlert.showDialog(this, this.getString(R.string.not_support_low_power_ble), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActManager.getAppManager().finishAllActivity();
                }
            });
        }
        txt_account.setText(UtilSharedPreference
                .getStringValue(getApplicationContext(), "LOGIN_ACCOUNT"));
        // When an account was saved from an earlier login, focus moves straight to the password
        // field.
        if (!TextUtils.isEmpty(UtilSharedPreference.getStringValue(getApplicationContext(), "LOGIN_ACCOUNT"))) {
            txt_password.setFocusable(true);
            txt_password.setFocusableInTouchMode(true);
            txt_password.requestFocus();
        }
        // Builds the checkbox label from four styled pieces, and the agreement and policy pieces
        // are clickable. Each click handler opens an in-app web page titled with the same string.
        SpanUtils.with(tvProtocol)
                .append(getString(R.string.logining_is_agree))
                .setForegroundColor(Color.parseColor("#FF6E6B70"))
                .append(getString(R.string.user_agreement))
                .setForegroundColor(Color.parseColor("#005BD8"))
                .setClickSpan(Color.parseColor("#005BD8"), false, v -> {
                    // A language value of 0 selects the Chinese page; any other value selects the
                    // English page.
                    int language = ToolsUtils.getLanguage(LoginActivity.this);
                    BaseH5Activity.start(LoginActivity.this, this.getString(R.string.user_agreement),
                            language == 0 ? "http://www.lockapp.example/agreement.html?language=zh"
                                    : "http://www.lockapp.example/agreement.html?language=en");

                })
                .append(getString(R.string.and))
                .setForegroundColor(Color.parseColor("#FF6E6B70"))
                .append(getString(R.string.privacy_policy))
                .setForegroundColor(Color.parseColor("#005BD8"))
                .setClickSpan(Color.parseColor("#005BD8"), false, v -> {
                    int language = ToolsUtils.getLanguage(LoginActivity.this);
                    BaseH5Activity.start(LoginActivity.this, this.getString(R.string.privacy_policy),
                            language == 0 ? "http://www.lockapp.example/policy.html?language=zh"
                                    : "http://www.lockapp.example/policy.html?language=en");
                })
                .create();
    }


    //忘记密码
    @OnClick(R.id.btn_forget)
    void setTvForget() {
        IntentUtils.startActivity(this, ForgetActivity.class);
    }

    //注册
    @OnClick(R.id.btn_register)
    void setTvRegister() {

        IntentUtils.startActivity(this, RegisterActivity.class);
    }

    //监听输入框是否为空
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only emptiness is tested here, without trimming, so a field holding only spaces
            // still enables the button. signIn then trims it and rejects it.
            if (!txt_account.getText().toString().isEmpty() && !txt_password.getText().toString().isEmpty()) {
                btn_login.setEnabled(true);

            } else {
                btn_login.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick({R.id.btn_login})
    void signIn() {
        // The agreement check comes first, so an unticked box stops the login before any input is
        // read.
        if (!tvProtocol.isChecked()) {
            ToastUtils.show(getString(R.string.read_hint));
            return;
        }
        String account = txt_account.getText().toString().trim();
        String password = txt_password.getText().toString().trim();
        // Runs on the trimmed values, so input made only of spaces is reported as empty here.
        if (DataKit.checkNull(account, password)) {
            ToastUtils.show(getString(R.string.account_pwd_not_empty));
            return;
        }
        // The account must be an exact mobile number or an email address. A plain username gets
        // the "correct account" toast and no request is sent.
        if (RegularUtils.isMobileExact(account) || RegularUtils.isEmail(account)) {
            getPresenter().loginByPassword(account, password);
        } else
            ToastUtils.show(getString(R.string.please_enter_correct_account));
    }

    public void getUserInfoSuccess(UserBean userBean) {
        // Remembering the agreement here is what lets initViews pre-tick the checkbox on the next
        // visit.
        new SPUtils(this, "login").putBoolean("protocol", true);

        Logger.e(TAG, userBean.toString());
        // Clears the user, message, device and address tables before the insert below. Afterwards
        // the user table holds exactly this one user, with no data left from a previous account.
        App.getInstance().getDaoSession().getUserBeanDao().deleteAll();
        App.getInstance().getDaoSession().getMessageBeanDao().deleteAll();

        App.getInstance().getDaoSession().getDeviceListBeanDao().deleteAll();
        App.getInstance().getDaoSession().getAddressBeanDao().deleteAll();

        App.getInstance().getDaoSession().getUserBeanDao().insert(userBean);
        // Ties the analytics session to the new user id before leaving the screen.
        MobclickAgent.onProfileSignIn(userBean.getUserId());
        IntentUtils.startActivityAndFinish(this, MainActivity.class);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String name = intent.getStringExtra("nickname");
        String img = intent.getStringExtra("headimgurl");
        String unionid = intent.getStringExtra("unionid");
        // Extras without a unionid are ignored. The unionid is passed both as the id and as a
        // second argument, together with login type 2, the head image URL and the nickname.
        if (!TextUtils.isEmpty(unionid)) {
            getPresenter().loginByOther(unionid, 2, unionid, img, name);
        }
    }

    @OnClick(R.id.btn_login_wechat)
    void loginByWechat() {
        // When WeChat is not installed the click does nothing.
        if (App.getInstance().getApi().isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            // The "snsapi_userinfo" scope asks WeChat for the user's profile. The state is set to
            // this app's package name.
            req.scope = "snsapi_userinfo";
            req.state = App.getInstance().getPackageName();
            App.getInstance().getApi().sendReq(req);
        }
    }

}
