/*
 * A bottom-sheet dialog with an hour wheel (0–23) and a minute wheel (0–59). Its title comes from
 * the argument bundle built by newInstance. Confirming passes an "HH:mm" string to the
 * OnEditItemClickListener, and closing calls the cancel listener; either button then dismisses the
 * dialog. onDismiss, onDestroyView and onDestroy all drop the listeners, so a reused instance must
 * have them set again before it is next shown.
 */
package com.bl.locker2019.activity.lock.card.add;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bl.locker2019.R;
import com.bl.locker2019.view.wheelview.NumericWheelAdapter;
import com.bl.locker2019.view.wheelview.WheelView;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;

public class CardAddTimeMinDialog extends DialogFragment {
    public Button btnEnter;
    public Button btnClose;
    private PopItemClickListener mClickListener;
    WheelView mHour;
    WheelView mMins;
    private long mSelectDay;
    private final String TAG = getClass().getSimpleName();
    private final CardAddTimeMinDialog self = this;
    private View.OnClickListener mOnCancelClickListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private OnEditItemClickListener mOnClickListener;
    private int maxYear;

    /**
     * The title is stored in the arguments bundle, not in a field, so onViewCreated reads it back
     * from getArguments.
     */
    public static CardAddTimeMinDialog newInstance(String typeTitle) {
        CardAddTimeMinDialog oneTimePop = new CardAddTimeMinDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", typeTitle);
        oneTimePop.setArguments(bundle);
        return oneTimePop;
    }

    public void setOnClickListener(OnEditItemClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        mOnCancelClickListener = onCancelClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_card_add_time_mins, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnEnter = view.findViewById(R.id.btn_enter);
        btnClose = view.findViewById(R.id.btn_close);
        mHour = (WheelView) view.findViewById(R.id.hour);
        mMins = (WheelView) view.findViewById(R.id.mins);
        TextView textView = view.findViewById(R.id.tv1);
        // The wheels are styled first, then given their ranges and starting positions.
        initWheelData();
        setWheelData();
        if (getArguments() != null) {
            textView.setText(getArguments().getString("title"));
        }
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });


        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(v, getTimeStr());
                }
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * The item indexes double as values, because both adapters start at 0. For example, hour index
     * 7 and minute index 5 give "07:05".
     */
    private String getTimeStr() {
        DecimalFormat df = new DecimalFormat("00");
        int hour = mHour.getCurrentItem();
        int mins = mMins.getCurrentItem();
        return df.format(hour) + ":" + df.format(mins);
    }

    /**
     * With mSelectDay at its default 0, the calendar holds the current time with only its year
     * changed. Only its hour and minute are read afterwards, so the wheels open at the current
     * clock time.
     */
    private void setWheelData() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        if (mSelectDay != 0) {
            calendar.setTimeInMillis(mSelectDay);
        } else {
            calendar.set(Calendar.YEAR, 2100);
        }

        mHour.setAdapter(new NumericWheelAdapter(0, 23));
        mHour.setLabel(getString(R.string.hour));
        mHour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        mMins.setAdapter(new NumericWheelAdapter(0, 59));
        mMins.setLabel(getString(R.string.minute));
        mMins.setCurrentItem(calendar.get(Calendar.MINUTE));


    }

    private void initWheelData() {
        mHour.setCyclic(false);
        mHour.showShadow(false);
        mHour.setVisibleItems(5);
        mMins.setCyclic(false);
        mMins.showShadow(false);
        mMins.setVisibleItems(5);

        // getDimension returns pixels, and the cast drops any fraction.
        int sp = (int) getContext().getResources().getDimension(R.dimen.sp_16);
        mHour.TEXT_SIZE = sp;
        mMins.TEXT_SIZE = sp;

    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the window to full width at the bottom of the screen with a transparent
        // background. This runs on every start, after the dialog's window exists.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
        // All three listeners are cleared after the dismiss callback, so no callback fires again
        // unless the caller sets it afresh.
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
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Returns silently if the manager is destroyed. Otherwise any earlier instance of this
        // fragment is removed before showing. Exceptions are only printed, so a failed show leaves
        // no dialog and no error for the caller.
        if (manager.isDestroyed())
            return;
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface PopItemClickListener {
        void onClick(View view);
    }

    /**
     * Receives the enter button and the "HH:mm" string built by getTimeStr.
     */
    public interface OnEditItemClickListener {
        void onItemClick(View view, String timeStr);
    }

    protected final int DISMISS = 1212;
    protected final int ONCLICK = 1213;
    private int[] mInts = new int[]{0, 1, 10, 30, 50, 100};
    private boolean isStart = true;
}
