/*
 * Shows a bottom sheet with a switch whose state is sent through WLSAPI.LED_OPEN_CLOSE, plus six
 * buttons for 5 to 30 seconds that call WLSAPI.LED_TIME. newInstance stores the current seconds
 * under "s" and the switch state under "status". onViewCreated reads both to preset the switch and
 * highlight the matching button, then wires the controls. A switch toggle sends its command and
 * leaves the sheet open, while a seconds button sends its command and closes the sheet. onDismiss
 * passes the event to an optional listener and then drops all stored listeners.
 */
package com.bl.locker2019.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bl.blelibrary.WLSAPI;
import com.bl.locker2019.R;
import com.kyleduo.switchbutton.SwitchButton;

public class LedDialog extends DialogFragment {
    /**
     * Assigned in onViewCreated, so these fields are null before the view exists.
     */
    public SwitchButton mSwitchButton;
    public TextView tv5, tv10, tv15, tv20, tv25, tv30;
    private final String TAG = getClass().getSimpleName();
    private OnEditItemClickListener mOnClickListener;
    private View.OnClickListener mOnCancelClickListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Lets the anonymous listeners below call dismissAllowingStateLoss on this dialog; it is the
     * same object as LedDialog.this.
     */
    private final LedDialog self = this;
    /**
     * Index i holds the button for (i + 1) * 5 seconds, so index 0 is 5 and index 5 is 30; the
     * label loop, the highlight switch and the click switch all rely on this order.
     */
    private TextView[] mTextViews;

    /**
     * onViewCreated reads "s" and "status" from getArguments() without a null check, so the dialog
     * needs these arguments. For example, newInstance(1, 15) opens with the switch on and the
     * 15-second button highlighted.
     */
    public static LedDialog newInstance(int status, int s) {
        LedDialog dialog = new LedDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("s", s);
        bundle.putInt("status", status);
        dialog.setArguments(bundle);
        return dialog;
    }


    public interface OnEditItemClickListener {
        void onItemClick(View view);
    }

    public void setOnClickListener(OnEditItemClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        mOnCancelClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_led_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwitchButton = (SwitchButton) view.findViewById(R.id.switch_button);
        tv5 = (TextView) view.findViewById(R.id.tv_5_s);
        tv10 = (TextView) view.findViewById(R.id.tv_10_s);
        tv15 = (TextView) view.findViewById(R.id.tv_15_s);
        tv20 = (TextView) view.findViewById(R.id.tv_20_s);
        tv25 = (TextView) view.findViewById(R.id.tv_25_s);
        tv30 = (TextView) view.findViewById(R.id.tv_30_s);
        mTextViews = new TextView[]{tv5, tv10, tv15, tv20, tv25, tv30};
        // Parallel to mTextViews: each label is the number followed by the seconds string, so
        // index 2 shows 15 followed by that text.
        int[] s = new int[]{5, 10, 15, 20, 25, 30};
        for (int i = 0; i < mTextViews.length; i++) {
            mTextViews[i].setText(s[i] + getString(R.string.seconds));
        }

        // Only an exact value of 5, 10, 15, 20, 25 or 30 highlights a button; any other value,
        // such as 0 or 12, leaves all six unhighlighted.
        switch (getArguments().getInt("s")) {
            case 5:
                mTextViews[0].setBackgroundResource(R.drawable.shape_dialog_led_item_s);
                mTextViews[0].setTextColor(0xffffffff);
                break;
            case 10:
                mTextViews[1].setBackgroundResource(R.drawable.shape_dialog_led_item_s);
                mTextViews[1].setTextColor(0xffffffff);
                break;
            case 15:
                mTextViews[2].setBackgroundResource(R.drawable.shape_dialog_led_item_s);
                mTextViews[2].setTextColor(0xffffffff);
                break;
            case 20:
                mTextViews[3].setBackgroundResource(R.drawable.shape_dialog_led_item_s);
                mTextViews[3].setTextColor(0xffffffff);
                break;
            case 25:
                mTextViews[4].setBackgroundResource(R.drawable.shape_dialog_led_item_s);
                mTextViews[4].setTextColor(0xffffffff);
                break;
            case 30:
                mTextViews[5].setBackgroundResource(R.drawable.shape_dialog_led_item_s);
                mTextViews[5].setTextColor(0xffffffff);
                break;
        }
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                self.dismissAllowingStateLoss();
            }
        });
        // The checked state is set before the listener is attached, so presetting it from the
        // arguments sends no LED_OPEN_CLOSE command.
        mSwitchButton.setChecked(getArguments().getInt("status") == 1);
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WLSAPI.LED_OPEN_CLOSE(isChecked);
            }
        });
        for (int i = 0; i < mTextViews.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own index; tapping
            // index 3, for example, sends LED_TIME(20) and then dismisses.
            final int finalI = i;
            mTextViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (finalI) {
                        case 0:
                            WLSAPI.LED_TIME(5);
                            break;
                        case 1:
                            WLSAPI.LED_TIME(10);
                            break;
                        case 2:
                            WLSAPI.LED_TIME(15);
                            break;
                        case 3:
                            WLSAPI.LED_TIME(20);
                            break;
                        case 4:
                            WLSAPI.LED_TIME(25);
                            break;
                        case 5:
                            WLSAPI.LED_TIME(30);
                            break;
                    }
                    self.dismissAllowingStateLoss();
                }
            });
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once the dialog window exists. It makes the window full width, wraps its height to
        // the content, anchors it at the bottom and replaces the window background with the
        // transparent colour.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;//设置弹出方向
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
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

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager.isDestroyed()) {
            return;
        }
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
