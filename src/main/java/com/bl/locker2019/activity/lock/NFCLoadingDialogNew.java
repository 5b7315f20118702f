/*
 * Shows an NFC lock operation's progress in a non-cancelable dialog pinned to the bottom of the
 * screen, switching between three containers inside it: an image/progress-ring panel (ll1), a
 * second panel (ll2) and a signal dial (dashBoardLayout). Callers set deviceType and isOpening
 * before the dialog is shown, because onViewCreated reads them once to pick the first image, text
 * and progress value. Afterwards setImageView, setProgress, setDashBoard and setOpeningStatus each
 * hide the other containers before revealing their own. View fields are null until onViewCreated
 * runs, so several setters check them and return without effect when called earlier. Listeners are
 * cleared on dismiss and on view or fragment destruction.
 */
package com.bl.locker2019.activity.lock;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bl.locker2019.R;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.view.CircleProgressView;
import com.bl.locker2019.view.DensityUtil;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;

/**
 * 通用加载提示dialog
 */
public class NFCLoadingDialogNew extends DialogFragment {
    private final NFCLoadingDialogNew self = this;
    /**
     * Read only in onViewCreated, so setOpening must be called before the view is created to
     * change the first screen.
     */
    private boolean isOpening = false;

    private RelativeLayout ll1;
    private LinearLayout ll2;
    private ConstraintLayout dashBoardLayout;
    /**
     * Starts empty, not null, because onViewCreated, setImageView and setOpeningStatus call
     * deviceType.equals(...) directly; setDeviceType must not be given null.
     */
    private String deviceType = "";
    private ImageView mImageView;

    private ImageView ivDash;
    private TextView tvDash;
    private TextView tv1;
    private TextView tv2;

    private View.OnClickListener mOnClickListener;

    private View.OnClickListener mOnCancelClickListener;

    private DialogInterface.OnDismissListener mOnDismissListener;

    private final static String TAG = "NFCLoadingDialogNew";

    public CircleProgressView progressBar;
    private TextView tvProgress;
    private TextView tv_status;
    private ImageView ivDashBg;
    private TextView tv_center;

    /**
     * The arguments Bundle is empty; all configuration comes through the setters.
     */
    public static NFCLoadingDialogNew newInstance() {
        NFCLoadingDialogNew fragment = new NFCLoadingDialogNew();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.mOnCancelClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; every view lookup happens in onViewCreated.
        View view = inflater.inflate(R.layout.dialog_nfc_load1, container, false);
        return view;
    }

    /**
     * 设置显示类型
     *
     * @param resId
     */
    public void setImageView(int resId) {
        // Hides all three containers first; only the ic_nfc_load_gif4 branch below shows ll1
        // again.
        if (ll1 != null)
            ll1.setVisibility(View.GONE);
        if (ll2 != null)
            ll2.setVisibility(View.GONE);
        if (dashBoardLayout != null) {
            dashBoardLayout.setVisibility(View.GONE);
        }
        // Glide needs the activity, so once the fragment is detached the containers stay hidden
        // and no image is loaded.
        if (getActivity() == null) {
            return;
        }

        if (mImageView != null) {
            mImageView.setVisibility(View.VISIBLE);
            // Both animated-WebP resources also reset the dial needle's rotation to 0, so a later
            // dial view starts from a known angle.
            if (resId == R.mipmap.ic_nfc_loading2) {
                GlideUtils.loadGifWebP(getActivity(), mImageView, resId, 1);
                ivDash.setRotation(0);
            } else if (resId == R.mipmap.ic_nfc_load_gif4) {
                // For "nfcstd23" the ring is shown at 95 instead of the animation; setProgress
                // hides mImageView again, even though it was made visible above.
                if (deviceType.equals("nfcstd23")) {
                    ll1.setVisibility(View.VISIBLE);
                    setProgress(95, true, false);
                } else {
                    Glide.with(getActivity()).load(resId).into(mImageView);
                    mImageView.setVisibility(View.VISIBLE);
                    ll1.setVisibility(View.VISIBLE);
                }
            } else if (resId == R.mipmap.ic_nfc_load_gif2) {
                GlideUtils.loadGifWebP(getActivity(), mImageView, resId, 1);
                ivDash.setRotation(0);
            } else {
                // Any other resource id is shown as a still image, with every container left
                // hidden.
                mImageView.setImageResource(resId);
            }
        }
    }

