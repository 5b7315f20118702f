/*
 * Builds and shows the app's modal alerts. The showDialog overloads fill in null listeners and all
 * end in the four-argument version, which inflates the alert layout, wires both buttons and shows
 * the dialog. showCancelDialog shows a confirm/cancel prompt as an EnterCloseDialogFragment
 * instead, and showZhiWenDialog shows an icon-and-hint dialog that the user cannot dismiss. Each
 * method that returns a Dialog has already shown it, so the caller keeps the reference only to
 * dismiss it.
 */
package com.bl.locker2019.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;

public class CustomAlert {

    public static Dialog showDialog(Context context, String content) {
        return showDialog(context, content, null);
    }

    public static Dialog showDialog(Context context, String content, View.OnClickListener onClickListener) {
        return showDialog(context, content, onClickListener, null);
    }
    /**
     * A null content leaves the layout's own text in place. With no cancel listener only the OK
     * button shows. Either button runs its listener first and then dismisses, so a listener may
     * still read dialog state. Touching outside is ignored, but the back key still closes the
     * dialog without calling either listener.
     */
    public static Dialog showDialog(Context context, String content, View.OnClickListener onClickListener, View.OnClickListener onCancelClickListener) {
        final Dialog dialog = new Dialog(context, R.style.no_title);
        View v = View.inflate(context, R.layout.custom_alert_view, null);
        TextView btCancel = v.findViewById(R.id.bt_cancel);

        TextView btOk = v.findViewById(R.id.bt_ok);
        if (!TextUtils.isEmpty(content)) {
            ((TextView) v.findViewById(R.id.tv_content)).setText(content);
        }
        btCancel.setVisibility(onCancelClickListener != null ? View.VISIBLE : View.GONE);
        ((TextView) v.findViewById(R.id.bt_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(v);
        dialog.show();
        return dialog;
    }

    public static void showCancelDialog(FragmentActivity context, String content,View.OnClickListener onClickListener) {
        // The button labels come from string resources, so they follow the device locale. The
        // fragment runs the listener itself; this method only passes it on.
        EnterCloseDialogFragment enterCloseDialogFragment = EnterCloseDialogFragment.newInstance(content, context.getString(R.string.cancel), context.getString(R.string.confirm));
        enterCloseDialogFragment.setOnClickListener(onClickListener);
        // The fixed tag lets the fragment manager find this prompt again. Calling this twice shows
        // two fragments with the same tag.
        enterCloseDialogFragment.show(context.getSupportFragmentManager(),"EnterCloseDialogFragment");
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so the caller must dismiss the
     * returned Dialog once the operation ends.
     */
    public static Dialog showZhiWenDialog(Context context, String content, int state) {
        final Dialog dialog = new Dialog(context, R.style.no_title);
        View v = View.inflate(context, R.layout.view_zhiwen_show, null);
        // 0: unchecked, 1: checked, 2: warning
        switch(state) {
            case 0:
                ((ImageView) v.findViewById(R.id.ft_zhiwen)).setImageResource(R.mipmap.icon_safe_fingerprint_uncheck);
                break;
            case 1:
                ((ImageView) v.findViewById(R.id.ft_zhiwen)).setImageResource(R.mipmap.icon_safe_fingerprint_checked);
                break;
            // Any state other than 0, 1 or 2 keeps the icon defined in the layout.
            case 2:
                ((ImageView) v.findViewById(R.id.ft_zhiwen)).setImageResource(R.mipmap.icon_fingerprint_warning);
                break;
        }

        // Only null keeps the layout hint; an empty string clears it, unlike showDialog.
        if (content != null) {
            ((TextView) v.findViewById(R.id.tv_hint)).setText(content);
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        dialog.show();
        return dialog;
    }
}
