/*
 * Shows the fingerprints stored for one lock and drives adding, deleting and resetting them over
 * Bluetooth while keeping the server list in step. Each Bluetooth command is sent through WLSAPI,
 * and its answer comes back through one of the wls callbacks. On success the activity calls the
 * presenter, which updates the server and then reloads the list into setList. Adding runs as a
 * chain: onAddClick asks for a remark, REGISTER_FINGERPRINT starts enrolment,
 * wlsRegisterFingerprintStatus opens AddFingerprintActivity, and onActivityResult stores the new
 * entry. The fields name, etName and deleteId carry values between these steps.
 */
package com.bl.locker2019.activity.lock.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blelibrary.WLSAPI;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseBleActivity;
import com.bl.locker2019.bean.FingerprintBean;
import com.bl.locker2019.utils.DataKit;
import com.bl.locker2019.view.CustomAlert;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.KeyboardUtils;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(FingerprintListPresenter.class)
public class FingerprintListActivity extends BaseBleActivity<FingerprintListPresenter> implements OnItemClickListener {
    /**
     * Opens this screen. lockId selects whose fingerprints are listed, and productName picks the
     * add limit in onAddClick; productName must not be null, since onAddClick calls equals on it.
     */
    public static void startActivity(Activity activity, String lockId,String productName) {
        Bundle b = new Bundle();
        b.putString("lockId", lockId);
        b.putString("productName", productName);
        IntentUtils.startActivity(activity, FingerprintListActivity.class, b);
    }

    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.recycler_view)
    RecyclerView ryView;
    @BindView(R.id.layout_bg)
    RelativeLayout layout_bg;
    private EditText etName;
    private String lockId;
    private String productName;
    /**
     * Same list object the adapter shows, replaced in setList; its size seeds the fallback id in
     * onActivityResult.
     */
    private List<FingerprintBean> beanList = new ArrayList<>();
    FingerprintListAdapter adapter = new FingerprintListAdapter();
    /**
     * Remark typed for the fingerprint being added, kept across recreation so onActivityResult
     * still has it when etName is null.
     */
    String name;
    /**
     * Lock-side fingerprint id picked for deletion, held until wlsDeleteFingerprint reports the
     * lock's answer.
     */
    int deleteId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fingerprint_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        lockId = getIntent().getStringExtra("lockId");
        productName = getIntent().getStringExtra("productName");
        // Restores the remark saved in onSaveInstanceState.
        if (savedInstanceState != null)
            name = savedInstanceState.getString("name");
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again when coming back from
        // AddFingerprintActivity or any other screen.
        getPresenter().getData(lockId);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("name", name);
    }

    private void initWidget() {
        setToolBarInfo(getRsString(R.string.fingerprint_set), true);
        tvMore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_add, 0, 0, 0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        ryView.setLayoutManager(manager);
        ryView.setAdapter(adapter);
    }

    @OnClick({R.id.btn_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                if (!getConnectStatus()) {
                    ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
                    return;
                }
                // The reset goes to the lock only after confirmation; the server list is cleared
                // later in wlsResetFingerprint, and only if the lock reports success.
                DialogUtils.showConfirmDialog(this, getString(R.string.is_reset_fingerprint), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WLSAPI.RESET_FINGERPRINT();
                    }
                });

                break;

        }
    }

    /**
     * 添加指纹
     */
    @OnClick(R.id.tv_more)
    void onAddClick() {
        if (!getConnectStatus()) {
            ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
            return;
        }
        // Each limit check shows the same capped toast and returns before any dialog opens; the
        // count compared is the rows currently shown, so it depends on the last getData result.
        if (adapter.getItemCount() >= 10 && productName.equals("O55CF1A")) {
            ToastUtils.show(getString(R.string.add_capped));
            return;
        }
        if (adapter.getItemCount() >= 20 && productName.equals("K6CN1F")) {
            ToastUtils.show(getString(R.string.add_capped));
            return;
        }
        if (adapter.getItemCount() >= 10) {
            ToastUtils.show(getString(R.string.add_capped));

            return;
        }
        //------------------------------------------ 扩展弹窗 --------------------------------------------------
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Remark dialog; only position 0, the confirm button, triggers any work in the listener
        // below.
        final AlertView mAlertViewExt = new AlertView(getString(R.string.remark), null,
                getString(R.string.cancel), null,
                new String[]{getString(R.string.confirm)},
                this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                KeyboardUtils.hideSoftInput(FingerprintListActivity.this);
                switch (position) {
                    case 0: {
                        name = etName.getText().toString().trim();
                        // An empty remark stops here; break leaves the switch without starting
                        // enrolment.
                        if (DataKit.checkNull(name)) {
                            ToastUtils.show(R.string.remark_name_too_short);
                            break;
                        }
                        if (!getConnectStatus()) {
                            ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
                            return;
                        }
                        // Enrolment starts with the progress dialog shown, and
                        // wlsRegisterFingerprintStatus dismisses it whatever the outcome.
                        if (adapter.getItemCount() < 15) {
                            showProgressDialog();
                            WLSAPI.REGISTER_FINGERPRINT((byte) 1);
                        } else {
                            CustomAlert.showDialog(FingerprintListActivity.this, getString(R.string.fingerprint_upper_limit));
                        }
                    }
                    break;
                }
            }
        });
        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
        // The form holds two edit fields; the first is hidden and the second becomes this.etName,
        // which onActivityResult reads after enrolment.
        EditText etName = (EditText) extView.findViewById(R.id.etName);
        etName.setVisibility(View.GONE);
        this.etName = (EditText) extView.findViewById(R.id.etName1);
        this.etName.setVisibility(View.VISIBLE);
        this.etName.setHint(R.string.remark_input);
        //输入框获得焦点且输入法弹出时, 上移弹窗
        this.etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Lifts the dialog by 120 while the field has focus and the input method is
                // active, so the keyboard does not cover it.
                boolean popInputMethod = imm.isActive() && hasFocus;
                mAlertViewExt.setMarginBottom(popInputMethod ? 120 : 0);
            }
        });
        mAlertViewExt.addExtView(extView);
        mAlertViewExt.show();
        //-------------------------------------------------------------------------------------------------
    }

    public void setList(List<FingerprintBean> beanList) {
        this.beanList = beanList;
        adapter.setData(beanList);
        // The listener is reinstalled on each reload. Only entries with a non-negative lock id
        // (zwId) can be deleted, and deleteId is set before the command so the callback knows
        // which server record to remove.
        adapter.setOnItemLongClickListener(new FingerprintListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int x, int y, int id, int zwId) {
                if (zwId >= 0)
                    DialogUtils.showConfirmDialog(FingerprintListActivity.this,
                            getString(R.string.fingerprint_want_to_delete), (dialog, which) -> {
                                Logger.show(TAG, "id=" + id + ",zwId=" + zwId, Log.ERROR);
                                deleteId = zwId;
                                showProgressDialog();
                                WLSAPI.DELETE_FINGERPRINT(zwId);
                            });
            }
        });
    }

    @Override
    public void wlsResetFingerprint(boolean success, int mode) {
        Logger.show(TAG, "success=" + success + ",code=" + mode, Log.ERROR);
        if (!success) {
            ToastUtils.show(getString(R.string.reset_failure));
        } else {
            ToastUtils.show(getString(R.string.reset_succeed));
            // After a successful reset a follow-up command is sent, chosen by the global device
            // type; then the server copy is cleared, which reloads the list.
            if (GlobalParameterUtils.getInstance().getType() != 7)
                WLSAPI.SET_FINGERPRINT_MODE(0);
            else
                WLSAPI.REGISTER_FINGERPRINT((byte) 7);
            getPresenter().cleanFingerprint(lockId);
        }
    }

    @Override
    public void wlsRegisterFingerprintStatus(boolean success, int code) {
        dismissProgressDialog();
        if (success) {
            // Request code 3998 is matched in onActivityResult to save the enrolled fingerprint.
            IntentUtils.startActivityForResult(this, AddFingerprintActivity.class, 3998);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3998:
                    // Fallback id when the result carries no code: with 3 entries shown it is -1 -
                    // 3 = -4. Such negative ids are skipped by the delete check in setList.
                    int i = -1 - beanList.size();
                    int fingerId = data != null ? data.getIntExtra("code", i) : i;
                    // Prefers the live remark field; name covers the case where etName is null
                    // after the activity was recreated.
                    getPresenter().addFingerprint(fingerId, lockId, etName != null ? etName.getText().toString().trim() : name);
                    break;
            }
        }
    }

    @Override
    public void wlsDeleteFingerprint(boolean success, int code) {
        dismissProgressDialog();
        // The server record is removed only after the lock confirms; deleteFingerprint then
        // reloads the list.
        if (success) {
            getPresenter().deleteFingerprint(lockId, deleteId);
        } else
            ToastUtils.show(getString(R.string.failed));
    }

    @OnClick(R.id.bt_check_zw)
    public void onBtCheckZwClicked() {
        if (!getConnectStatus()) {
            ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
            return;
        }
        // Action sheet whose two choices send REGISTER_FINGERPRINT with 7 or 8; any other position
        // sends nothing.
        AlertView alertView = new AlertView("设置指纹通开模式", null, getRsString(R.string.cancel),
                new String[]{"打开通开模式", "关闭通开模式"}, null,
                FingerprintListActivity.this, AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0)
                            WLSAPI.REGISTER_FINGERPRINT((byte) 7);
                        else if (position == 1)
                            WLSAPI.REGISTER_FINGERPRINT((byte) 8);
                    }
                });
        alertView.show();
    }


    @Override
    public void wlsFingerprintCheck(boolean success, int code) {
        // loadDialog comes from the base class; dismissAllowingStateLoss avoids failing when the
        // activity state is already saved, and nulling it prevents a second dismiss.
        if (loadDialog != null) {
            loadDialog.dismissAllowingStateLoss();
            loadDialog = null;
        }
        if (success)
            ToastUtils.show(getString(R.string.check_success));
        else
            ToastUtils.show(getString(R.string.check_fail));
    }

    @Override
    public void onItemClick(Object o, int position) {

    }
}
