/*
 * Fingerprint screen for one lock that works with the count held on the lock rather than with the
 * server list. On resume it asks the lock for its fingerprint count, and wlsQueryFingerprint
 * stores and shows it in fingerNumber, which caps new enrolments at 15. Buttons send register,
 * check and reset commands over Bluetooth. Their answers come back through the wls callbacks,
 * which open AddFingerprintActivity after a successful register start or set the count to zero
 * after a reset.
 */
package com.bl.locker2019.activity.lock.fingerprint;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blelibrary.WLSAPI;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseBleActivity;
import com.bl.locker2019.view.CustomAlert;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.utils.ToastUtils;

public class FingerprintSettingActivity extends BaseBleActivity {
    @BindView(R.id.bt_register_zw)
    Button btRegisterZw;
    @BindView(R.id.bt_reset_zw)
    Button btResetZw;
    @BindView(R.id.bt_query_number)
    Button btQueryNumber;
    @BindView(R.id.tv_current_finger_number)
    TextView tvCurrentFingerNumber;
    EditText etName;
    private String lockId;
    /**
     * Last count the lock reported; stays 0 until the first query answer arrives, so registering
     * is allowed before then.
     */
    private int fingerNumber = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fingerprint_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        lockId = getIntent().getStringExtra("lockId");
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query is skipped when disconnected, leaving the previous count on screen.
        if (getConnectStatus())
            WLSAPI.QUERY_FINGERPRINT();
    }

    private void initWidget() {
        setToolBarInfo(getString(R.string.enter_lock_fingerprint), true);
    }

    @OnClick(R.id.bt_register_zw)
    public void onBtRegisterZwClicked() {
        if (!getConnectStatus()) {
            ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
            return;
        }
        // With up to 14 stored fingerprints a new enrolment is started; at 15 or more the limit
        // dialog is shown instead.
        if (fingerNumber < 15) {
            WLSAPI.REGISTER_FINGERPRINT((byte) 1);
        } else {
            CustomAlert.showDialog(this, getString(R.string.fingerprint_upper_limit));
        }
    }

    @OnClick(R.id.bt_check_zw)
    public void onBtCheckZwClicked() {
        if (!getConnectStatus()) {
            ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
            return;
        }
        // The result arrives in wlsFingerprintCheck.
        WLSAPI.CHECK_FINGERPRINT();
    }

    @OnClick(R.id.bt_reset_zw)
    public void onBtResetZwClicked() {
        if (!getConnectStatus()) {
            ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
            return;
        }
        // The reset is sent only after the user confirms in the dialog.
        CustomAlert.showCancelDialog(this, getString(R.string.is_reset_fingerprint), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WLSAPI.RESET_FINGERPRINT();
            }
        });
    }

    @Override
    public void wlsQueryFingerprint(int number) {
        fingerNumber = number;
        tvCurrentFingerNumber.setText(getString(R.string.fingerprint_number) + Integer.toString(number));
    }

    @Override
    public void wlsRegisterFingerprintStatus(boolean b, int i) {
        if (b) {
            // AddFingerprintActivity gets the lock id here, whereas the list screen starts it for
            // a result and saves the entry itself.
            Bundle b1 = new Bundle();
            b1.putString("lockId", lockId);
            IntentUtils.startActivity(this, AddFingerprintActivity.class, b1);
        }
    }

    @Override
    public void wlsResetFingerprint(boolean b, int i) {
        if (!b)
            ToastUtils.show(getString(R.string.reset_failure));
        else {
            ToastUtils.show(getString(R.string.reset_succeed));
            // On success a follow-up command chosen by the global device type is sent, and the
            // count is set to 0 locally without querying the lock again.
            if (GlobalParameterUtils.getInstance().getType() != 7)
                WLSAPI.SET_FINGERPRINT_MODE(0);
            else
                WLSAPI.REGISTER_FINGERPRINT((byte) 7);
            tvCurrentFingerNumber.setText(getString(R.string.fingerprint_number) + "0");
            fingerNumber = 0;
        }
    }

    @Override
    public void wlsFingerprintCheck(boolean success, int code) {
        // Closes the base class loading dialog if one is open, without failing when the state is
        // already saved.
        if (loadDialog != null) {
            loadDialog.dismissAllowingStateLoss();
            loadDialog = null;
        }
        if (success)
            ToastUtils.show(getString(R.string.check_success));
        else
            ToastUtils.show(getString(R.string.check_fail));
    }
}
