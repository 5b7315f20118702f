package com.fitsleep.sunshinelibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.fitsleep.sunshinelibrary.R;

import java.io.File;

/**
 * Dialog builders, plus camera capture and crop that hand their files to the caller's onActivityResult.
 */
public class DialogUtils {

    public static final String AUTHORITY = "com.bl.locker2019.provider";
    public static final int REQUEST_CAMERA = 1414;
    public static final int REQUEST_CROP = 1415;

    /** The file the last getPhoto asked the camera to write. */
    public static File newFile;
    /** FileProvider Uri of newFile. */
    public static Uri imageUri;
    /** FileProvider Uri the last cropPhoto asked the crop app to write. */
    public static Uri uritempFile;

    public static Dialog getCenterDialog(Context context, View view) {
        return getDialog(context, view, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static Dialog getBottomDialog(Context context, View view, int height) {
        return getDialog(context, view, Gravity.BOTTOM, height);
    }

    /**
     * A full-width dialog of the given height showing view at gravity. Not shown yet.
     */
    public static Dialog getDialog(Context context, View view, int gravity, int height) {
        return getDialog(context, view, gravity, ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    private static Dialog getDialog(Context context, View view, int gravity, int width, int height) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        window.setLayout(width, height);
        return dialog;
    }

    /**
     * A spinner with msg below it (none if msg is empty). Not shown yet.
     */
    public static Dialog getLoadingDialog(Context context, String msg) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = ConvertUtils.dp2px(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(ConvertUtils.dp2px(context, 8));
        layout.setBackground(bg);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(msg)) {
            TextView tv = new TextView(context);
            tv.setText(msg);
            tv.setTextColor(Color.WHITE);
            tv.setPadding(0, padding / 2, 0, 0);
            layout.addView(tv);
        }
        Dialog dialog = getCenterDialog(context, layout);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Shows msg with OK (runs listener) and Cancel (closes).
     */
    public static void showConfirmDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Bottom sheet with a cancel/title/confirm bar (tv_cancel_date, tv_select_title, tv_storage_date)
     * over an empty LinearLayout ll for the caller's picker. Not shown yet.
     */
    public static Dialog showDatePick(Context context) {
        View view = View.inflate(context, R.layout.sunshine_date_pick, null);
        return getBottomDialog(context, view, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Opens the camera writing to a new file (newFile / imageUri); the result comes to the
     * activity's onActivityResult with request code 1414.
     */
    public static void getPhoto(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        newFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        imageUri = FileProvider.getUriForFile(context, AUTHORITY, newFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Opens the system crop screen on uri writing a JPEG to uritempFile; the result comes with
     * request code 1415.
     */
    public static void cropPhoto(Activity activity, Uri uri) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        uritempFile = FileProvider.getUriForFile(activity, AUTHORITY, new File(dir, "crop.jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", "JPEG");
        intent.setClipData(ClipData.newRawUri(null, uritempFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
