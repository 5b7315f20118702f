/*
 * Settings screen that sets the toolbar title and routes three taps. The update entry only shows a
 * "function unavailable" toast, the address entry opens the address list, and the about entry
 * opens the about screen. The layout comes from getLayoutId, and the matching binding class wires
 * the click handlers to these methods.
 */
package com.bl.locker2019.activity.user.set;

import android.os.Bundle;

import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.shop.address.MyAddressActivity;
import com.bl.locker2019.activity.user.set.about.AboutActivity;
import com.bl.locker2019.base.BaseActivity;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;

@RequiresPresenter(SettingPresenter.class)
public class SettingActivity extends BaseActivity<SettingPresenter> {


    /**
     * The base class's setup hook; all it does here is put the title and back option on the
     * toolbar through initWidget.
     */
    @Override
    public void initViews(Bundle state) {
        initWidget();
    }

    private void initWidget() {
        setToolBarInfo(getRsString(R.string.setting),true);
    }

    @OnClick(R.id.bt_update)
    void setBtUpdate() {
        ToastUtils.show(getString(R.string.funtion_unavailable));
    }

    @OnClick(R.id.btn_address)
    void setBtnAddress() {
        MyAddressActivity.startActivity(this);
    }

    @OnClick(R.id.bt_about)
    void setBtAbout() {
        IntentUtils.startActivity(this, AboutActivity.class);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

}
