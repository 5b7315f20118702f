/*
 * Static helpers that drive the BLE connection from an Activity. Connecting remembers the device
 * in GlobalParameterUtils and starts BLEService with it as the CONNECT_DEVICE extra, or else asks
 * the user to enable Bluetooth. Reconnecting replays the remembered device and disconnecting stops
 * the service. The status and token calls delegate to BLEService's static state.
 */
package com.bl.blelibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bl.blelibrary.BLEService;

public class BLEUtils {
    /**
     * 控制蓝牙打开返回
     * connectLockByBLE 中使用
     */
    public static final int RECONNECT_CODE = 9978;

    //连接门锁
    public static void connectLockByBLE(Activity activity, BluetoothDevice device) {
        // The device is stored before any check, so after the enable-Bluetooth prompt
        // reconnectionLockByBLE can retry with the same device.
        GlobalParameterUtils.getInstance().setDevice(device);
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter, nothing is started.
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                if (device != null) {
                    Intent intent = new Intent(activity, BLEService.class);
                    intent.putExtra("CONNECT_DEVICE", device);
                    activity.startService(intent);
                }
            } else {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // No connection is started here; the result returns to the activity's
                // onActivityResult with request code RECONNECT_CODE, and a later
                // reconnectionLockByBLE call reuses the stored device.
                activity.startActivityForResult(enableBtIntent, RECONNECT_CODE);
            }
        }
    }

    //重连门锁
    public static void reconnectionLockByBLE(Activity activity) {
        BluetoothDevice device = GlobalParameterUtils.getInstance().getDevice();
        connectLockByBLE(activity, device);
    }

    //断开门锁
    public static void disconnectBLE(Activity activity) {
        Intent intent = new Intent(activity, BLEService.class);
        activity.stopService(intent);
    }

    //开始扫描
    public static void startLeScan(Activity activity, BluetoothAdapter.LeScanCallback callback) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // From API 23 on, a missing coarse-location permission only triggers a request with code
        // 123 and no scan runs, so the caller must call startLeScan again once the permission is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 123);
            } else {
                mBluetoothAdapter.startLeScan(callback);
            }
        } else {
            mBluetoothAdapter.startLeScan(callback);
        }
    }

    //停止扫描
    public static void stopLeScan(BluetoothAdapter.LeScanCallback callback) {
        // A null callback is ignored.
        if (callback != null) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            mBluetoothAdapter.stopLeScan(callback);
        }
    }

    public static int getConnectStatus(){
        return BLEService.getConnectState();
    }

    public static boolean isGetToken(){
        return BLEService.isGetToken();
    }

    public static void setGetToken(boolean isGetToken){
        BLEService.setGetToken(isGetToken);
    }
}
