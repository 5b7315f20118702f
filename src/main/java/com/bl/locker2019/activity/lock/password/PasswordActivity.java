/*
 * Shows a lock's password list and keeps the lock and the server in step when entries are added,
 * deleted or cleared. Each resume asks PasswordPresenter for the list, and the presenter hands it
 * back through setPasswordList, which puts a blank placeholder at index 0 for the master-password
 * row. A delete first sends the group number to the lock over BLE, and only when
 * wlsDeletePasswordGroup reports success is the server record removed, using the id stashed in
 * deleteId. Clearing works the same way: the lock is cleared first, then the server. Adding, and
 * changing the master password, both open ChangePasswordActivity.
 */
package com.bl.locker2019.activity.lock.password;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blelibrary.WLSAPI;
import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseBleActivity;
import com.bl.locker2019.bean.LockPasswordBean;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.KeyboardUtils;
import com.fitsleep.sunshinelibrary.utils.StringUtils;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(PasswordPresenter.class)
public class PasswordActivity extends BaseBleActivity<PasswordPresenter> implements OnItemClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_password;
    }


    @BindView(R.id.recycler_view)
    RecyclerView ryView;
    @BindView(R.id.layout_bg)
    RelativeLayout layout_bg;
    @BindView(R.id.tv_more)
    TextView tv_more;

    PasswordListAdapter adapter;

    private String lockId;
    private String productName;
    private List<LockPasswordBean> passwordBeanList = new ArrayList<>();

    @Override
    public void initViews(Bundle savedInstanceState) {
        lockId = getIntent().getStringExtra("lockId");
        productName = getIntent().getStringExtra("productName");
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from ChangePasswordActivity reloads the list with any
        // entry added there.
        getPresenter().getData(lockId);
    }

    private void initWidget() {
        setToolBarInfo(getRsString(R.string.password_management), true);
        tv_more.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.scanadd), null);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        ryView.setLayoutManager(mLayoutManager);
        adapter = new PasswordListAdapter();
        ryView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @OnClick(R.id.tv_more)
    void tv_more() {
        // The cap applies only to product "K6CN1F". The item count includes the master row, so 20
        // rows means 19 stored entries.
        if (adapter.getItemCount() >= 20 && productName.equals("K6CN1F")){
            ToastUtils.show(getString(R.string.add_capped));
            return;
        }
        changeName();
    }

    @OnClick(R.id.btn_clear)
    void btn_clear() {
        // Only the lock is told here. The server group is cleared later, in wlsCleanPasswordGroup,
        // and only if the lock reports success.
        WLSAPI.CLEAN_PASSWORD_GROUP();
    }

    /**
     * Confirmation dialog for the current delete. Both buttons dismiss it and null the field.
     */
    Dialog phoneView;

    @Override
    public void onItemClick(Object data, final int position) {
        // Row 0 is the placeholder added by setPasswordList, so it carries no bean data. It opens
        // ChangePasswordActivity with type 1 and a fixed name, where adding a password uses type
        // 0.
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("lockId", lockId);
            bundle.putString("name", "主密码");
            bundle.putString("productName", productName);
            bundle.putInt("type", 1);
            IntentUtils.startActivity(this, ChangePasswordActivity.class, bundle);
        } else {
            // Positions match this list because the adapter holds the same list object,
            // placeholder included. Entries with an empty password are ignored.
            final LockPasswordBean lockPasswordBean = passwordBeanList.get(position);
            if (StringUtils.isEmpty(lockPasswordBean.getPassword())) {
                return;
            }
            phoneView = DialogUtils.getDialog(this, View.inflate(this, R.layout.dialog_alert_message, null), Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT);
            phoneView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneView.dismiss();
                    phoneView = null;
                }
            });
            phoneView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneView.dismiss();
                    phoneView = null;
                    // Saved before the BLE call because the lock's reply arrives later in
                    // wlsDeletePasswordGroup, which needs the server id. The lock itself is
                    // addressed by the number before "&", so "3&123456" sends 3.
                    deleteId = lockPasswordBean.getId();
                    WLSAPI.DELETE_PASSWORD_GROUP(Integer.parseInt(lockPasswordBean.getPassword().split("&")[0]));
                }
            });
            phoneView.show();
        }
    }

    /**
     * Keeps the caller's list and inserts the placeholder into it in place, so the presenter's
     * parsed list gains one element. Handing the same object to the adapter keeps click positions
     * and bean indexes aligned.
     */
    public void setPasswordList(List<LockPasswordBean> passwordBeanList) {
        this.passwordBeanList = passwordBeanList;
        LockPasswordBean lockPasswordBean = new LockPasswordBean();
        this.passwordBeanList.add(0, lockPasswordBean);
        adapter.setData(this.passwordBeanList);
    }

    /**
     * Server id of the entry whose BLE delete is in flight. It is written on confirm and read in
     * wlsDeletePasswordGroup.
     */
    int deleteId;

    @Override
    public void wlsDeletePasswordGroup(boolean isSuccess, byte resultFlag) {
        // A successful lock delete triggers the server delete, and the presenter then reloads the
        // list. On failure the server record is left as it is and a toast is shown.
        if (isSuccess) {
            getPresenter().deletePassword(lockId, deleteId);
        } else {
            ToastUtils.show(getString(R.string.delete_fail));
        }
    }

    @Override
    public void wlsCleanPasswordGroup(boolean isSuccess, byte resultFlag) {
        // Same sequence as deletion: the server group is cleared only after the lock confirms, and
        // the presenter then reloads the list.
        if (isSuccess) {
            getPresenter().cleanPasswordGroup(lockId);
        } else {
            ToastUtils.show(getString(R.string.delete_fail));
        }
    }

    /**
     * Created anew by each changeName call and read by confirmChangeName when the dialog is
     * confirmed.
     */
    private EditText etName;

    /**
     * Builds a dialog with a text field for the new entry's name. The confirm button is at
     * position 0 and leads to confirmChangeName; any button hides the soft keyboard first.
     */
    private void changeName() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final AlertView mAlertViewExt = new AlertView(getString(R.string.rename), null, getString(R.string.cancel), null, new String[]{getString(R.string.confirm)}, this, AlertView.Style.Alert, new com.fitsleep.sunshinelibrary.inter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                KeyboardUtils.hideSoftInput(PasswordActivity.this);
                if (position == 0) {
                    confirmChangeName();
                }
            }
        });
        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
        etName = (EditText) extView.findViewById(R.id.etName);
        etName.setHint(getRsString(R.string.rename));
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //输入框出来则往上移动
                boolean isOpen = imm.isActive();
                // Lifts the dialog by 120 while the input method is active and the field has
                // focus, and resets it to 0 otherwise.
                mAlertViewExt.setMarginBottom(isOpen && hasFocus ? 120 : 0);
            }
        });
        mAlertViewExt.addExtView(extView);
        mAlertViewExt.show();
    }

    /**
     * A trimmed empty name stops with a toast. Otherwise the name goes to ChangePasswordActivity
     * with type 0, and the list refreshes in onResume on return.
     */
    private void confirmChangeName() {
        String deviceName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(deviceName)) {
            ToastUtils.show(getString(R.string.lock_name_not_empty));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("lockId", lockId);
        bundle.putString("name", deviceName);
        bundle.putString("productName", productName);
        bundle.putInt("type", 0);
        IntentUtils.startActivity(this, ChangePasswordActivity.class, bundle);
    }
}
