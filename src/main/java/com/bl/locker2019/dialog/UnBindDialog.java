/*
 * Shows a full-width confirm dialog with a close button and an enter button; all three texts come
 * from the arguments bundle. setAdmin picks one of three background images and setClose can hide
 * the close button. Both settings are read only while the view is built, so they must be set
 * before show. Each button first calls its own listener and then dismisses the dialog. The dismiss
 * forwards to the optional dismiss listener and then clears all listeners. show removes any
 * earlier copy of this fragment before adding it again, and does nothing once the manager is
 * destroyed.
 */
package com.bl.locker2019.dialog;

import android.content.DialogInterface;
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

public class UnBindDialog extends DialogFragment {
    private static final String TAG = UnBindDialog.class.getSimpleName();
    /**
     * Same object as this, so the anonymous click listeners below can reach the outer fields and
     * dismiss the dialog.
     */
    private final UnBindDialog self = this;
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Puts the texts under the keys "title", "close" and "enter", which both onViewCreated and
     * show read back.
     */
    public static UnBindDialog newInstance(String title, String close, String enter) {
        UnBindDialog dialog = new UnBindDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("close", close);
        bundle.putString("enter", enter);
        dialog.setArguments(bundle);
        return dialog;
    }

    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mOnCancelClickListener;
    public TextView tvTitle;
    public Button btnClose;
    public Button btnEnter;
    /**
     * When true, the close button is hidden.
     */
    private boolean isClose = false;
    /**
     * Picks the background image in onViewCreated: 0 gives the first image, 1 the second, and any
     * other value, such as 2 or -1, gives the door-card image.
     */
    private int type = 0;
    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.mOnCancelClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_unbind_device, container, false);
        return view;
    }

    public void setClose(boolean isClose) {
        this.isClose = isClose;
    }

    public void setAdmin(int type) {
        this.type = type;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle = view.findViewById(R.id.tv_title);
        btnEnter = view.findViewById(R.id.btn_enter);
        btnClose = view.findViewById(R.id.btn_close);
        ImageView ivBg = view.findViewById(R.id.iv_bg);
        // Example: setAdmin(5) falls past both checks into the else branch.
        if (type == 0) {
            ivBg.setBackgroundResource(R.mipmap.ic_dialog_unbind_bg1);
        } else if (type == 1){
            ivBg.setBackgroundResource(R.mipmap.ic_dialog_unbind_bg2);
        } else  {
            ivBg.setBackgroundResource(R.mipmap.ic_dialog_delete_door_card);
        }
        if (getArguments() != null) {
            tvTitle.setText(getArguments().getString("title"));
            btnEnter.setText(getArguments().getString("enter"));
            btnClose.setText(getArguments().getString("close"));
        }
        // GONE also removes the button's space from the layout.
        btnClose.setVisibility(isClose ? View.GONE : View.VISIBLE);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismissAllowingStateLoss, because the dismiss leads to
                // onDismiss, which clears the listener fields.
                if (self.mOnCancelClickListener != null) {
                    self.mOnCancelClickListener.onClick(v);
                }
                // The state-loss variant still dismisses when state has already been saved.
                self.dismissAllowingStateLoss();
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (self.mOnClickListener != null) {
                    self.mOnClickListener.onClick(v);
                }
                // Pressing enter also closes the dialog, whether or not a listener was set.
                self.dismissAllowingStateLoss();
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
        // lets the layout's own background image show.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setBackgroundDrawable(new
                ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setAttributes(params);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Button listeners have already run by this point, so clearing them here only stops later
        // calls. The dismiss listener is called before it is cleared.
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
        // The views exist only after this instance built its view, so a dialog shown again gets
        // all three texts reset from the arguments.
        if (getArguments() != null) {
            if (tvTitle != null) {
                tvTitle.setText(getArguments().getString("title"));
            }
            if (btnEnter != null) {
                btnEnter.setText(getArguments().getString("enter"));
            }
            if (btnClose != null) {
                btnClose.setText(getArguments().getString("close"));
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
