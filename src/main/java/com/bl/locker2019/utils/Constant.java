package com.bl.locker2019.utils;

import android.content.Context;

import com.bl.locker2019.R;

public class Constant {

    /**
     * Whether fingerprint unlock can be used here; shows the reason when it cannot.
     */
    public static boolean isUseFingerprint(Context context) {
        return FingerprintHelper.isUseFingerprint(context);
    }

    /**
     * The activation GIF for the lock type of a barcode, or -1 when the type has none. No lock
     * type in this app carries an activation GIF.
     */
    public static int lockTypeActivation(String barcode) {
        return -1;
    }

    /**
     * The list icon for the lock type of a barcode; every type, with or without the flag, uses
     * the plain lock icon.
     */
    public static int lockTypeImage(String barcode, boolean flag) {
        return R.mipmap.nblock;
    }

    /**
     * True when the text holds only letters and digits.
     */
    public static boolean isNuericOrText(String text) {
        return text.matches("[a-zA-Z0-9]+");
    }
}
