/*
 * Stand-in for the czxing scanner's entry point (me.devilsen.czxing), which is not served on Maven
 * Central (its scanning is native code on the camera). Scanner.with(..)...start() opens ScanActivity.
 */
package me.devilsen.czxing;

import android.content.Context;

public class Scanner {
    public static ScannerManager with(Context context) {
        return new ScannerManager(context);
    }
}
