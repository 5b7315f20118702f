package com.bl.locker2019.bean;

import android.bluetooth.BluetoothDevice;

/**
 * A Bluetooth device found by a scan, with the signal strength it was seen at.
 */
public class DeviceBean {

    private BluetoothDevice device;
    private int rssi;

    public DeviceBean(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }
}
