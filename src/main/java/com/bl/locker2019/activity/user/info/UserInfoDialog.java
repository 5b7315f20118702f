/*
 * Shows a bottom-anchored sheet with two image-source buttons and a cancel button. Every button
 * closes the sheet once its click has been handled. The first button starts an image picker from
 * the host activity with request code 9, so the chosen image arrives in that activity's
 * onActivityResult. The second button hands off to DialogUtils.getPhoto. A caller may register a
 * dismiss listener; it is called once when the sheet is dismissed, and then all stored listener
 * references are dropped.
 */
package com.bl.locker2019.activity.user.info;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bl.locker2019.R;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;

public class UserInfoDialog extends DialogFragment {

    private final String TAG = getClass().getSimpleName();

    private final UserInfoDialog self = this;
    public TextView btn1;
    public TextView btn2;


    private DialogInterface.OnDismissListener mOnDismissListener;

    //快速创建
    public static UserInfoDialog newInstance() {
        UserInfoDialog fragment = new UserInfoDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private View.OnClickListener mOnCancelClickListener;
    private OnEditItemClickListener mOnClickListener;

    public void setOnClickListener(OnEditItemClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public void setOnCancelClickListener(View.OnClickListener mOnCancelClickListener) {
        this.mOnCancelClickListener = mOnCancelClickListener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view into its own
        // dialog.
        return inflater.inflate(R.layout.dialog_head_icon, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The public btn1 and btn2 fields stay null until this method runs.
        btn1 = view.findViewById(R.id.tv_1);
        btn2 = view.findViewById(R.id.tv_2);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Below KitKat the generic GET_CONTENT chooser filtered to images is used; from
                // KitKat on, ACTION_PICK targets the external media store images.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                }
                // The request is started from the activity, not the fragment, so the result with
                // code 9 goes to the host activity and the dialog can close right away.
                getActivity().startActivityForResult(intent, 9);
                // Allowing state loss keeps the dismiss from throwing if the activity has already
                // saved its state.
                dismissAllowingStateLoss();
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.getPhoto(getContext());
                dismissAllowingStateLoss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

    }


    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is non-null here because onStart runs after the dialog has been created.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width, height of the content, anchored at the bottom: together these give the
        // bottom-sheet look.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        // A transparent window background removes the default dialog frame, so only the layout's
        // own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setAttributes(lp);

    }


    // 接口回调
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is called before the references are cleared; a later show needs the caller
        // to set listeners again.
        DialogInterface.OnDismissListener onDismissListener = mOnDismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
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
        // Clears the same references as onDismiss, covering a teardown that never went through
        // onDismiss.
        if (this.mOnDismissListener != null) {
            this.mOnDismissListener = null;
        }
        if (this.mOnCancelClickListener != null) {
            this.mOnCancelClickListener = null;
        }
        if (this.mOnClickListener != null) {
            this.mOnClickListener = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.mOnDismissListener != null) {
            this.mOnDismissListener = null;
        }
        if (this.mOnCancelClickListener != null) {
            this.mOnCancelClickListener = null;
        }
        if (this.mOnClickListener != null) {
            this.mOnClickListener = null;
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // A destroyed manager is skipped silently, and no dialog appears.
        if (manager.isDestroyed()) return;
        try {
            // Removing this fragment first lets show be called again on an instance that is
            // already added. Any exception is printed and swallowed, leaving nothing shown.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface OnEditItemClickListener {
        void onItemClick(View view);
    }
}
