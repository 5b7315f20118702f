/*
 * A bottom-anchored, full-width dialog that shows a title and a content string and closes when its
 * enter button is tapped. newInstance puts both strings into the argument Bundle, onViewCreated
 * reads them back into the two TextViews, and onStart sizes and positions the window. The dismiss
 * listener is forwarded from onDismiss. All stored listeners are cleared on dismiss, on view
 * destruction and on destruction, so the fragment does not keep them past its use.
 */
package com.bl.locker2019.activity.login;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bl.locker2019.R;

public class LoginToastDialog extends DialogFragment {

    private final String TAG = getClass().getSimpleName();
    private OnEditItemClickListener mOnClickListener;
    private View.OnClickListener mOnCancelClickListener;
    public TextView tvTitle;
    public TextView tvContent;
    private final LoginToastDialog self = this;

    /**
     * 创建对话框
     */
    public static LoginToastDialog newInstance(String title, String content) {
        // Passing the strings as arguments rather than fields lets the framework restore them when
        // it recreates the fragment.
        LoginToastDialog dialog = new LoginToastDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnClickListener(OnEditItemClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setOnCancelClickListener(View.OnClickListener onClickListener) {
        mOnCancelClickListener = onClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_toast, container, false);
        return v;
    }

    /**
     * 初始化弹框内容，并为确认按钮添加点击事件
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        // A dialog built without newInstance has no arguments, so the layout's own text stays; a
        // missing key shows as an empty string.
        if (getArguments() != null) {
            tvTitle.setText(getArguments().getString("title", ""));
            tvContent.setText(getArguments().getString("content", ""));
        }

        Button btn_enter = view.findViewById(R.id.btn_enter);
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses dismissAllowingStateLoss so a tap after the host has saved its state does
                // not throw.
                dismissAllowingStateLoss();
            }
        });
    }

    private DialogInterface.OnDismissListener mOnDismissListener;


    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mOnDismissListener = dismissListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full width and content height, pinned to the bottom edge; the transparent background
        // stops the default dialog frame from drawing around the layout.
        wlp.width = WindowManager.LayoutParams.FILL_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        window.setAttributes(wlp);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is called before the fields are cleared, so it fires once per dismissal and
        // is not held afterwards.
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

    public interface OnEditItemClickListener {
        void onItemClick(View v);
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing on a destroyed manager would throw, so the call is skipped.
        if (manager.isDestroyed()) {
            return;
        }
        try {
            // Removes this instance from any earlier show before adding it again, so the same
            // dialog can be shown repeatedly. Any exception is printed instead of crashing the
            // caller.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
