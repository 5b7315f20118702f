/*
 * Shows a sync-records prompt with a progress bar, a status line, a no-data message and a confirm
 * button, and dismisses itself on confirm or shortly after sync ends. Callers may set the no-data
 * or end state before the view exists. Those states are kept in fields and replayed in
 * onViewCreated, while setEnd and setProgress update the widgets directly once they exist. onStart
 * sizes the window to full width, centred, on a transparent background. The dismiss listener is
 * called once from onDismiss and then cleared, and show removes any earlier instance of this
 * fragment before showing it again.
 */
package com.bl.locker2019.activity.lock.card.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bl.locker2019.R;

/**
 * 同步记录 提示框
 */
public class SynchronizeRecordDialog extends DialogFragment {
    private final String TAG = getClass().getSimpleName();
    private final SynchronizeRecordDialog self = this;

    private DialogInterface.OnDismissListener mOnDismissListener;
    private View.OnClickListener mOnCancelClickListener;

    public TextView btnEnter;
    public TextView tvStatus;
    public TextView tvNoData;
    public TextView btnText;
    public ProgressBar progressBar;

    /**
     * These fields hold state that may arrive before the view is inflated, so that onViewCreated
     * can redraw it.
     */
    private boolean isNoData = false;
    private boolean isEnd = false;
    private int isEndCount = 0;
    private int progress = 0;

    public SynchronizeRecordDialog() {
    }

    /**
     * 构造方法
     *
     * @return SynchronizeRecordDialog
     */
    public static SynchronizeRecordDialog newInstance() {
        SynchronizeRecordDialog dialog = new SynchronizeRecordDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * 设置 按钮点击监听
     *
     * @param listener View.OnClickListener
     */
    public void setOnCancelClickListener(View.OnClickListener listener) {
        mOnCancelClickListener = listener;
    }


    /**
     * 创建View
     *
     * @param inflater           主布局
     * @param container          根布局
     * @param savedInstanceState 保存的状态
     * @return 布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载布局
        return inflater.inflate(R.layout.dialog_synchronize_record, container, false);
    }

    /**
     * View 创建完成
     *
     * @param view               主布局
     * @param savedInstanceState 保存的状态
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //加载完成 找组件
        btnEnter = (TextView) view.findViewById(R.id.btn_enter);
        tvStatus = (TextView) view.findViewById(R.id.tv_status);
        tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
        btnText = (TextView) view.findViewById(R.id.btn_text);
        // Clears any icon on the button text, so the sync icon only appears once the end state is
        // applied.
        btnText.setCompoundDrawables(null, null, null, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Restores the last progress stored by setProgress, which is 0 on a fresh view.
        progressBar.setProgress(progress);
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing with state loss allowed avoids an IllegalStateException if the host
                // has already saved its state.
                dismissAllowingStateLoss();
            }
        });
        // Replays a setNoData(true) made before the view existed: it hides the status and the bar,
        // shows the no-data text and turns the button into a white confirm button.
        if (isNoData) {
            tvStatus.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            tvNoData.setVisibility(View.VISIBLE);
            btnEnter.setEnabled(true);
            btnText.setTextColor(Color.WHITE);
            btnText.setText(R.string.confirm);
            btnText.setVisibility(View.VISIBLE);
        }

        // Replays a setEnd call made before the view existed. It draws the same finished state as
        // setEnd but starts no auto-dismiss timer.
        if (isEnd) {
            tvStatus.setText(getString(R.string.sync_success));
            btnEnter.setEnabled(true);
            // For example, with endCount 12 the text reads the sync_success string, then "：12",
            // then the tiao string.
            btnText.setText(getString(R.string.sync_success) + "：" + isEndCount + getString(R.string.tiao));
            btnText.setTextColor(Color.WHITE);
            btnText.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Drawable mipmap = getActivity().getDrawable(R.mipmap.ic_synchronize_record_btn);
            mipmap.setBounds(0, 0, mipmap.getMinimumWidth(), mipmap.getMinimumHeight());//必须设置图片大小，否则不显示
            btnText.setCompoundDrawables(mipmap, null, null, null);
            progressBar.setProgress(100);

        }

    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    /**
     * The count is stored before the view check, so a call made before inflation is still shown
     * later by onViewCreated.
     */
    public void setEnd(int endCount) {
        isEnd = true;
        isEndCount = endCount;
        // A null progressBar means onViewCreated has not run yet, so only the flags are recorded
        // here.
        if (progressBar == null) return;

        tvStatus.setText(getString(R.string.sync_success));
        btnEnter.setEnabled(true);
        btnText.setText(getString(R.string.sync_success) + "：" + isEndCount + getString(R.string.tiao));
        btnText.setTextColor(Color.WHITE);
        btnText.setVisibility(View.VISIBLE);
        tvStatus.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        Drawable mipmap = getActivity().getDrawable(R.mipmap.ic_synchronize_record_btn);
        mipmap.setBounds(0, 0, mipmap.getMinimumWidth(), mipmap.getMinimumHeight());//必须设置图片大小，否则不显示
        btnText.setCompoundDrawables(mipmap, null, null, null);
        progressBar.setProgress(100);
        // A Handler built with no Looper binds to the calling thread's Looper, so this must run on
        // a thread that has one, such as the main thread. The dialog closes itself 2000 ms after
        // the finished state is drawn.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        }, 2000);

    }

    public void setProgress(int p) {
        // Calls made before the view exists are dropped without being stored, so the bar starts
        // from the value of the last call that reached a live view.
        if (progressBar == null) return;
        progress = p;
        progressBar.setProgress(p);
    }


    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }


    /**
     * 绑定布局后触发
     */
    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog and its window exist, so the attributes can be changed here before
        // the dialog is first drawn.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置居中
        layoutParams.gravity = Gravity.CENTER;
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        //获取布局应用到当前dialog
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        //隐藏回调
        if (mOnDismissListener != null) mOnDismissListener.onDismiss(dialog);
        // Both listeners are cleared after the callback runs, so each one fires at most once and
        // the caller is no longer referenced.
        mOnCancelClickListener = null;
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
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing through a destroyed FragmentManager would throw, so the call is skipped.
        if (manager.isDestroyed()) return;
        try {
            // Removing this fragment first lets a caller show the same instance again without an
            // "already added" error. Any exception is printed and swallowed, so the dialog simply
            // does not appear.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
