/*
 * Stand-in for czxing's ScannerManager (me.devilsen.czxing), the options of a scan; see Scanner. The
 * colours, sizes, flashlight, album and detection options only style the camera overlay of the real
 * scanner, which the stand-in ScanActivity does not draw; it shows the title and the notice text and
 * hands a result to the scan delegate.
 */
package me.devilsen.czxing;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import me.devilsen.czxing.view.ScanActivityDelegate;

public class ScannerManager {
    static ScanActivityDelegate.OnScanDelegate scanDelegate;

    private final Context context;
    private String title;
    private String noticeText;

    ScannerManager(Context context) {
        this.context = context;
    }

    public ScannerManager setMaskColor(int color) {
        return this;
    }

    public ScannerManager setBorderColor(int color) {
        return this;
    }

    public ScannerManager setBorderSize(int size) {
        return this;
    }

    public ScannerManager setCornerColor(int color) {
        return this;
    }

    public ScannerManager setScanLineColors(List<Integer> colors) {
        return this;
    }

    public ScannerManager setScanMode(int mode) {
        return this;
    }

    public ScannerManager setTitle(String title) {
        this.title = title;
        return this;
    }

    public ScannerManager showAlbum(boolean show) {
        return this;
    }

    public ScannerManager setScanNoticeText(String text) {
        noticeText = text;
        return this;
    }

    public ScannerManager setFlashLightOnText(String text) {
        return this;
    }

    public ScannerManager setFlashLightOffText(String text) {
        return this;
    }

    public ScannerManager setFlashLightInvisible() {
        return this;
    }

    public ScannerManager continuousScan() {
        return this;
    }

    public ScannerManager enableOpenCVDetect(boolean enable) {
        return this;
    }

    public ScannerManager setOnClickAlbumDelegate(ScanActivityDelegate.OnClickAlbumDelegate delegate) {
        return this;
    }

    public ScannerManager setOnScanResultDelegate(ScanActivityDelegate.OnScanDelegate delegate) {
        scanDelegate = delegate;
        return this;
    }

    public void start() {
        Intent intent = new Intent(context, ScanActivity.class)
                .putExtra("title", title)
                .putExtra("notice", noticeText);
        context.startActivity(intent);
    }
}
