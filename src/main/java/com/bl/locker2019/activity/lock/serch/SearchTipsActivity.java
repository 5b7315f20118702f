/*
 * Shows a search guide screen whose next button turns Bluetooth on if it is off and then opens
 * SearchDeviceActivity.
 */
package com.bl.locker2019.activity.lock.serch;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;

public class SearchTipsActivity extends BaseActivity {
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_tips;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    private void initWidget() {
        setToolBarInfo(getRsString(R.string.search_guide), true);

    }

    @OnClick(R.id.next)
    void setNext() {
        // enable() is only called here, and the search screen opens right after it without waiting
        // for the adapter to turn on.
        if (!App.getInstance().getIBLE().isEnabled()) {
            App.getInstance().getIBLE().enable();
        }
        IntentUtils.startActivityAndFinish(this,SearchDeviceActivity.class);
    }
}
