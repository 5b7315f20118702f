/*
 * Shows a password-setting screen from activity_setting_pwd, with a code field, code button,
 * password field and agreement box bound from the layout. At start it only hides the toolbar
 * divider and calls setToolBarInfo with an empty string and true; this class registers no
 * listeners of its own.
 */
package com.bl.locker2019.activity.login.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.view.EditText_PassWordDisplay;
import com.valtalia.library.mvp.RequiresPresenter;

@RequiresPresenter(RegisterPresenter.class)
public class SettingPwdActivity extends BaseActivity<SettingPwdPresenter> {

    @BindView(R.id.text_code)
    EditText textCode;
    @BindView(R.id.bt_code)
    TextView btCode;
    @BindView(R.id.txt_password)
    EditText_PassWordDisplay txt_password;
    @BindView(R.id.linear_get_code)
    LinearLayout linearGetCode;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_protocol)
    CheckBox tvProtocol;
    @BindView(R.id.toolbar_line)
    View toolbar_line;

    private static final int MAX_S = 60000;
    private static final int COUNT_S = 1000;

    @Override
    public void initViews(Bundle savedInstanceState) {

        // INVISIBLE rather than GONE, so the line still takes up its space in the layout.
        toolbar_line.setVisibility(View.INVISIBLE);

        setToolBarInfo("", true);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_pwd;
    }
}
