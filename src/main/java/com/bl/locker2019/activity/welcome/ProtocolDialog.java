/*
 * Shows a full-width agreement dialog at the bottom of the screen that can be left only through
 * its two buttons. onCreateView builds a sentence with two clickable links, which open the user
 * agreement or privacy policy page in BaseH5Activity in a language chosen by
 * ToolsUtils.getLanguage. onStart sizes the window and blocks outside touches, cancelling and the
 * back key. The enter button dismisses the dialog and then calls the listener set through
 * setOnClickListener; the cancel button finishes the host activity.
 */
package com.bl.locker2019.activity.welcome;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseH5Activity;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.ScreenUtils;
import com.fitsleep.sunshinelibrary.utils.ToolsUtils;

public class ProtocolDialog extends DialogFragment {
    /**
     * Host callback for the enter button; when it is left null, enter only dismisses the dialog.
     */
    private View.OnClickListener onClickListener;

    /**
     * Attaches an empty arguments bundle; nothing in this class reads arguments.
     */
    public static ProtocolDialog newInstance() {
        ProtocolDialog shareDialog = new ProtocolDialog();
        Bundle bundle = new Bundle();
        shareDialog.setArguments(bundle);
        return shareDialog;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater from = LayoutInflater.from(getContext());
        View v = from.inflate(R.layout.dialog_protocol, container, false);

        TextView tv = v.findViewById(R.id.tv_agree_argument);

        TextView tv_title = v.findViewById(R.id.tv_title);
        // The title joins the two link labels around the "and" string, so it matches the link text
        // built below.
        String s = getString(R.string.user_agreement) + getString(R.string.and) + getString(R.string.privacy_policy);

        tv_title.setText(s);
        // Chains the intro text, the agreement link, the "and" text and the privacy link into tv,
        // each with its own colours, and create() finishes the chain.
        SpanUtils.with(tv)
                .append(getString(R.string.check1))
                .setForegroundColor(Color.parseColor("#FF26262F"))
                .append(getString(R.string.user_agreement))
                .setBackgroundColor(Color.parseColor("#00000000"))
                .setForegroundColor(Color.parseColor("#FF005BD8"))
                .setClickSpan(Color.parseColor("#FF0076FF"), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Language 0 selects the zh page and any other value the en page; the link
                        // label goes into the bundle as name and the address as url for
                        // BaseH5Activity.
                        int language = ToolsUtils.getLanguage(getActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("name", getString(R.string.user_agreement));
                        bundle.putString("url", language == 0 ? "http://www.vendor.example/agreement.html?language=zh" : "http://www.vendor.example/agreement.html?language=en");
                        IntentUtils.startActivity(getActivity(), BaseH5Activity.class, bundle);
                    }
                })
                .append(getString(R.string.and))
                .setForegroundColor(Color.parseColor("#FF005BD8"))
                .append(getString(R.string.privacy_policy))
                .setForegroundColor(Color.parseColor("#FF005BD8"))
                .setBackgroundColor(Color.parseColor("#00000000"))
                .setClickSpan(Color.parseColor("#FF0076FF"), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same bundle shape as the agreement link, but pointing at the policy
                        // page.
                        int language = ToolsUtils.getLanguage(getActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("name", getString(R.string.privacy_policy));
                        bundle.putString("url", language == 0 ? "http://www.vendor.example/policy.html?language=zh" : "http://www.vendor.example/policy.html?language=en");
                        IntentUtils.startActivity(getActivity(), BaseH5Activity.class, bundle);
                    }
                })
                .create();


        v.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the host is notified.
                dismissAllowingStateLoss();
                // When no listener was set, enter only closes the dialog.
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel finishes the host activity rather than only the dialog, so declining ends
                // that screen.
                getActivity().finish();
            }
        });
        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The window is adjusted here, after the dialog has been created; nothing is changed if
        // getWindow returns null.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            // The width comes from ScreenUtils' screen width, and gravity pins the dialog to the
            // bottom edge.
            attributes.width = screenWidth;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
            // Together with the back-key listener below, these leave the two buttons as the only
            // way to close the dialog.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);

            // Clearing the window background leaves only the inflated layout's own drawing
            // visible.
            getDialog().getWindow().setBackgroundDrawable(null);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back is consumed so the dialog stays open.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Any exception thrown while showing is printed and dropped, so the dialog simply does
            // not appear and the caller sees no error.
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
