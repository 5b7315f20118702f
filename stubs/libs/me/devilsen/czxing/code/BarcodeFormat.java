/*
 * Stand-in for czxing's BarcodeFormat (me.devilsen.czxing.code); see Scanner. The stand-in scans QR
 * codes only.
 */
package me.devilsen.czxing.code;

public enum BarcodeFormat {
    QR_CODE
}
