/*
 * Lets the user choose how the lock identified by mac is opened: button (0), fingerprint (1) or
 * password (2). The current choice, openType, is read from and saved to shared preferences under a
 * key built from mac, and switching away from it first requires proving the current method.
 * Password checks go through PasswordNumberActivity with request 1002. Fingerprint checks use
 * FingerprintManager and fall back to the device's lock-screen credential screen with request
 * 2000. Once a check passes, selectUnlockType stores the requested selectType and disables the
 * checkbox of the active type so it cannot be chosen again.
 */
package com.bl.locker2019.activity.lock.safe;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.widget.CheckBox;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.utils.Constant;
import com.bl.locker2019.view.CustomAlert;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.valtalia.library.utils.ToastUtils;

public class LockSafeActivity extends BaseActivity {
    @BindView(R.id.btn_type_not)
    CheckBox btn_type_not;
    @BindView(R.id.btn_type_fingerprint)
    CheckBox btn_type_fingerprint;
    @BindView(R.id.btn_type_password)
    CheckBox btn_type_password;

    /**
     * Both system managers are obtained only on Android M and later, so they stay null on older
     * systems.
     */
    private FingerprintManager manager;
    private KeyguardManager mKeyManager;
    /**
     * At most one fingerprint status dialog is shown; every new one dismisses the previous first.
     */
    private Dialog zhiwenDialog;
    /**
     * Kept so onDestroy can cancel a running scan.
     */
    private CancellationSignal mCancellationSignal;
    private static final int REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS = 2000;
    private String mac;
    private int openType; // 0:按钮；1:指纹；2:密码
    /**
     * The type the user asked for; openType changes to it only after the check started in
     * deblocking succeeds.
     */
    private int selectType; // 0:按钮；1:指纹；2:密码

    @Override
    public void initViews(Bundle savedInstanceState) {
        mac = getIntent().getStringExtra("mac");
        initWidget();
    }

