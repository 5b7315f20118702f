/*
 * Gives every screen three groups of helpers that share no state. The progress spinner is held in
 * loadDialog, so showProgressDialog and dismissProgressDialog together keep at most one spinner
 * up. A permission request ends in permissionSuccess or permissionFail, either at once or after
 * the system answers through onRequestPermissionsResult, and subclasses override those two empty
 * hooks. The NFC and network checks only ask the platform or NetUtils and never change the screen.
 */
package com.bl.locker2019.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valtalia.library.base.RxBaseActivity;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.DialogLoading;
import com.valtalia.library.utils.NetUtils;

/**
 * Base of the app's screens: the progress spinner, runtime permissions and the NFC checks.
 */
public abstract class BaseActivity<T extends BasePresenter> extends RxBaseActivity<T> {

    /**
     * Null means no spinner is up; the show and dismiss methods below keep it that way.
     */
    public DialogLoading loadDialog;

    public void showProgressDialog() {
        // A second show while one is up does nothing, so nested loads don't stack dialogs, and a
        // single dismiss then closes it.
        if (loadDialog == null) {
            loadDialog = new DialogLoading();
            loadDialog.show(getSupportFragmentManager(), "loadding");
        }
    }

    public void dismissProgressDialog() {
        if (loadDialog != null) {
            // Dismissing while allowing state loss still works after the activity has saved its
            // state, where a plain dismiss can throw.
            loadDialog.dismissAllowingStateLoss();
            // Clearing the field lets the next showProgressDialog build a new dialog.
            loadDialog = null;
        }
    }

    /**
     * Calls permissionSuccess at once when everything is granted already; otherwise asks, and the
     * answer ends in permissionSuccess or permissionFail.
     */
    public void requestPermission(String[] permissions, int requestCode) {
        if (checkPermissions(permissions)) {
            permissionSuccess(requestCode);
        } else {
            // The same requestCode comes back in onRequestPermissionsResult, which is how the
            // hooks tell requests apart.
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * True when every permission is granted.
     */
    public boolean checkPermissions(String[] permissions) {
        // Below Android 6.0 permissions are granted at install time, so there is nothing to check
        // at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            // The first missing permission fails the whole set.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Example: {GRANTED, DENIED} gives true, then true, then false, so permissionFail
            // runs.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionSuccess(requestCode);
        } else {
            permissionFail(requestCode);
        }
    }

    /**
     * Empty by default; override to go on once everything is granted.
     */
    public void permissionSuccess(int requestCode) {
    }

    public void permissionFail(int requestCode) {
    }

    public boolean hasNfc() {
        // A null adapter means the device has no NFC hardware.
        return NfcAdapter.getDefaultAdapter(this) != null;
    }

    /**
     * True when NFC is switched on.
     */
    public boolean openNFC() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        // The null check makes this false on devices without NFC, rather than throwing.
        return adapter != null && adapter.isEnabled();
    }

    public void gotoNFCSet() {
        // Nothing here waits for the user's choice, so callers check openNFC again when the screen
        // returns.
        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }

    public boolean isNetworkAvailable(Context context) {
        return NetUtils.isAvailable(context);
    }
}
