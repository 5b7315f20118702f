/*
 * Shows a full-width confirm dialog with a title and two labelled buttons, all read from
 * arguments. Confirm and close each call an optional View.OnClickListener and then dismiss the
 * dialog. setClose hides the close button and the view2 view; setCancel blocks back-press and
 * outside-touch cancelling. Both flags must be set before the view is created and the dialog
 * started. The callbacks are cleared on dismiss, view destruction and destroy, so they must be set
 * again for each showing.
 */
package com.bl.locker2019.activity.lock.bluetooth;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bl.locker2019.R;

public class EnterCloseDialogFragment extends DialogFragment {
    private static final String TAG = "EnterCloseDialogFragment";
    public TextView tvTitle;
    public Button btnEnter;
    public Button btnClose;
    private DialogInterface.OnDismissListener mOnDismissListener;

    //定义一个变量存储当前DialogFragment
    private final EnterCloseDialogFragment self = this;
    /**
     * 按钮监听事件
     */
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mOnCancelClickListener;
    /**
     * When true, the close button and view2 are hidden. The flag is read only in onViewCreated.
     */
    private boolean isClose = false;
    /**
     * When true, back-press and outside taps cannot cancel the dialog. The flag is read in
     * onStart, so set it before showing.
     */
    private boolean isCancel = false;

    /**
     * The three strings are stored under the "title", "close" and "enter" keys, which both
     * onViewCreated and show read back.
     */
    public static EnterCloseDialogFragment newInstance(String title, String close, String enter) {
        EnterCloseDialogFragment fragment = new EnterCloseDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("close", close);
        args.putString("enter", enter);
        fragment.setArguments(args);
        return fragment;
    }

    //给点击事件赋值
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setOnCancelClickListener(View.OnClickListener onClickListener) {
        mOnCancelClickListener = onClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //页面布局
        View v = inflater.inflate(R.layout.dialog_enter_close, container, false);
        return v;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //控件初始化
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        btnEnter = (Button) view.findViewById(R.id.btn_enter);
        btnClose = (Button) view.findViewById(R.id.btn_close);
        View view2 = (View) view.findViewById(R.id.view2);
        // Without arguments the views keep their layout text.
        if (null != getArguments()) {
            tvTitle.setText(getArguments().getString("title"));
            btnEnter.setText(getArguments().getString("enter"));
            btnClose.setText(getArguments().getString("close"));
        }
        btnClose.setVisibility(isClose ? View.GONE : View.VISIBLE);
        // view2 is hidden and shown together with the close button, so both disappear when only
        // the confirm button is wanted.
        view2.setVisibility(isClose ? View.GONE : View.VISIBLE);
        //点击->关闭
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnCancelClickListener) {
                    //调用回调点击事件
                    mOnCancelClickListener.onClick(v);
                }
                // The cancel callback runs before dismissal. Dismissing with state loss allowed
                // avoids an exception after the host's state is saved.
                dismissAllowingStateLoss();
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnClickListener) {
                    //调用回调点击事件
                    mOnClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window size is set in onStart, once the dialog window exists: full width, height
        // wrapping the content.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置窗口背景色为透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setAttributes(layoutParams);

        // Inside this block setCancelable always receives false. When isCancel is false nothing is
        // changed, so the dialog keeps its default cancel behaviour.
        if (isCancel) {
            getDialog().setCancelable(!isCancel);
            getDialog().setCanceledOnTouchOutside(false);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The caller's listener hears the dismiss before all callbacks are released.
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

    @Override
    public void show(FragmentManager manager, String tag) {
        // Labels are applied again only to views that already exist, so showing an instance a
        // second time keeps the title and button texts in step with its arguments.
        if (null != getArguments()) {
            if (null != tvTitle) {
                tvTitle.setText(getArguments().getString("title"));
            }
            if (null != btnEnter) {
                btnEnter.setText(getArguments().getString("enter"));
            }
            if (null != btnClose) {
                btnClose.setText(getArguments().getString("close"));
            }
        }

        // Nothing is shown once the manager is destroyed.
        if (manager.isDestroyed()) return;

        try {
            // The remove transaction lets an instance that is already attached be shown again
            // without a duplicate-add failure. Any exception is printed and swallowed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
