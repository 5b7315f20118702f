/*
 * Decides whether fingerprint authentication can be used, checking permission, sensor, secure lock
 * screen and enrolled fingerprints in that order; the first failed check shows a dialog naming the
 * problem and returns false.
 */
package com.bl.locker2019.utils;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bl.locker2019.view.CustomAlert;

public class FingerprintHelper {

    /**
     * Returns true only when every check passes. The sensor and enrollment checks run only on
     * Android M and above, so on older versions they are skipped rather than failed.
     */
    public static boolean isUseFingerprint(Context activity) {
        FingerprintManager fm = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);

        // 判断是否有权限使用指纹
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.USE_FINGERPRINT)
                != PackageManager.PERMISSION_GRANTED) {
            // A missing permission is the only case that shows a toast as well as the dialog.
            Toast.makeText(activity, "没有指纹识别权限", Toast.LENGTH_SHORT).show();
            CustomAlert.showDialog(activity, "没有指纹识别权限");
            return false;
        }

        // 判断硬件是否支持指纹识别
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !fm.isHardwareDetected()) {
            CustomAlert.showDialog(activity, "没有指纹识别模块");
            return false;
        }
        //判断 是否开启锁屏密码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !km.isKeyguardSecure()) {
            CustomAlert.showDialog(activity, "没有开启锁屏密码");
            return false;
        }
        //判断 是否有指纹录入
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !fm.hasEnrolledFingerprints()) {
            CustomAlert.showDialog(activity, "没有录入指纹");
            return false;
        }
        return true;
    }

}
