/*
 * Builds a WifiConfiguration for an SSID, password and encryption type (0 open, 1 WEP, 2 WPA) and
 * returns it without saving it or connecting. It first looks for a network the device already has
 * configured under the same quoted SSID and reuses that object, otherwise it creates a new one.
 * Either way all cipher, protocol and key sets are cleared and then filled for the chosen type.
 */
package com.bl.locker2019.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * 简介：WIFI 工具
 */

public class WifiKit {
    /**
     * @param context
     * @param ssid
     * @param password
     * @param encrptype 0.无密码类型    1.wep加密     2.wpa加密
     * @return
     */
    public static WifiConfiguration configWifiInfo(Context context, String ssid, String password, int encrptype) {
        //配置wifi信息
        String SSID = ssid;// 这个即是连接的SSID
        String Type = password;// 连接的WIFI密码
        int Type_Code = encrptype;// 加密方式
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration tempConfig = null;
        if (wifiManager != null) {
            // Stored SSIDs carry surrounding double quotes, so a plain name like MyNet is compared
            // as "\"MyNet\"".
            List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
            for (WifiConfiguration existingConfig : existingConfigs) {
                if (existingConfig != null && existingConfig.SSID.equals("\"" + SSID + "\"")) {
                    tempConfig = existingConfig;
                    // Stops at the first match, so if several entries share the SSID only the
                    // earliest in the list is reused.
                    break;// 在已配置wifi列表中找到匹配的wifi
                }
            }
        }
        WifiConfiguration wifiConfig = null;
        if (tempConfig != null) {
            wifiConfig = tempConfig;
        }else{
            wifiConfig = new WifiConfiguration();
        }
        // Clearing is needed because a reused configuration still holds the bits of its old
        // security type, which would mix with the ones set below.
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        wifiConfig.SSID = "\"" + SSID + "\"";
        // Any type other than 0, 1 or 2 matches no branch and returns a configuration with only
        // the SSID and empty sets.
        if (Type_Code == 0) { // WIFICIPHER_NOPASS
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (Type_Code == 1) { // WIFICIPHER_WEP
            wifiConfig.hiddenSSID = true;
            // The quotes mark the key as ASCII text rather than hex; wepTxKeyIndex is 0 below so
            // it transmits with this same slot.
            wifiConfig.wepKeys[0] = "\"" + Type + "\"";
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        } else if (Type_Code == 2) { // WIFICIPHER_WPA
            // Quoting makes the password a passphrase instead of a raw hex key.
            wifiConfig.preSharedKey = "\"" + Type + "\"";
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            // Only the WPA branch sets the status to ENABLED.
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        }
        return wifiConfig;
    }
}
