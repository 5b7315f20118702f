/*
 * Screen for adding a device: it prefills the id and name fields from the launching intent, then
 * adapts the number label and the scan button to the lock type. On submit it checks that both
 * fields are filled before asking AddNFCPresenter to bind the device under the intent's numeric
 * id. The presenter reports the outcome and closes the screen on success.
 */
package com.bl.locker2019.activity.lock;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.nfc.TagInfo;
import com.bl.locker2019.base.BaseActivity;
import com.fitsleep.sunshinelibrary.utils.StringUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;

@RequiresPresenter(AddNFCPresenter.class)
public class AddDeviceActivity extends BaseActivity<AddNFCPresenter> {

    @BindView(R.id.txt_lock_name)
    EditText txt_lock_name;
    @BindView(R.id.tv_lock_number)
    TextView tv_lock_number;
    @BindView(R.id.txt_id)
    EditText txt_id;
    @BindView(R.id.scanAction)
    ImageView scanAction;

    /**
     * Device id read from the intent extra "id", which is 0 when the extra is absent; this is the
     * value bindDevice receives.
     */
    private int id;

    String lockId;
    private TagInfo tagInfo;


    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }


    private void initWidget() {
        setToolBarInfo(getString(R.string.add_device), true);
        lockId = getIntent().getStringExtra("lockId");
        String lockType = getIntent().getStringExtra("lockType");
        String lockName = getIntent().getStringExtra("lockName");
        id = getIntent().getIntExtra("id", 0);
        tagInfo = getIntent().getParcelableExtra("tagInfo");
        // Fields are only prefilled when the extras are non-empty, so the layout's defaults stay
        // otherwise.
        if (!StringUtils.isEmpty(lockId)) {
            txt_id.setText(lockId);
        }
        if (!StringUtils.isEmpty(lockName)) {
            txt_lock_name.setText(lockName);
        }
        // NFC and BLUETOOTH hide the scan button and relabel the number field; any other type
        // keeps the layout's label and shows the scan button.
        if (lockType.equals("NFC")) {
            scanAction.setVisibility(View.GONE);
            tv_lock_number.setText(getString(R.string.tag_id));
        } else if (lockType.equals("BLUETOOTH")) {
            scanAction.setVisibility(View.GONE);
            tv_lock_number.setText(getString(R.string.mac_tip));
        } else {
            scanAction.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.btn_add_device, R.id.scanAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_device:
                addDevice();
                break;
            case R.id.scanAction:
                // Tapping the scan icon here only asks for camera permission, tagged with request
                // code 0x402.
                requestPermission(new String[]{Manifest.permission.CAMERA}, 0x402);
                break;
        }
    }


    private void addDevice() {
        String lockId = txt_id.getText().toString().trim();
        String lockName = txt_lock_name.getText().toString().trim();
        // Both values are trimmed first, so input made only of spaces is rejected with the same
        // toast.
        if (StringUtils.isEmpty(lockId) || StringUtils.isEmpty(lockName)) {
            ToastUtils.show(R.string.lock_name_not_empty);
            return;
        }
        // The presenter is given the id from the intent together with the typed name.
        getPresenter().bindDevice(id, lockName);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device;
    }

}