    /**
     * 设置文字
     *
     * @param tv1Text
     */
    public void setTv1(String tv1Text, int color) {
        // tv_center is filled only while it is empty, so the first matching keyword wins: for
        // "open then close" the open check sets it, and the close check sees non-empty text and
        // leaves it. Matching is by plain substring and is case-sensitive.
        if (tv1 != null) {
            tv1.setText(tv1Text);

            if (tv1Text.contains("开锁") || tv1Text.contains("open") || tv1Text.contains("開鎖")) {
                if (tv_center.getText().toString().isEmpty()) {
                    tv_center.setText(R.string.openning);
                }
            }
            if (tv1Text.contains("关锁") || tv1Text.contains("close")) {
                if (tv_center.getText().toString().isEmpty()) {
                    tv_center.setText(R.string.locking);
                }
            }
            if (tv1Text.contains("复位") || tv1Text.contains("reset")) {
                if (tv_center.getText().toString().isEmpty()) {
                    tv_center.setText(R.string.resetting);
                }
            }
            if (tv1Text.contains("设置") || tv1Text.contains("setting")) {
                if (tv_center.getText().toString().isEmpty()) {
                    tv_center.setText(R.string.setting1);
                }
            }
            // The colour is applied after the centre text, and only when tv1 exists.
            tv1.setTextColor(color);
        }
    }

    /**
     * 设置提示文字
     *
     * @param tv2Text
     */
    public void setTv2(String tv2Text, int color) {
        if (tv2 != null) {
            tv2.setText(tv2Text);
            tv2.setTextColor(color);
        }
    }

    /**
     * 只设置图片
     */
    public void setGoneTv1() {
        // Nothing in this class makes tv1 visible again once it is hidden.
        if (tv1 != null) {
            tv1.setVisibility(View.GONE);
        }
    }

