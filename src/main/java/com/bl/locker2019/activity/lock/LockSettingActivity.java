/*
 * Lock settings screen. The "desc" extra decides which of two rows is shown: the normal-mode row
 * and the open-mode row each appear only when desc contains its own marker text. On start it asks
 * the lock for its current normal mode; the reply arrives in wlsQueryNormalMode, which sets the
 * switch. Toggling a switch sends a WLSAPI command, and the lock's replies come back through the
 * overridden wls callbacks as success or failure toasts.
 */
package com.bl.locker2019.activity.lock;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bl.blelibrary.WLSAPI;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseBleActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.valtalia.library.utils.ToastUtils;

public class LockSettingActivity extends BaseBleActivity {


    @BindView(R.id.sb_normally)
    SwitchButton sb_normally;
    @BindView(R.id.ll_normally)
    LinearLayout ll_normally;
    @BindView(R.id.sb_open_mode)
    SwitchButton sb_open_mode;
    @BindView(R.id.ll_open_mode)
    LinearLayout ll_open_mode;
    /**
     * True only while wlsQueryNormalMode is setting the switch, so that setting it from the lock's
     * reply does not send SET_NORMAL_MODE straight back.
     */
    private boolean mApplyingQueriedMode;

    @Override
    public int getLayoutId() { return R.layout.activity_lock_setting; }



    @Override
    public void initViews(Bundle savedInstanceState) {
        setToolBarInfo(getRsString(R.string.lock_setting), true);
        String desc = getIntent().getStringExtra("desc");
        // The caller must supply the desc extra; a missing extra is null, and calling contains on
        // it would throw.
        if (desc.contains("常开")) {
            ll_normally.setVisibility(View.VISIBLE);
        } else {
            ll_normally.setVisibility(View.GONE);
        }

        if (desc.contains("通开")){
            ll_open_mode.setVisibility(View.VISIBLE);
        }else {
            ll_open_mode.setVisibility(View.GONE);
        }

        // The query is sent before the listener is attached; the answer comes back asynchronously
        // in wlsQueryNormalMode.
        WLSAPI.QUERY_NORMAL_MODE();
        sb_normally.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mApplyingQueriedMode) return;
                // Checked sends 0 and unchecked sends 1, matching wlsQueryNormalMode, where mode 0
                // means checked.
                if (isChecked) WLSAPI.SET_NORMAL_MODE(0);
                else WLSAPI.SET_NORMAL_MODE(1);
            }
        });

        sb_open_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A device of type 7 uses REGISTER_FINGERPRINT with 7 or 8, while other types use
                // SET_FINGERPRINT_MODE with 0 or 1. This switch's starting state is never queried
                // from the lock.
                if (GlobalParameterUtils.getInstance().getType() != 7) {
                    if (isChecked) WLSAPI.SET_FINGERPRINT_MODE(0);
                    else WLSAPI.SET_FINGERPRINT_MODE(1);
                }else {
                    if (isChecked) WLSAPI.REGISTER_FINGERPRINT((byte) 7);
                    else WLSAPI.REGISTER_FINGERPRINT((byte) 8);
                }
            }
        });


    }







    @Override
    public void wlsQueryNormalMode(final byte mode) {
        // If setChecked notifies the listener, the flag makes it return early, so no command is
        // sent for a state that came from the lock.
        mApplyingQueriedMode = true;
        sb_normally.setChecked(mode == 0);
        mApplyingQueriedMode = false;
    }

    @Override
    public void wlsSetNormalMode(boolean isSuccess, byte mode) {
        // Only the success flag is shown; the returned mode is not used.
        ToastUtils.show(isSuccess ? "设置成功" : "设置失败");
    }

    @Override
    public void wlsFingerprintMode(boolean isSuccess, int mode) {
        ToastUtils.show(isSuccess ? "设置成功" : "设置失败");
    }

}