    private void initWidget() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            mKeyManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        }
        setToolBarInfo(getRsString(R.string.safety_verification), true);
        // The preference key is the lock's mac with a fixed suffix, so each lock keeps its own
        // unlock type; an unsaved key reads as 0, the button type.
        openType = UtilSharedPreference.getIntValue(this, mac + "com.nokelock.y.activity.openTpye");
        selectUnlockType(openType);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_safe;
    }

    @OnClick(R.id.btn_type_not)
    public void onRlTypeAnniuClicked() {
        selectType = 0;
        deblocking(0);
    }

    @OnClick(R.id.btn_type_fingerprint)
    public void onRlTypeZhiwenClicked() {
        selectType = 1;
        // Fingerprint is only attempted when the device can use it; otherwise the click does
        // nothing beyond recording selectType.
        if (Constant.isUseFingerprint(this)) {
            deblocking(1);
        }
    }

    @OnClick(R.id.btn_type_password)
    public void onRlTypePwdClicked() {
        selectType = 2;
        deblocking(2);
    }

    /**
     * 1:指纹；2:密码
     */
    private void selectUnlockType(int type) {
        // The type is saved before the checks below, so when fingerprint is unusable the early
        // return leaves 1 stored while the checkboxes keep their previous states.
        openType = type;
        UtilSharedPreference.saveInt(this, mac + "com.nokelock.y.activity.openTpye", openType);

        // The active type's checkbox is disabled and the other two are enabled, e.g. type 2 leaves
        // only button and fingerprint clickable.
        switch (type) {
            case 0:
                btn_type_not.setEnabled(false);
                btn_type_fingerprint.setEnabled(true);
                btn_type_password.setEnabled(true);
                break;
            case 1:
                if (!Constant.isUseFingerprint(this)) {
                    return;
                }
                btn_type_not.setEnabled(true);
                btn_type_fingerprint.setEnabled(false);
                btn_type_password.setEnabled(true);
                break;
            case 2:
                btn_type_not.setEnabled(true);
                btn_type_fingerprint.setEnabled(true);
                btn_type_password.setEnabled(false);
                break;
            default:
        }

    }

    /**
     * Starts the check needed to leave openType. From button, password goes to
     * PasswordNumberActivity with type 1 and fingerprint starts the sensor. From fingerprint, the
     * sensor is used, or the lock-screen credential when fingerprint can no longer be used. From
     * password, PasswordNumberActivity is opened with type 0.
     */
    private void deblocking(int type) {
        // Choosing the type already active needs no check.
        if (type == openType) {
            return;
        }
        switch (openType) {
            case 0:
                if (type == 0) {
                    selectUnlockType(type);
                } else if (type == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("mac", mac);
                    Intent intent = new Intent(this, PasswordNumberActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1002);
                } else if (type == 1) {
                    // From the button type, fingerprint is checked with the sensor itself before
                    // being applied.
                    if (Constant.isUseFingerprint(this)) {
                        startListening(null);
                    }
                }
                break;
            case 1:
                if (Constant.isUseFingerprint(this)) {
                    if (zhiwenDialog != null) {
                        zhiwenDialog.dismiss();
                        zhiwenDialog = null;
                    }
                    zhiwenDialog = CustomAlert.showZhiWenDialog(this, "开始指纹识别", 0);
                    startListening(null);
                } else {
                    // Fingerprint can no longer be used, so the device's lock-screen credential
                    // is checked instead, as after a sensor error.
                    showAuthenticationScreen();
                }
                break;
            case 2:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putString("mac", mac);
                Intent intent = new Intent(this, PasswordNumberActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1002);
                //传入选择模式
                break;
            default:
        }
    }

    /**
     * 启动手机指纹验证
     */
    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // The permission check runs before the version check, so without the permission a dialog
        // explains it and no scan starts.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            /**
             * 没有指纹权限弹出提示用户授权
             */
            CustomAlert.showDialog(this, getString(R.string.not_fingerprint_permission));
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ToastUtils.show( getString(R.string.mobile_version_not_support_feature));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (zhiwenDialog != null) {
                zhiwenDialog.dismiss();
                zhiwenDialog = null;
            }
            zhiwenDialog = CustomAlert.showZhiWenDialog(this, getString(R.string.start_fingerprint_recognition), 0);
            // The scan is cancelled when the activity is destroyed, and with a null handler the
            // callbacks run on the main thread.
            final CancellationSignal signal = new CancellationSignal();
            mCancellationSignal = signal;
            manager.authenticate(cryptoObject, signal, 0, new FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errMsgId,
                                                          final CharSequence errString) {
                            // A cancelled signal means onDestroy ended the scan, so no dialog or
                            // credential screen is opened for an activity that is going away.
                            if (signal.isCanceled()) {
                                return;
                            }
                            if (zhiwenDialog != null) {
                                zhiwenDialog.dismiss();
                                zhiwenDialog = null;
                            }
                            // Sensor errors, such as too many failed attempts, fall back to the
                            // lock-screen credential check.
                            showAuthenticationScreen();
                        }

                        @Override
                        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        }

                        @Override
                        public void onAuthenticationSucceeded(
                                FingerprintManager.AuthenticationResult result) {
                            if (zhiwenDialog != null) {
                                zhiwenDialog.dismiss();
                                zhiwenDialog = null;
                            }
                            //指纹识别成功
                            zhiwenDialog = CustomAlert.showZhiWenDialog(LockSafeActivity.this, getString(R.string.fingerprint_recognition_success), 1);
                            // The success dialog stays for 1000 ms before the requested change is
                            // applied: 0 is applied at once, 2 still needs a password set through
                            // PasswordNumberActivity with type 1, and anything else applies
                            // fingerprint.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    zhiwenDialog.dismiss();
                                    if (selectType == 0) {
                                        selectUnlockType(selectType);
                                    } else if (selectType == 2) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("type", 1);
                                        bundle.putString("mac", mac);
                                        Intent intent = new Intent(LockSafeActivity.this, PasswordNumberActivity.class);
                                        intent.putExtras(bundle);
                                        startActivityForResult(intent, 1002);
                                    } else {
                                        selectUnlockType(1);
                                    }
                                }
                            }, 1000);
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            // A rejected finger only updates the dialog; the scan keeps running so
                            // the user can try again.
                            if (zhiwenDialog != null) {
                                zhiwenDialog.dismiss();
                                zhiwenDialog = null;
                            }
                            zhiwenDialog = CustomAlert.showZhiWenDialog(LockSafeActivity.this,
                                    getString(R.string.recognition_failed__try_again), 2);
                        }
                    },
                    null);
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the sensor and marks the signal so the error callback returns early.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
        super.onDestroy();
    }

    private void showAuthenticationScreen() {
        // 指纹识别出错时改用系统锁屏凭据验证
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= 21) {
            intent = mKeyManager.createConfirmDeviceCredentialIntent("finger", getString(R.string.fingerprint_recognition));
        }
        // createConfirmDeviceCredentialIntent returns null when the device has no secure lock
        // screen, and then nothing is started.
        if (intent != null) {
            startActivityForResult(intent, REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1002) {
            // A result without data, for example after pressing back in PasswordNumberActivity,
            // changes nothing.
            if (data == null) {
                return;
            }
            // The type extra tells which password flow finished; 0 is the check used when leaving
            // the password type.
            int type = data.getIntExtra("type", 0);
            boolean result = data.getBooleanExtra("result", false);
            switch (type) {
                case 0:
                    if (result) {
                        ToastUtils.show( getString(R.string.pwd_correct));
                        if (selectType == 2 && Constant.isUseFingerprint(this)) {
                            if (zhiwenDialog != null) {
                                zhiwenDialog.dismiss();
                                zhiwenDialog = null;
                            }
                            zhiwenDialog = CustomAlert.showZhiWenDialog(this, getString(R.string.start_fingerprint_recognition), 0);
                            startListening(null);
                        }
                        // A correct password applies the requested type.
                        selectUnlockType(selectType);
                    }
                    break;
                case 1:
                    // Results of type 1 are ignored here.
                    break;
                case 2:
                    // On success the password type is stored first and then replaced by the
                    // requested type.
                    if (result) {
                        selectUnlockType(2);
                        selectUnlockType(selectType);
                    }

                    break;
                default:
            }
        } else if (requestCode == REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS) {
            // The credential check follows the same rules as a fingerprint success: 0 is applied,
            // 2 leads to password setup with type 1, and anything else applies fingerprint.
            if (resultCode == Activity.RESULT_OK) {
                if (selectType == 0) {
                    selectUnlockType(selectType);
                } else if (selectType == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("mac", mac);
                    Intent intent0 = new Intent(this, PasswordNumberActivity.class);
                    intent0.putExtras(bundle);
                    startActivityForResult(intent0, 1002);
                } else {
                    selectUnlockType(1);
                }
            } else {
                // A cancelled or failed credential check keeps the current type.
                ToastUtils.show( getString(R.string.recognition_failed));
            }
        }

    }

}
