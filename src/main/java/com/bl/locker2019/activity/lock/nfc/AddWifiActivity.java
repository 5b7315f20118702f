/*
 * Shows the activity_add_wifi layout through BaseActivity; initViews is empty, so the screen binds
 * no views and keeps no state.
 */
package com.bl.locker2019.activity.lock.nfc;

import android.os.Bundle;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;

public class AddWifiActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_wifi;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }
}
