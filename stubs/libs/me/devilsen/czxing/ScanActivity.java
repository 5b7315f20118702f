/*
 * Stand-in for czxing's scan screen (me.devilsen.czxing), which decodes camera frames in native code.
 * There is no camera here: the screen shows the title and notice text, and a frame reaches it through
 * scan(Bitmap) (from a test or a camera stand-in). A QR code found in the frame is decoded with zxing
 * and handed to the scan delegate, as the real screen does.
 */
package me.devilsen.czxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import me.devilsen.czxing.code.BarcodeFormat;

public class ScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        TextView notice = new TextView(this);
        notice.setText(getIntent().getStringExtra("notice"));
        layout.addView(title);
        layout.addView(notice);
        setContentView(layout);
    }

    /**
     * Returns whether a QR code was found in the frame (and handed to the delegate).
     */
    public boolean scan(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result;
        try {
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (ReaderException e) {
            return false;
        }
        if (ScannerManager.scanDelegate != null) {
            ScannerManager.scanDelegate.onScanResult(this, result.getText(), BarcodeFormat.QR_CODE);
        }
        return true;
    }
}
