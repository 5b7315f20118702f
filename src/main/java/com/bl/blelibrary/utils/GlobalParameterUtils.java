package com.bl.blelibrary.utils;

import android.bluetooth.BluetoothDevice;

/**
 * The lock being worked with, shared by the screens and the BLE library: screens set it before
 * they connect, BLEService and WLSAPI read it.
 */
public class GlobalParameterUtils {

    private static final GlobalParameterUtils instance = new GlobalParameterUtils();

    private String mac;
    private String password = "";
    private byte[] key = new byte[16];
    private byte[] hmacKey;
    /**
     * Protocol: 0 plain BLE lock, 6 and 7 the "shanghai" locks (7 takes its frames from the IoT
     * cloud), 8 and 9 NFC labels and screens.
     */
    private int type;
    private String deviceId;
    private String nfcPassword;
    private int power;
    private int version;
    private BluetoothDevice device;

    public static GlobalParameterUtils getInstance() {
        return instance;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * The unlock password sent by WLSAPI.UNLOCK; "" until a screen sets one.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The 16-byte AES key of the lock's frames.
     */
    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    /**
     * Decimal bytes separated by commas ("1,2,…,16", values -128..255), or hex.
     */
    public void setKey(String key) {
        if (key.contains(",")) {
            String[] split = key.split(",");
            byte[] bytes = new byte[split.length];
            for (int i = 0; i < split.length; i++) {
                bytes[i] = (byte) Integer.parseInt(split[i].trim());
            }
            this.key = bytes;
        } else {
            this.key = ConvertUtils.hexString2Bytes(key);
        }
    }

    public void setHmacKey(byte[] hmacKey) {
        this.hmacKey = hmacKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNfcPassword(String nfcPassword) {
        this.nfcPassword = nfcPassword;
    }

    public void setPower(int power) {
        this.power = power;
    }

    /**
     * Firmware version the connected lock reported with its token; 0 before that.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }
}