    /**
     * 只设置文字
     */
    public void setGoneTv2() {
        // Nothing in this class makes tv2 visible again once it is hidden.
        if (tv2 != null) {
            tv2.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setImageView, this does not hide the other containers, so it can show ll1 alongside
     * the dial.
     */
    public void initImage() {
        if (mImageView != null) {
            Glide.with(getActivity()).load(R.mipmap.ic_nfc_load_gif4)
                    .into(mImageView);
            ll1.setVisibility(View.VISIBLE);
        }
    }

    public void setDeviceType(String type) {
        deviceType = type;
    }

    public void setOpening(boolean isOpening) {
        this.isOpening = isOpening;
    }

    /**
     * Expects angle as a 0 to 1 fraction mapped onto a half turn: 0.7 becomes 126 degrees. The
     * pivot sits 87dp plus half of 120dp (147dp) from the left and 60dp from the top.
     */
    public void setDashBoard(float angle) {
        if (dashBoardLayout != null) {
            dashBoardLayout.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            mImageView.setVisibility(View.INVISIBLE);
            ivDash.setPivotX(DensityUtil.dp2px(87) + (DensityUtil.dp2px(120) / 2));
            ivDash.setPivotY(DensityUtil.dp2px(120) / 2);
            float rotation = angle * 180;
            ivDash.setRotation(rotation);
            // The checks run in order and each can overwrite the previous one: for 0.9 the first
            // and second both match and the second label stays; below 0.56 only the last one
            // matches.
            if (angle >= 0.56) {
                tvDash.setText("信号尚可");
            }
            if (angle >= 0.85) {
                tvDash.setText("信号优");
            }
            if (angle < 0.56) {
                tvDash.setText("信号差");
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImageView = view.findViewById(R.id.iv1);
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        tvDash = view.findViewById(R.id.tv_dash);
        ll1 = view.findViewById(R.id.ll1);
        ll2 = view.findViewById(R.id.ll2);
        ivDash = view.findViewById(R.id.iv_dash);
        ivDashBg = view.findViewById(R.id.iv_dash_bg);
        dashBoardLayout = view.findViewById(R.id.dashBoardLayout);
        progressBar = view.findViewById(R.id.progressBar);
        tvProgress = view.findViewById(R.id.tv_progress);
        tv_status = view.findViewById(R.id.tv_status);
        tv_center = view.findViewById(R.id.tv_center);
        // Round caps and type 0 are set before either branch below can call setProgress.
        progressBar.setCap(Paint.Cap.ROUND);
        progressBar.setProgressType(0);
        // Devices "nfc_fdw" and "nfcfdw30" start at a ring value of 30; all others get the gif4
        // animation, and "nfcstd10" also gets the ring at 95.
        if (isOpening) {
            if (deviceType.equals("nfc_fdw") || deviceType.equals("nfcfdw30")) {
                setTv1(getString(R.string.open), Color.parseColor("#26262F"));
                ll1.setVisibility(View.VISIBLE);
                setProgress(30, true, false);
            } else {
                setImageView(R.mipmap.ic_nfc_load_gif4);
                setTv1(getString(R.string.openning), Color.parseColor("#26262F"));
                if (deviceType.equals("nfcstd10")) {
                    setProgress(95, true, false);
                }
            }

        } else {
            // When not opening, only the image is loaded, and ll1 is not made visible here.
            if (TextUtils.equals("M5", deviceType)) {
                Glide.with(getActivity()).load(R.mipmap.ic_nfc_load_gif_door).into(mImageView);
            } else {
                Glide.with(getActivity()).load(R.mipmap.ic_nfc_load_gif1).into(mImageView);
            }
        }
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel callback runs before dismissing; dismissAllowingStateLoss still works
                // after the activity has saved its state.
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Mirrors the opening branch of onViewCreated, but "nfc_fdw"/"nfcfdw30" restart the ring at 0
     * and "nfcstd10" gets no 95. It uses ll1 without a null check, so it must run after
     * onViewCreated.
     */
    public void setOpeningStatus() {
        if (deviceType.equals("nfc_fdw") || deviceType.equals("nfcfdw30")) {
            setTv1(getString(R.string.open), Color.parseColor("#26262F"));
            ll1.setVisibility(View.VISIBLE);
            setProgress(0, true, false);
        } else {
            setImageView(R.mipmap.ic_nfc_load_gif4);
            setTv1(getString(R.string.openning), Color.parseColor("#26262F"));
        }
    }

    private int progress = 0;

    /**
     * 设置进度条状态
     */
    public void setProgress(int progress, boolean isOpen, boolean isReset) {
        // Returns silently until onViewCreated has bound the views.
        if (progressBar == null) {
            return;
        }
        if (ll1 == null) {
            return;
        }

        if (dashBoardLayout == null) {
            return;
        }
        dashBoardLayout.setVisibility(View.GONE);
        this.progress = progress;
        ll1.setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.INVISIBLE);
        // When getTotalProgress() is 0 the ring is set with the flag true. Otherwise it is set
        // with false and the text is written at once as a whole percent, e.g. 30 gives "30%".
        if (progressBar.getTotalProgress() == 0) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress, false);
            tvProgress.setText(progress + "%");
        }

        // Replaced on every call; it reports each changed value with two decimals, e.g. 95 shows
        // as "95.00%".
        progressBar.setOnProgressChangedListener(new CircleProgressView.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(float progress) {
                //DecimalFormat specifies the number of decimal places after the decimal point
                tvProgress.setText(new DecimalFormat("0.00").format(progress) + "%");
            }
        });
        // isOpen takes precedence over isReset, so (true, true) shows the opening text.
        if (isOpen) {
            tv_status.setText(R.string.openning);
        } else {
            if (isReset) {
                tv_status.setText(R.string.resetting);
            } else {
                tv_status.setText(getString(R.string.locking));
            }
        }
        // At 100 or more the status line is hidden, and after 500 ms the percentage is replaced by
        // the action text, using the same isOpen-then-isReset order. new Handler() binds to the
        // calling thread's Looper, so this must run on a Looper thread such as the main thread.
        if (progress >= 100) {
            tv_status.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Overwritten right away by the if/else below, which also handles the reset
                    // case.
                    tvProgress.setText(isOpen ? R.string.openning : R.string.locking);
                    Log.e("wjcIS open", isOpen + "");
                    Log.e("wjcIS isReset", isReset + "");
                    if (isOpen) {
                        tvProgress.setText(R.string.openning);
                    } else {
                        if (isReset) {
                            tvProgress.setText(R.string.resetting);
                        } else {
                            tvProgress.setText(R.string.locking);
                        }
                    }


                }
            }, 500);
        }
    }


    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the window full width, sized to its content and pinned to the bottom on a
        // transparent background; setCancelable(false) blocks back-press and outside-touch
        // dismissal, leaving the close icon or code to dismiss it.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setAttributes(params);
        getDialog().setCancelable(false);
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
        // Clears the listeners again in case the fragment is destroyed without onDismiss having
        // run.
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

        // Skips showing entirely once the manager is destroyed.
        if (manager.isDestroyed())
            return;

        try {
            // Removes this fragment from the manager before adding it again, so calling show a
            // second time does not add the instance twice. Any exception is only printed, so a
            // failed show leaves no dialog on screen.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
