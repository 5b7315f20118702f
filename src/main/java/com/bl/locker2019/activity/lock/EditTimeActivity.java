/*
 * Screen that lets the user view and change a positive whole-number setting, stored as text under
 * key "time" in the "lock_interval_setting" preferences. start() opens it for a result and can
 * pass a toolbar title. initViews fills the field with the stored text, or "3" when nothing is
 * saved. The save click checks the entry, writes it back and closes the screen.
 */
package com.bl.locker2019.activity.lock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.user.info.UserInfoPresenter;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.utils.SPUtils;
import com.valtalia.library.utils.StatusBarCompat;
import com.valtalia.library.utils.ToastUtils;

public class EditTimeActivity extends BaseActivity<UserInfoPresenter> {
    @BindView(R.id.et_name)
    EditText etName;

    /**
     * Created in initViews, so onClick depends on initViews having run first.
     */
    SPUtils spUtils;
    @BindView(R.id.tv1)
    TextView tv1;

    public static void start(Activity context, String title) {
        Intent intent = new Intent(context, EditTimeActivity.class);
        intent.putExtra("title", title);
        // The caller's onActivityResult receives request code 2022 when this screen finishes.
        context.startActivityForResult(intent, 2022);
    }

    @Override
    public void initViews(Bundle save) {
        StatusBarCompat.compat(this, Color.WHITE);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            setToolBarInfo(getIntent().getStringExtra("title"), true);
        }
        spUtils = new SPUtils(this, "lock_interval_setting");
        etName.setText(spUtils.getString("time", "3"));
    }

    @OnClick(R.id.tv_save)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                String nickName = etName.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.show(getString(R.string.remark_name_too_short));
                } else {
                    int interval;
                    try {
                        // Non-numeric text such as "abc", or a number outside int range such as
                        // "9999999999", throws and becomes 0, so the check below rejects it just
                        // as it rejects "0" and "-5".
                        interval = Integer.parseInt(nickName);
                    } catch (NumberFormatException e) {
                        interval = 0;
                    }
                    if (interval <= 0) {
                        ToastUtils.show(getString(R.string.remark_name_too_long3));
                        return;
                    }
                    // The trimmed text is stored as typed, not the parsed int, so " 07 " is saved
                    // as "07".
                    spUtils.putString("time", nickName);
                    ToastUtils.show(getString(R.string.successfully_modified));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lock_time_setting;
    }
}
