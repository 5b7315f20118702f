/*
 * Screen that uses LockInfoPresenter through the RequiresPresenter annotation and inflates
 * activity_lock_info_v2. Its initViews leaves the inflated views as they are.
 */
package com.bl.locker2019.activity.lock.bluetooth;

import android.os.Bundle;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.LockInfoPresenter;
import com.bl.locker2019.base.BaseBleActivity;
import com.valtalia.library.mvp.RequiresPresenter;

@RequiresPresenter(LockInfoPresenter.class)
public class LockInfoV2Activity extends BaseBleActivity<LockInfoPresenter> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_info_v2;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

}
