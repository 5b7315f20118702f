/*
 * Builds an untitled loading dialog in code: a centred vertical layout holding a progress spinner
 * and an optional white caption, set on a transparent window so only the spinner and text show.
 */
package com.bl.nokeiotlibrary.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AlertUtils {

    /**
     * A non-cancelable spinner dialog with msg under it (none when empty). Not shown yet.
     */
    public static Dialog getLoadingDialog(Activity activity, String msg) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(activity));
        if (!TextUtils.isEmpty(msg)) {
            TextView txtLabel = new TextView(activity);
            txtLabel.setText(msg);
            txtLabel.setTextColor(Color.WHITE);
            layout.addView(txtLabel);
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The window background is cleared and the layout has no background of its own, so only
        // the spinner and caption are drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses do not close it, so the caller must dismiss it when its work ends.
        dialog.setCancelable(false);
        return dialog;
    }
}
