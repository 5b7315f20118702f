/*
 * Scans for nearby Wi-Fi networks, lists them by SSID and returns the picked SSID with a typed
 * password to the calling screen. initViews builds the list and its click handler, and then
 * initWifi turns Wi-Fi on if needed, registers the scan receiver, shows a progress dialog and
 * starts a scan. The receiver closes the dialog, drops entries that have no SSID and hands the
 * list to the adapter. Tapping a row opens a password dialog; its confirm button sets RESULT_OK
 * with "ssidString" and "passwordString" extras. The wls overrides report lock-side Wi-Fi results
 * as toasts.
 */
package com.bl.locker2019.activity.lock.wifi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseBleActivity;
import com.bl.locker2019.utils.DataKit;
import com.bl.locker2019.utils.DividerItemDecoration;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.KeyboardUtils;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.valtalia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LockWifiActivity extends BaseBleActivity {


    @BindView(R.id.tv_more)
    TextView tv_more;

    @BindView(R.id.ry_view)
    RecyclerView ryView;
    WIFIListAdapter adapter;

    WifiManager wifiManager;
    /**
     * Shared with the adapter after each scan, so adapter positions index this list directly.
     */
    private List<ScanResult> scanResults = new ArrayList<>();
    /**
     * Unregistered and set to null in onDestroy.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                dismissProgressDialog();
                // Each broadcast replaces the list, so the rows shown always come from the latest
                // scan.
                scanResults = wifiManager.getScanResults();

                // drop networks without an SSID
                for (int i = 0; i < scanResults.size(); i++) {
                    if (TextUtils.isEmpty(scanResults.get(i).SSID)) {
                        scanResults.remove(i);
                        // Steps back after a removal because the next entry shifts into slot i.
                        // For [A, "", "", B], removing at 1 leaves [A, "", B]; i returns to 1, so
                        // the second blank is removed too, and B at 1 is kept.
                        i--;
                    }
                }

                adapter.setData(scanResults);

            }
        }
    };
    private EditText etName;

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();

        initWifi();
    }

    private void initWidget() {
        setToolBarInfo(getRsString(R.string.wifi_config), true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        ryView.setLayoutManager(manager);
        ryView.setHasFixedSize(true);
        ryView.setItemAnimator(new DefaultItemAnimator());
        ryView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new WIFIListAdapter();
        ryView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, final int wifiPosition) {
                // Captured for the focus listener below, which asks it whether the soft keyboard
                // is active.
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Read when the row is tapped, so the dialog title and the returned result use
                // this SSID even if a later scan replaces scanResults.
                final String clickedSsid = scanResults.get(wifiPosition).SSID;
                final AlertView mAlertViewExt = new AlertView(String.format(getString(R.string.password_enter_title), clickedSsid), null, getString(R.string.cancel), null, new String[]{getString(R.string.confirm)}, LockWifiActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        KeyboardUtils.hideSoftInput(LockWifiActivity.this);
                        // Position 0 is treated as the confirm button; any other button only hides
                        // the keyboard.
                        if (position == 0) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Reads the etName field, which is reassigned on every row
                                        // tap, so it is the field inside the most recently built
                                        // dialog.
                                        String passwordString = etName.getText().toString().trim();
                                        // When DataKit.checkNull returns true, a toast is posted
                                        // to the UI thread and no result is set.
                                        boolean cannotEmpty = DataKit.checkNull(clickedSsid, passwordString);
                                        if (cannotEmpty) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.show(getString(R.string.name_password_cannot_empty));
                                                }
                                            });
                                            return;
                                        }

                                        Intent intent = new Intent();
                                        intent.putExtra("ssidString", clickedSsid);
                                        intent.putExtra("passwordString", passwordString);
                                        setResult(Activity.RESULT_OK, intent);
                                        backActivity();
                                    } catch (Exception e) {
                                        // Any exception here is only logged, and the screen stays
                                        // open.
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                        }
                    }
                });
                // The extra form is built after the AlertView but before show, so etName is
                // assigned before the user can press confirm.
                ViewGroup extView = (ViewGroup) LayoutInflater.from(LockWifiActivity.this).inflate(R.layout.alertext_form, null);
                etName = (EditText) extView.findViewById(R.id.etName);
                etName.setHint(R.string.enter_wifi_password);
                etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        boolean isOpen = imm.isActive();
                        // Lifts the dialog by 120 while the keyboard is active and the field has
                        // focus, and drops it back to 0 otherwise.
                        mAlertViewExt.setMarginBottom(isOpen && hasFocus ? 120 : 0);
                    }
                });
                mAlertViewExt.addExtView(extView);
                mAlertViewExt.show();
            }
        });
    }

    private void initWifi() {
        // The Wi-Fi service is taken from the application context.
        wifiManager = (WifiManager) App.getInstance().getApplicationContext().getSystemService(App.getInstance().WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }

        // Registered before startScan so that the results broadcast is not missed.
        registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        // Closed by the receiver once results arrive, or by wlsWifiStatus.
        showProgressDialog();
        wifiManager.startScan();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_wifi;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters once; the field is cleared afterwards, so this check skips it on any later
        // call.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void wlsSetWifiName(boolean isSuccess, int len) {
        if (isSuccess) {
            ToastUtils.show(getString(R.string.wifi_name_configuration_succeeded));
        } else {
            ToastUtils.show(getString(R.string.wifi_name_configuration_failed));
        }
    }

    @Override
    public void wlsSetWifiPassword(boolean isSuccess, int len) {
        if (isSuccess) {
            ToastUtils.show(getString(R.string.wifi_password_configuration_succeeded));
        } else {
            ToastUtils.show(getString(R.string.wifi_password_configuration_failed));
        }
    }

    @Override
    public void wlsWifiStatus(boolean isLock, int wifiState) {
        dismissProgressDialog();
        if (isLock) {
            ToastUtils.show(getString(R.string.wifi_is_connected));

            IntentUtils.finish(this);

        } else {
            ToastUtils.show(getString(R.string.wifi_is_sleeping));
        }
    }

}
