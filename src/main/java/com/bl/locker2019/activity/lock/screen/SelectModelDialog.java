/*
 * Bottom-anchored dialog for choosing one of three e-paper renderings of the card. When its view
 * is created it reads productName and protocol from the arguments and renders three bitmaps from
 * the host TableCardActivity's edit bitmap, saving the first. Tapping a preview highlights only
 * its container and stores that bitmap and the matching red flag in App. Enter and cancel call
 * their optional listeners before dismissing. All listeners are cleared on dismiss, view teardown
 * and destroy, so callers must set them again for each showing.
 */
package com.bl.locker2019.activity.lock.screen;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.utils.EPaperPicture;
import com.bl.locker2019.view.RadiusImageView;

public class SelectModelDialog extends DialogFragment {
    private final String TAG = this.getClass().getSimpleName();
    private final SelectModelDialog self = this;
    /**
     * Filled by setImageRBW and read by the preview click listeners; they stay null until
     * setImageRBW has run.
     */
    Bitmap sendBMP,blackwhiteBMP;
    Bitmap bwBitmap;

    /********************
     * 外部依赖属性部分。通过此接口实现依赖注入
     ********************************************************/
    private DialogInterface.OnDismissListener mOnDismissListener;
    private View.OnClickListener mOnCancelClickListener;
    /**
     * Called by the enter button before the dialog dismisses; may be null.
     */
    private OnEditItemClickListener mOnClickListener;
    RadiusImageView ivRbw, ivGray, ivbw;
    LinearLayout llRbw, llGray, llbw;
    public interface OnEditItemClickListener {
        void onItemClick(View v);
    }

    public Button btnEnter;
    public ImageView btnClose;

    /**
     * Stores both values in the arguments bundle, which onViewCreated reads back to render the
     * previews; without arguments the previews stay empty.
     */
    public static SelectModelDialog newInstance(String productName,String protocol) {
        SelectModelDialog sharePlusDialog = new SelectModelDialog();
        Bundle bundle = new Bundle();
        bundle.putString("productName", productName);
        bundle.putString("protocol", protocol);
        sharePlusDialog.setArguments(bundle);
        return sharePlusDialog;
    }

    /********************
     * 外部依赖方法。
     *******************************************************/
    public void setOnClickListener(OnEditItemClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.mOnCancelClickListener = listener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        return inflater.inflate(R.layout.dialog_select_model, parent, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        btnEnter = v.findViewById(R.id.btn_enter);
        btnClose = v.findViewById(R.id.btn_cancel);
        ivRbw = v.findViewById(R.id.iv_rbw);
        ivGray = v.findViewById(R.id.iv_gray);
        ivbw = v.findViewById(R.id.iv_bw);
        llRbw = v.findViewById(R.id.ll_rbw);
        llGray = v.findViewById(R.id.ll_gray);
        llbw = v.findViewById(R.id.ll_bw);

        // Each preview handler calls initBg first so only one container stays highlighted. Only
        // the first preview sets red to true; the other two set it to false.
        ivRbw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBg();
                llRbw.setBackgroundResource(R.drawable.shape_card_img_select);
                App.getInstance().setRed(true);
                App.getInstance().setBitmap(sendBMP);
            }
        });
        ivGray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBg();
                App.getInstance().setRed(false);
                App.getInstance().setBitmap(blackwhiteBMP);
                llGray.setBackgroundResource(R.drawable.shape_card_img_select);
            }
        });
        ivbw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBg();
                App.getInstance().setRed(false);
                App.getInstance().setBitmap(bwBitmap);
                llbw.setBackgroundResource(R.drawable.shape_card_img_select);
            }
        });

        // The listener runs before dismissing; dismissAllowingStateLoss avoids an exception when
        // state has already been saved.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCancelClickListener != null)
                    mOnCancelClickListener.onClick(v);
                dismissAllowingStateLoss();
            }
        });

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null)
                    mOnClickListener.onItemClick(v);
                dismissAllowingStateLoss();
            }
        });

        // Runs after every view is found, because setImageRBW writes straight into the three image
        // views.
        if (null != getArguments()) {
            setImageRBW(getArguments().getString("productName"), getArguments().getString("protocol"));
        }
    }

    public void initBg() {
        // Resource id 0 removes the background, clearing any earlier selection highlight.
        llRbw.setBackgroundResource(0);
        llGray.setBackgroundResource(0);
        llbw.setBackgroundResource(0);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * Same rendering as ImgFragment.setImageRBW: 800x480 by default, 640x384 for "TN-R-7.5" with
     * "aniot", 200x200 for "TN-1.54". productName and protocol must not be null, since contains is
     * called on both.
     */
    public void setImageRBW(String productName,String protocol) {
        int weight = 800;
        int hight = 480;
        TableCardActivity activity = ((TableCardActivity) getActivity());
        activity.createBitmap();
        Bitmap bitmap = activity.editBip.copy(Bitmap.Config.ARGB_8888, true);
        if (productName.contains("TN-R-7.5") && protocol.contains("aniot")) {
            weight = 640;
            hight = 384;
        }
        if (productName.contains("TN-1.54")) {
            weight = 200;
            hight = 200;
        }

        bitmap = EPaperPicture.bitmapScale(bitmap, weight, hight);
        sendBMP = Bitmap.createScaledBitmap(EPaperPicture.createIndexedImage(bitmap, false, bitmap.getWidth(), bitmap.getHeight(), 1), weight, hight, false);
        ivRbw.setImageBitmap(sendBMP);
         blackwhiteBMP = Bitmap.createScaledBitmap(EPaperPicture.createIndexedImage(bitmap, false, bitmap.getWidth(), bitmap.getHeight(), 0), weight, hight, false);
        ivGray.setImageBitmap(blackwhiteBMP);
        bwBitmap = Bitmap.createScaledBitmap(EPaperPicture.createIndexedImage(bitmap, true, bitmap.getWidth(), bitmap.getHeight(), 0), weight, hight, false);
        ivbw.setImageBitmap(bwBitmap);
        // Only red mode and the saved sendBMP are set here; App.setBitmap is called only when a
        // preview is tapped.
        App.getInstance().setRed(true);
        activity.saveBitmap(sendBMP);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog window exists by then; full width, wrapped height,
        // bottom gravity and a transparent background.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
        mOnDismissListener = null;
        mOnCancelClickListener = null;
        mOnClickListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Clears the listeners again for teardown paths that skip onDismiss.
     */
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

    /**
     * Returns silently if the manager is destroyed. Otherwise it removes this instance from the
     * manager before showing it again, so an already-added dialog can be re-shown. Any exception
     * is printed and swallowed, so a failed show gives no signal to the caller.
     */
    @Override
    public void show(FragmentManager manager, String tag) {

        if (manager.isDestroyed()) {
            return;
        }
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
