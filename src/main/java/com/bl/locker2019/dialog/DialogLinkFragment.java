/*
 * Shows a full-width confirm/cancel dialog built from the shared dialog_enter_close layout,
 * retitled with label_link. newInstance creates it with an empty argument bundle, and
 * setOnClickListener stores the confirm action. onViewCreated wires both buttons, and onStart
 * widens the window once it exists.
 */
package com.bl.locker2019.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bl.locker2019.R;

/**
 * Offers to link a tag that is not linked yet. Confirming runs the click listener, and either
 * button closes the dialog.
 */
public class DialogLinkFragment extends DialogFragment {

    /**
     * Kept in a field, not in the arguments bundle, so it lives only as long as this instance.
     * When it is null, confirming just closes the dialog.
     */
    private View.OnClickListener mOnClickListener;

    public static DialogLinkFragment newInstance() {
        DialogLinkFragment fragment = new DialogLinkFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_enter_close, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        Button btnEnter = view.findViewById(R.id.btn_enter);
        Button btnClose = view.findViewById(R.id.btn_close);
        tvTitle.setText(R.string.label_link);
        btnEnter.setText(R.string.confirm);
        btnClose.setText(R.string.cancel);
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state,
        // where a plain dismiss could throw IllegalStateException.
        btnClose.setOnClickListener(v -> dismissAllowingStateLoss());
        btnEnter.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
            // Runs after the listener, so the listener still sees the dialog attached while it
            // works.
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized in onStart because the dialog's window is available by then. MATCH_PARENT width
        // with WRAP_CONTENT height and a transparent window background leave only the layout's own
        // background visible.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setAttributes(params);
    }
}
