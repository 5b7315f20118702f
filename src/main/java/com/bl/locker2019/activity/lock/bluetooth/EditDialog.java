/*
 * Shows a full-width dialog with a text field prefilled from the "name" argument, plus confirm and
 * close buttons. Confirm passes the field's current text to an OnEditItemClickListener. Close
 * calls an optional View.OnClickListener. Either button then dismisses the dialog. The three
 * callbacks are cleared on dismiss, on view destruction and on destroy, so a reused instance needs
 * them set again before it is shown.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bl.locker2019.R;

public class EditDialog extends DialogFragment {
    private static final String TAG = DialogFragment.class.getSimpleName();
    public TextView tvTitle;
    public Button btnEnter;
    public Button btnClose;
    public EditText etName;
    private DialogInterface.OnDismissListener mOnDismissListener;
    //定义一个变量存储当前DialogFragment
    private final DialogFragment self = this;
    /**
     * 按钮监听事件
     */
    private OnEditItemClickListener mOnClickListener;
    private View.OnClickListener mOnCancelClickListener;
    /**
     * When true, the close button is hidden. The flag is read only in onViewCreated, so setClose
     * must be called before the view is created.
     */
    private boolean isClose = false;

    /**
     * The name is stored under the "name" key, which onViewCreated writes into the text field.
     */
    public static EditDialog newInstance(String name) {
        EditDialog fragment = new EditDialog();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    //给点击事件赋值
    public void setOnClickListener(OnEditItemClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setOnCancelClickListener(View.OnClickListener onClickListener) {
        mOnCancelClickListener = onClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //页面布局
        View v = inflater.inflate(R.layout.dialog_edit, container, false);
        return v;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //控件初始化
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        btnEnter = (Button) view.findViewById(R.id.btn_enter);
        btnClose = (Button) view.findViewById(R.id.btn_close);
        etName = (EditText) view.findViewById(R.id.et_name);
        // Arguments are null when the dialog is built with the plain constructor instead of
        // newInstance. The field then starts empty.
        if (null != getArguments()) {
            etName.setText(getArguments().getString("name"));
        }
        btnClose.setVisibility(isClose ? View.GONE : View.VISIBLE);
        //点击->关闭
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnCancelClickListener) {
                    //调用回调点击事件
                    mOnCancelClickListener.onClick(v);
                }
                // The callback runs first, while the dialog is still showing. Dismissing with
                // state loss allowed avoids an exception if the host's state has already been
                // saved.
                dismissAllowingStateLoss();
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnClickListener) {
                    //调用回调点击事件
                    mOnClickListener.onItemClick(v, etName.getText().toString());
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
        // Runs in onStart, when the dialog window exists, so the width can be forced to
        // MATCH_PARENT and the height to WRAP_CONTENT.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置窗口背景色为透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The caller's dismiss listener is told first. All callbacks are then dropped so the
        // fragment keeps no references to its caller.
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
        // The title and button labels are copied from arguments only when those views already
        // exist, that is, when this instance has been shown before. On a first show they are null
        // and skipped.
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

        // Showing on a destroyed manager would fail, so the call returns and the dialog is not
        // shown.
        if (manager.isDestroyed()) return;

        try {
            // Removing this fragment first means show does not fail as a duplicate add when the
            // instance is already attached. Both transactions run in commit order.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the confirm button with the clicked view and the field's text.
     */
    public interface OnEditItemClickListener {
        void onItemClick(View v, String name);
    }
}
