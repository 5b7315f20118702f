/*
 * Inflates dialog_add_friend into a full-width window at the bottom of the screen and wires its
 * three buttons. The buttons read the listener fields at tap time, so a listener set after showing
 * still takes effect, and a missing one makes its button do nothing. Neither listener is saved
 * with the fragment, so after recreation both are null until set again.
 */
package com.bl.locker2019.activity.friend;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.bl.locker2019.R;

/**
 * Bottom dialog with the two ways to add a friend: scanning a code (the click listener) and
 * entering an account (the cancel-click listener). The caller dismisses it; the cancel button
 * just closes it.
 */
public class AddFriendDialog extends DialogFragment {

    private OnEditItemClickListener mOnClickListener;
    private View.OnClickListener mOnCancelClickListener;

    public static AddFriendDialog newInstance() {
        AddFriendDialog dialog = new AddFriendDialog();
        // The empty bundle holds nothing; all configuration comes through the setters.
        dialog.setArguments(new Bundle());
        return dialog;
    }

    /**
     * Only the tapped view is passed; the dialog stays open until the caller dismisses it.
     */
    public interface OnEditItemClickListener {
        void onItemClick(View view);
    }

    public void setOnClickListener(OnEditItemClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.mOnCancelClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_add_friend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_scan).setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onItemClick(v);
            }
        });
        // The account button calls the listener that was set with setOnCancelClickListener.
        view.findViewById(R.id.btn_account).setOnClickListener(v -> {
            if (mOnCancelClickListener != null) {
                mOnCancelClickListener.onClick(v);
            }
        });
        // Closes the dialog without calling either listener.
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same window setup as ErrorTypeDialog: full width, wrapped height, docked at the bottom,
        // transparent background. It runs on every start.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setAttributes(params);
    }
}
