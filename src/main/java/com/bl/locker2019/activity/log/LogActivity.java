/*
 * Hosts the log screen: a header with the device name, the device icon and a type icon chosen from
 * the product description, above a tabbed pager of log fragments. initViews reads all of this from
 * the starting intent. The first tab always holds LockLogFragment, which reads "lockId" from this
 * activity's intent itself. A second tab with ShareLogFragment is added only when the "isAdmin"
 * extra equals 0.
 */
package com.bl.locker2019.activity.log;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.utils.GlideUtils;
import com.google.android.material.tabs.TabLayout;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.StatusBarCompat;

@RequiresPresenter(LockLogPresenter.class)
public class LogActivity extends BaseActivity<LockLogPresenter> {

    @BindView(R.id.ry_view)
    RecyclerView ryView;
    @BindView(R.id.tv_no_log)
    TextView tvNoLog;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.tab_layout)
    protected TabLayout mTabLayout;
    @BindView(R.id.iv_device_icon)
    ImageView ivDeviceIcon;
    @BindView(R.id.iv_device_type)
    ImageView ivIconType;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;

    ViewPageAdapter viewPageFragmentAdapter;

    private String lockId;

    private int isAdmin;
    private int position;

    private String productDesc = "";
    private String iconUrl = "";
    private String name = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_log;
    }

    @Override
    public void initViews(Bundle bundle) {
        initWidget();
    }

    private void initWidget() {
        setToolBarInfo(getString(R.string.record_title),true);
        StatusBarCompat.compat(this, Color.WHITE);

        lockId = getIntent().getStringExtra("lockId");
        // A missing "isAdmin" extra defaults to 1, which leaves out the second tab.
        isAdmin = getIntent().getIntExtra("isAdmin", 1);
        position = getIntent().getIntExtra("position", 0);
        // Some callers pass no "productDesc"; then no type icon is chosen below.
        productDesc = getIntent().getStringExtra("productDesc");
        if (productDesc == null) productDesc = "";
        iconUrl = getIntent().getStringExtra("iconUrl");
        name = getIntent().getStringExtra("name");

        // The first keyword found wins: a description containing both picks the first icon, and
        // one containing neither leaves the layout's default image.
        if (productDesc.contains("蓝牙")){
            ivIconType.setImageResource(R.mipmap.icon_home_blue_v2);
        } else if (productDesc.contains("NFC")){
            ivIconType.setImageResource(R.mipmap.icon_home_nfc_v2);
        }

        tvDeviceName.setText(name);
        GlideUtils.loadImg(this,ivDeviceIcon,iconUrl);

        viewPageFragmentAdapter = new ViewPageAdapter(getSupportFragmentManager(), view_pager, this);
        // Each tab gets an empty Bundle, so no lock id is passed through fragment arguments.
        viewPageFragmentAdapter.addTab(getString(R.string.record_log), "tab1", LockLogFragment.class, new Bundle());
        // only admins see the authorization records tab
        if (isAdmin == 0) {
            viewPageFragmentAdapter.addTab(getString(R.string.record_auth), "tab2", ShareLogFragment.class, new Bundle());
        }
        view_pager.setAdapter(viewPageFragmentAdapter);
        // Called after setAdapter so that the tabs take their titles from the adapter.
        mTabLayout.setupWithViewPager(view_pager);
    }

    public void updateCount(int count) {
    }

}
