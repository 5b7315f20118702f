/*
 * Builds a title-less, non-cancelable loading dialog from the library's loading layout, with an
 * optional label, and returns it unshown for the caller to show and dismiss.
 */
package com.valtalia.library.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valtalia.library.R;

public class AlertUtils {

    /**
     * A non-cancelable spinner dialog with msg under it (none when empty). Not shown yet.
     */
    public static Dialog getLoadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.valtalia_dialog_loading, null);
        TextView txtLabel = view.findViewById(R.id.valtalia_loading_label);
        txtLabel.setText(msg);
        // A null or empty msg hides the label entirely, so only the spinner shows.
        txtLabel.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        dialog.setContentView(view);
        // The transparent window background means only the layout's own drawing appears, not the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches do not dismiss it, so the caller must call dismiss().
        dialog.setCancelable(false);
        return dialog;
    }
}
