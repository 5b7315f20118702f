/*
 * A bottom-anchored dialog that cannot be cancelled, and that shows either an animated image or a
 * circular progress bar with a percentage. setProgress switches the layout to the progress view,
 * and setImageView switches it back to the image, so callers alternate between them as a transfer
 * moves forward. Each setter does nothing until onViewCreated has looked up the views. The type
 * argument picks the first animation. The dismiss listener runs once, on dismiss, and then all
 * stored listeners are dropped.
 */
package com.bl.locker2019.activity.badge;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bl.locker2019.R;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.view.CircleProgressView;
import com.bumptech.glide.Glide;

public class PushDialog extends DialogFragment {
    private final String TAG = getClass().getSimpleName();
    private final PushDialog self = this;
    private DialogInterface.OnDismissListener mOnDismissListener;
    public ImageView btnClose;
    private SelectModelDialog.OnEditItemClickListener mOnClickListener;
    private View.OnClickListener mOnCancelClickListener;
    public CircleProgressView progressBar;
    private TextView tv1, tv2, tvProgress,tv_status;
    private RelativeLayout ll1;
    Bitmap sendBMP, blackwhiteBMP, bwBitmap;
    private ImageView mImageView;
    /**
     * Last applied percentage, restored to the bar whenever the view is created again.
     */
    private int progress = 0;

    public static PushDialog newInstance() {
        Bundle args = new Bundle();
        PushDialog fragment = new PushDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type 1 selects the table-card animation; any other value keeps the work-card one.
     */
    public static PushDialog newInstance(int type) {
        Bundle args = new Bundle();
        PushDialog fragment = new PushDialog();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    public void setOnClickListener(SelectModelDialog.OnEditItemClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.mOnCancelClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_push_progress, container, false);
    }

    public void setProgress(int progress) {
        // Calls made before onViewCreated are dropped entirely, and the value is not kept for
        // later.
        if (progressBar == null) {
            return;
        }
        if (ll1 == null) {
            return;
        }
        // This hides the image and shows the percentage. For example, 100 shows "100%" and changes
        // the status line to the transmitting text; higher values do the same.
        this.progress = progress;
        ll1.setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.INVISIBLE);
        progressBar.setProgress(progress,false);
        tvProgress.setText(progress+"%");
        if (progress >= 100) {
            tv_status.setText(getString(R.string.Transmitting_data));
        }
    }

    /**
     * red picks between two text colours; the call is ignored until the title view exists.
     */
    public void setTitle(String str, boolean red) {
        if (tv1 != null) {
            tv1.setText(str);
            if (red) {
                tv1.setTextColor(Color.parseColor("#F95959"));
            } else {
                tv1.setTextColor(Color.parseColor("#26262F"));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnClose = view.findViewById(R.id.btn_cancel);
        progressBar = view.findViewById(R.id.progressBar);
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        tvProgress = view.findViewById(R.id.tv_progress);
        tv_status = view.findViewById(R.id.tv_status);
        ll1 = view.findViewById(R.id.ll1);
        progressBar.setCap(Paint.Cap.ROUND);
        // Reapplies the stored percentage, so a recreated view does not start back at zero.
        progressBar.setProgress(progress,false);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only way out the user has, since onStart makes the dialog
                // non-cancelable. Allowing state loss avoids an exception when the host has
                // already saved its state.
                dismissAllowingStateLoss();
            }
        });

        mImageView = view.findViewById(R.id.iv1);
        Glide.with(getActivity()).load(R.mipmap.ic_work_card_push_gif).into(mImageView);
        // The work-card animation loaded just above is replaced only when type is 1; newInstance()
        // without a type leaves it in place.
        if(getArguments()!=null){
            int type = getArguments().getInt("type", 0);
            if (type==1){
                Glide.with(getActivity()).load(R.mipmap.ic_table_card_gif).into(mImageView);
            }
        }
    }

    public void setImageView(int id) {

        // Does nothing while detached, or before the view has been created.
        if (getActivity() == null) {
            return;
        }
        if (mImageView != null) {
            ll1.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            // Two ids are loaded as animations through GlideUtils; any other id is set as a static
            // resource.
            if (id==R.mipmap.ic_nfc_loading2){
                GlideUtils.loadGifWebP(getActivity(), mImageView, id, 1);
            }else if (id==R.mipmap.ic_nfc_load_gif2){
                GlideUtils.loadGifWebP(getActivity(), mImageView, id, 1);
            }else {
                mImageView.setImageResource(id);
            }
        }

    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window is stretched to full width, wrapped to its content height, and pinned
        // to the bottom, with a transparent background so only the layout's own shapes show.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setAttributes(lp);
        // Back presses and outside touches no longer close the dialog.
        getDialog().setCancelable(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is forwarded once and then cleared together with the click listeners, so a
        // later show needs fresh listeners.
        if (mOnDismissListener != null) mOnDismissListener.onDismiss(dialog);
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
        // Clearing the listeners here as well covers a teardown that happens without onDismiss.
        if (mOnDismissListener != null) mOnDismissListener = null;
        if (mOnCancelClickListener != null) mOnCancelClickListener = null;
        if (mOnClickListener != null) mOnClickListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mOnDismissListener != null) mOnDismissListener = null;
        if (mOnCancelClickListener != null) mOnCancelClickListener = null;
        if (mOnClickListener != null) mOnClickListener = null;
    }

    @Override
    public void show(FragmentManager manager, String TAG) {
        // Nothing is shown once the manager is destroyed.
        if (manager.isDestroyed()) return;
        try {
            // Removes this instance first so that the same dialog can be shown again. Any
            // exception is printed and swallowed, so a failed show leaves no dialog and no error
            // for the caller.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnEditItemClickListener {
        void onItemClick(View view);
    }
}
