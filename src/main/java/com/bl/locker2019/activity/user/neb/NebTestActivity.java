/*
 * Scans for Bluetooth LE advertisements and keeps only those that carry a two-byte marker, then
 * reads temperature, humidity and a power byte from fixed offsets in each one. Each reading
 * updates or appends a NebTestBean in mNebTestBeans. The adapter renders that same list, so both
 * share it as state. The address held in currentMac picks which device fills the two headline
 * value fields. Button clicks restart the scan, the first scan starts once the requested
 * permissions are granted, and scanning stops in onDestroy.
 */
package com.bl.locker2019.activity.user.neb;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.Marker;
import com.bl.blelibrary.utils.BLEUtils;
import com.bl.blelibrary.utils.ConvertUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.fitsleep.sunshinelibrary.utils.AnimUtils;
import com.valtalia.library.utils.StatusBarCompat;

import java.util.ArrayList;

/**
 * The activity is itself the scan callback, so each startLeScan call in this class passes this
 * twice: once as the context and once as the listener.
 */
public class NebTestActivity extends BaseActivity implements BluetoothAdapter.LeScanCallback {

    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_value1)
    TextView tvValue1;
    @BindView(R.id.tv_value2)
    TextView tvValue2;
    @BindView(R.id.tv_tag)
    TextView tvtag;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.recycler_device)
    RecyclerView mRecyclerView;

    Marker marker;
    private NebTestAdapter mNebTestAdapter;
    private ArrayList<BluetoothDevice> deviceArrayList= new ArrayList<BluetoothDevice>();
    private ArrayList<NebTestBean> mNebTestBeans = new ArrayList<>();
    /**
     * Readings from this address fill tvValue1 and tvValue2. The tv_tag click flips it between two
     * fixed addresses, and this starting value is the one that toggle restores.
     */
    private String currentMac = "7C:BE:6B:00:06:C9";

    public static void start(Context context) {
        Intent starter = new Intent(context, NebTestActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initViews(Bundle saveInstanceState) {
        StatusBarCompat.compat(this, 0xFFFFFFFF);
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        // From API 31 (VERSION_CODES.S) the request asks for BLUETOOTH_SCAN, and on older releases
        // it asks for BLUETOOTH, with both location permissions in each case. Request code 100
        // comes back through permissionSuccess, which starts the first scan.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN}, 100);
        }else{
            requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH}, 100);
        }

        // The adapter holds the same list instance as mNebTestBeans, so the changes onLeScan makes
        // show after notifyDataSetChanged without handing over a new list.
        mNebTestAdapter = new NebTestAdapter(this, mNebTestBeans);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mNebTestAdapter);
    }

    @OnClick({R.id.img_back, R.id.tv_more, R.id.tv_refresh, R.id.tv_tag})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_tag:
                // The label text is the toggle state: its current text decides which address
                // becomes currentMac next, and the label is then swapped to match.
                if (tvtag.getText().equals("设备一")) {
                    currentMac = "7C:BE:6B:00:10:C9";
                    tvtag.setText("设备二");
                } else {
                    currentMac = "7C:BE:6B:00:06:C9";
                    tvtag.setText("设备一");
                }
                // The old values are cleared, so the headline fields stay empty until an
                // advertisement from the newly chosen address arrives.
                tvValue2.setText("");
                tvValue1.setText("");
                // Stop followed by start restarts the scan on each click; the same pair appears in
                // every handler that begins scanning.
                BLEUtils.stopLeScan(this);
                BLEUtils.startLeScan(this, this);
                break;
            case R.id.tv_refresh:
                // The bar stays visible until onLeScan sees an advertisement from currentMac and
                // hides it.
                progress.setVisibility(View.VISIBLE);
                BLEUtils.stopLeScan(this);
                BLEUtils.startLeScan(this, this);
                tvValue2.setText("");
                tvValue1.setText("");
                break;
            case R.id.tv_more:
                // Both lists are cleared and the adapter is notified at once, so the list view
                // stays in step with the data.
                deviceArrayList.clear();//把所有数据清空，重新扫描
                mNebTestBeans.clear();
                mNebTestAdapter.notifyDataSetChanged();

                // After 3000 ms the spin on tvMore is stopped and the progress dialog is
                // dismissed. The scan started below keeps running after that.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        dismissProgressDialog();
                        tvMore.clearAnimation();
                        if(mNebTestBeans.isEmpty())//延迟结束后，如果列表为空，去除所有marker
                        {
                            if (marker != null)
                            {
                                marker.remove();
                            }
                            marker = null;
                            mNebTestAdapter.notifyDataSetChanged();
                        }
                    }


                }, 3000);
                // clearAnimation in the delayed runnable above ends this rotation.
                RotateAnimation rotateAnimation = AnimUtils.getRotateAnimation();
                tvMore.startAnimation(rotateAnimation);
                rotateAnimation.start();

                BLEUtils.stopLeScan(this);
                BLEUtils.startLeScan(this, this);
                break;
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (device == null)
        {
            return;
        }

        // 广播数据需包含下标17的能量强度
        if (scanRecord.length < 18) {
            return;
        }
        // Only advertisements whose bytes at indices 5 and 6 equal 0x88 and 0x99 are taken as
        // sensor records, and every other advertisement is ignored.
        if (scanRecord[5] != (byte) 0x88 || scanRecord[6] != (byte) 0x99) {
            return;
        }
        // Temperature comes from indices 13 and 14, copied into the array with index 14 first.
        // Humidity below uses indices 15 and 16 the same way.
        byte[] t_value = new byte[2];
        t_value[0] = scanRecord[14];
        t_value[1] = scanRecord[13];
        int ivalue1 = ConvertUtils.twoBytesToInteger(t_value);

        byte[] h_value = new byte[2];
        h_value[0] = scanRecord[16];
        h_value[1] = scanRecord[15];
        int ivalue2 = ConvertUtils.twoBytesToInteger(h_value);

        Log.e("信息 MAC", device.getAddress());
        // Both values are in tenths: if twoBytesToInteger gives 253, temperature is 25.3 and is
        // shown as "25.3℃".
        double temperature = ivalue1 / 10.0;
        Log.e("信息 温度值", temperature + "℃");
        double humidity = ivalue2 / 10.0;
        Log.e("信息 湿度值", humidity + "%");
        // Index 17 is a Java byte, so values from 0x80 upward are logged and stored as negative
        // numbers, for example 0xC8 becomes "-56".
        Log.e("信息 能量强度", ""+scanRecord[17]);

        // The selected device also fills the value fields and ends the refresh spinner.
        if (device.getAddress().equals(currentMac)) {
            tvValue1.setText(temperature + "℃");
            tvValue2.setText(humidity + "%");
            progress.setVisibility(View.GONE);
        }

        // Rows are keyed by device address. A matching row is updated in place and the method
        // returns; otherwise a new row is appended, so each address appears only once in the list.
        for (int i = 0; i < mNebTestBeans.size() ; i++) {
            if(mNebTestBeans.get(i).getBluetoothDevice().getAddress().equals(device.getAddress()))
            {
                //设置更新后的值
                mNebTestBeans.get(i).setTemperature(temperature + "℃");
                mNebTestBeans.get(i).setHumidity(humidity + "%");
                mNebTestBeans.get(i).setPower("" + scanRecord[17]);
                mNebTestAdapter.notifyDataSetChanged();
                return;
            }
        }
        mNebTestBeans.add(new NebTestBean(device, temperature + "℃",
                humidity + "%", "" + scanRecord[17]));
        mNebTestAdapter.notifyDataSetChanged();
    }

    private Handler mHandler = new Handler();
    private Runnable mRunnable = () -> BLEUtils.startLeScan(this, this);

    @Override
    protected void onDestroy() {
        // Scanning, and any BLE connection held through BLEUtils, is released when the activity is
        // destroyed.
        super.onDestroy();
        BLEUtils.stopLeScan(this);
        BLEUtils.disconnectBLE(this);
    }

    @Override
    public void permissionSuccess(int requestCode) {
        // This runs after the permission request from initViews succeeds and starts the first
        // scan.
        super.permissionSuccess(requestCode);
        BLEUtils.stopLeScan(this);
        BLEUtils.startLeScan(this, this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_neb_test;
    }
}
