/*
 * Lets the user edit one line of text and returns it to the calling activity as a result. A caller
 * opens it through one of the start helpers, which pass the current text and, optionally, a
 * toolbar title and label. initViews fills the screen from those extras. The save click returns
 * the edited text under the same "name" key with RESULT_OK and then closes the screen.
 */
package com.bl.locker2019.activity.user.simcard;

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
import com.valtalia.library.utils.StatusBarCompat;
import com.valtalia.library.utils.ToastUtils;

public class SimCardActivity extends BaseActivity<UserInfoPresenter> {
    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.tv1)
    TextView tv1;
    /**
     * Opens the screen for a result with the fixed request code 2022, which the caller must match
     * in its own result handling.
     */
    public static void start(Activity context, String str) {
        Intent intent = new Intent(context, SimCardActivity.class);
        intent.putExtra("name", str);
        context.startActivityForResult(intent, 2022);
    }
    /**
     * Works like the two-argument start, but also passes a toolbar title and a label text that
     * replace the defaults.
     */
    public static void start(Activity context, String str,String title,String title1) {
        Intent intent = new Intent(context, SimCardActivity.class);
        intent.putExtra("name", str);
        intent.putExtra("title", title);
        intent.putExtra("title1", title1);
        context.startActivityForResult(intent, 2022);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarCompat.compat(this, Color.WHITE);
        setToolBarInfo("SIM卡测试", true);
        // The custom title and label apply only when the title extra is non-empty; otherwise the
        // default toolbar text set just above stays.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
            setToolBarInfo(getIntent().getStringExtra("title"), true);
            tv1.setText(getIntent().getStringExtra("title1"));
        }
        etName.setText(getIntent().getStringExtra("name"));
        etName.setHint("请输入要写入的内容");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_name;
    }

    @OnClick({R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Whitespace-only input counts as empty and keeps the screen open, though the
                // untrimmed text is what gets returned.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtils.show(getString(R.string.remark_name_too_short));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("name", etName.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

}
