/*
 * Pairs one Bluetooth device with three readings kept as strings. The device is fixed at
 * construction, while temperature, humidity and power each have a setter that replaces the stored
 * text.
 */
package com.bl.locker2019.activity.user.neb;

import android.bluetooth.BluetoothDevice;

/**
 * Last reading advertised by one sensor: temperature, humidity and power, as display text.
 */
public class NebTestBean {

    /**
     * No setter, so this stays the device given to the constructor for the bean's whole life.
     */
    private BluetoothDevice bluetoothDevice;
    /**
     * Readings are stored as strings, so no number parsing or unit conversion happens in this
     * class.
     */
    private String temperature;
    private String humidity;
    private String power;

    /**
     * All four values are stored as given, without checks, so any of them may be null.
     */
    public NebTestBean(BluetoothDevice bluetoothDevice, String temperature, String humidity, String power) {
        this.bluetoothDevice = bluetoothDevice;
        this.temperature = temperature;
        this.humidity = humidity;
        this.power = power;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setPower(String power) {
        this.power = power;
    }
}
