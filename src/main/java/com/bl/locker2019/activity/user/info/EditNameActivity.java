/*
 * Edits a single line of text and returns it to the caller through startActivityForResult with
 * request code 2022. The screen fills the field from the "name" extra. If a non-empty "title"
 * extra is given, it replaces the toolbar title and sets the label from "title1". Saving blank
 * input shows a toast and keeps the screen open. Otherwise the text goes back under "name" with
 * result code -1.
 */
package com.bl.locker2019.activity.user.info;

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
import com.bl.locker2019.base.BaseActivity;
import com.valtalia.library.utils.StatusBarCompat;
import com.valtalia.library.utils.ToastUtils;

public class EditNameActivity extends BaseActivity<UserInfoPresenter> {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv1)
    TextView tv1;

    public static void start(Activity activity, String name) {
        Intent intent = new Intent(activity, EditNameActivity.class);
        intent.putExtra("name", name);
        // Request code 2022 is the case that UserInfoActivity.onActivityResult handles to apply
        // the new nickname.
        activity.startActivityForResult(intent, 2022);
    }

    public static void start(Activity activity, String name, String title, String title1) {
        Intent intent = new Intent(activity, EditNameActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("title", title);
        intent.putExtra("title1", title1);
        activity.startActivityForResult(intent, 2022);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_name;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarCompat.compat(this, Color.WHITE);
        setToolBarInfo(getString(R.string.edit_nickname), true);
        // The default nickname title is set first and replaced only when a "title" extra is
        // present and non-empty.
        if (!TextUtils.isEmpty(this.getIntent().getStringExtra("title"))) {
            setToolBarInfo(this.getIntent().getStringExtra("title"), true);
            tv1.setText(this.getIntent().getStringExtra("title1"));
        }
        etName.setText(getIntent().getStringExtra("name"));
    }

    @OnClick(R.id.tv_save)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Blankness is checked on the trimmed text, but the untrimmed text is returned.
                // For example, "  Bob " passes and comes back with its spaces.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtils.show(getString(R.string.remark_name_too_short));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("name", etName.getText().toString());
                // -1 is the value of Activity.RESULT_OK, the only result code the caller acts on.
                setResult(-1, intent);
                finish();
                break;
        }
    }
}
