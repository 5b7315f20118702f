/*
 * Shows a full-width dialog with a title and one confirm button, whose texts come from the
 * arguments bundle built in newInstance. The button is enabled only if setConnect(true) was called
 * before the view was created. A button click goes to the listener from setOnClickListener, and
 * the dialog stays open. On dismiss, the listener from setOnDismissListener runs first and then
 * every stored listener is cleared, so listeners must be set again before each new show. show
 * drops any earlier copy of this fragment from the manager before adding it again, and does
 * nothing once the manager is destroyed.
 */
package com.bl.locker2019.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bl.locker2019.R;

public class ReconnectionDialog extends DialogFragment {
    private static final String TAG = UnBindDialog.class.getSimpleName();
    /**
     * Same object as this, so the anonymous click listener below can reach the outer fields by
     * name.
     */
    private final ReconnectionDialog self = this;
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Puts the texts under the keys "title" and "enter", which both onViewCreated and show read
     * back; the arguments bundle is kept when the system recreates the fragment.
     */
    public static ReconnectionDialog newInstance(String title, String enter) {
        ReconnectionDialog dialog = new ReconnectionDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("enter", enter);
        dialog.setArguments(bundle);
        return dialog;
    }

    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mOnCancelClickListener;
    public TextView tvTitle;
    public Button btnEnter;
    /**
     * Read only in onViewCreated, so setConnect must be called before the view is built; calling
     * it later does not change the title color or the button state.
     */
    private boolean isConnect = false;
    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.mOnCancelClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_reconnection, container, false);
        return view;
    }

    public void setConnect(boolean isConnect) {
        this.isConnect = isConnect;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle = view.findViewById(R.id.tv_title);
        btnEnter = view.findViewById(R.id.btn_enter);
        ImageView ivBg = view.findViewById(R.id.iv_bg);
        // Without arguments the layout's own texts stay in place.
        if (getArguments() != null) {
            tvTitle.setText(getArguments().getString("title"));
            btnEnter.setText(getArguments().getString("enter"));
        }
        // Connected: the title uses the first color and the button can be pressed. Not connected:
        // the title uses the second color and the button is disabled, so the click listener cannot
        // fire.
        if (isConnect) {
            tvTitle.setTextColor(Color.parseColor("#FFED3C50"));
            btnEnter.setEnabled(true);
        } else {
            tvTitle.setTextColor(Color.parseColor("#FF26262F"));
            btnEnter.setEnabled(false);
        }

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking only forwards the event; the dialog is not dismissed here, so the
                // caller has to close it.
                if (self.mOnClickListener != null) {
                    self.mOnClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mOnDismissListener = dismissListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置弹框大小
        WindowManager.LayoutParams params =
            getDialog().getWindow().getAttributes();
        // Fills the screen width and keeps the content's height; the transparent window background
        // lets the layout's own background show.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setBackgroundDrawable(new
            ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setAttributes(params);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The caller's listener runs before the fields are cleared, so it is reached exactly once
        // per dismiss.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
        mOnCancelClickListener = null;
        mOnClickListener = null;
        mOnDismissListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the same three fields as onDismiss, so no listener stays referenced after
        // destruction even when onDismiss did not run.
        if (mOnDismissListener != null) {
            mOnDismissListener = null;
        }
        if (mOnCancelClickListener != null) {
            mOnCancelClickListener = null;
        }
        if (mOnClickListener != null) {
            mOnClickListener = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mOnDismissListener != null) {
            mOnDismissListener = null;
        }
        if (mOnCancelClickListener != null) {
            mOnCancelClickListener = null;
        }
        if (mOnClickListener != null) {
            mOnClickListener = null;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The views are non-null only when this instance already built its view, so a dialog shown
        // again gets its texts reset from the arguments.
        if (getArguments() != null) {
            if (tvTitle != null) {
                tvTitle.setText(getArguments().getString("title"));
            }
            if (btnEnter != null) {
                btnEnter.setText(getArguments().getString("enter"));
            }
        }
        // 当前已存在的时候，移除之前的
        if (manager.isDestroyed()) {
            // On a destroyed manager show returns quietly and nothing appears.
            return;
        }
        try {
            // Removing first lets the same instance be shown again. Any exception is only printed,
            // so the caller gets no sign that showing failed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
