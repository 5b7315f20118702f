/*
 * Shows the badge image in three e-paper colour modes and records the user's pick in the App
 * singleton. onViewCreated binds the views and taps, setImageRBW builds three 240x416 previews
 * from BadgeActivity.selectBg with EPaperPicture.createIndexedImage, and the first mode is then
 * preselected. A tap clears the highlights, marks its own container and sets App's red flag and
 * bitmap, so App holds the last choice. The enter and close buttons call the caller's listeners
 * before dismissing, and every listener is dropped on dismiss and on destroy.
 */
package com.bl.locker2019.activity.badge;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.utils.EPaperPicture;

/**
 * 选择显示模式dialog
 */
public class SelectModelDialog extends DialogFragment {
    private final String TAG = this.getClass().getSimpleName();
    private final SelectModelDialog self = this;
    public Button btnEnter;
    public ImageView btnClose;
    ImageView ivRbw, ivGray, ivbw;
    /**
     * The three previews built by setImageRBW; the selected one is passed to App.setBitmap, so
     * they must exist before any tap or the preselection at the end of onViewCreated.
     */
    Bitmap sendBMP, blackwhiteBMP, bwBitmap;
    LinearLayout llRbw, llGray, llbw;

    /**
     * @param key   产品名
     * @param value 协议
     */
    public static SelectModelDialog newInstance(String key, String value) {
        // The values go into the fragment's argument Bundle rather than fields so they survive the
        // dialog being recreated; they are read back under the keys productName and protocol.
        SelectModelDialog dialog = new SelectModelDialog();
        //  设置需要传递的参数
        Bundle bundle = new Bundle();
        bundle.putString("productName", key);
        bundle.putString("protocol", value);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Called with the enter button's view just before the dialog dismisses itself; null means no
     * callback.
     */
    private OnEditItemClickListener mOnClickListener;

    public void setOnClickListener(OnEditItemClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Called with the close button's view before dismissal; onDismiss clears it, so a caller that
     * shows the same instance again must set it again.
     */
    private View.OnClickListener mOnCancelClickListener;

    public void setOnCancelClickListener(View.OnClickListener listener) {
        mOnCancelClickListener = listener;
    }


    public interface OnEditItemClickListener {
        void onItemClick(View view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_model1, container, false);
        return view;
    }

    /**
     * 初始化配置参数
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnEnter = view.findViewById(R.id.btn_enter);
        btnClose = view.findViewById(R.id.btn_cancel);
        ivRbw = view.findViewById(R.id.iv_rbw);
        ivGray = view.findViewById(R.id.iv_gray);
        ivbw = view.findViewById(R.id.iv_bw);
        llRbw = view.findViewById(R.id.ll_rbw);
        llGray = view.findViewById(R.id.ll_gray);
        llbw = view.findViewById(R.id.ll_bw);
        TextView tvMode1=view.findViewById(R.id.tv_mode1);
            // For the nfcfdw30s protocol the first mode's label is swapped for another string;
            // setImageRBW uses the same check to choose its palette argument.
            if (getArguments() != null&& getArguments().getString("protocol").equals("nfcfdw30s")) {
                tvMode1.setText(R.string.black_red_white_model2);
            }
        // Each preview tap follows one order: clear all highlights, highlight its own container,
        // then set App's red flag and bitmap; only this first mode sets the flag to true.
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

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onClick(v);
                }
                if (self != null) {
                    self.dismissAllowingStateLoss();
                }
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(v);
                }
                if (self != null) {
                    self.dismissAllowingStateLoss();
                }
            }
        });
        // Without arguments no previews are built and the three bitmaps stay null.
        if (getArguments() != null) {
            setImageRBW(getArguments().getString("productName"), getArguments().getString("protocol"));
        }
        // Preselects the first mode on every view creation, so App's red flag and bitmap are reset
        // to it even if another mode was chosen earlier.
        initBg();
        llRbw.setBackgroundResource(R.drawable.shape_card_img_select);
        App.getInstance().setRed(true);
        App.getInstance().setBitmap(sendBMP);
    }

    public void initBg() {
        llRbw.setBackgroundResource(0);
        llGray.setBackgroundResource(0);
        llbw.setBackgroundResource(0);

    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }


    public void setImageRBW(String productName, String protocol) {

        // BadgeActivity.selectBg must be set beforehand (WorkCardDetailActivity's tv_more handler
        // sets it); it is copied to a mutable ARGB_8888 bitmap and scaled to 240x416, and that one
        // bitmap feeds all three previews.
        Bitmap bitmap = bitmapScale(BadgeActivity.selectBg.copy(Bitmap.Config.ARGB_8888, true),
                240, 416);
        // Reads the protocol from the arguments: nfcfdw30s gets a last argument of 2, any other
        // protocol gets 1.
        if (getArguments() != null && getArguments().getString("protocol").equals("nfcfdw30s")) {
            Bitmap indexedImage = EPaperPicture.createIndexedImage(
                    bitmap, false, bitmap.getWidth(), bitmap.getHeight(), 2);
            // createScaledBitmap with filter false samples nearest pixels, so resizing to 240x416
            // adds no blended colours between the indexed ones.
            sendBMP = Bitmap.createScaledBitmap(indexedImage, 240, 416, false);
        } else {
            Bitmap indexedImage = EPaperPicture.createIndexedImage(bitmap,
                    false, bitmap.getWidth(), bitmap.getHeight(), 1);
            sendBMP = Bitmap.createScaledBitmap(indexedImage, 240, 416, false);
        }
        ivRbw.setImageBitmap(sendBMP);

        // The second and third modes reuse the same scaled source with other createIndexedImage
        // arguments (true and 1, then false and 0), each resized to 240x416 without filtering like
        // the first.
        Bitmap blackwhiteIndexedImage = EPaperPicture.createIndexedImage(bitmap,
                true, bitmap.getWidth(), bitmap.getHeight(), 1);
        blackwhiteBMP = Bitmap.createScaledBitmap(blackwhiteIndexedImage, 240, 416, false);
        ivGray.setImageBitmap(blackwhiteBMP);

        Bitmap bwIndexedImage = EPaperPicture.createIndexedImage(bitmap, false,
                bitmap.getWidth(), bitmap.getHeight(), 0);
        bwBitmap = Bitmap.createScaledBitmap(bwIndexedImage, 240, 416, false);
        ivbw.setImageBitmap(bwBitmap);
    }

    /**
     * Scales each axis on its own to w by h, so the aspect ratio is not kept: a 480x1040 source
     * gets factors 0.5 and 0.4 and comes out 240x416. The final true turns on filtering for a
     * smooth resize.
     */
    private Bitmap bitmapScale(Bitmap bSrc, int w, int h) {
        // 获得图片的宽高
        int width = bSrc.getWidth();
        int height = bSrc.getHeight();
        // 设置想要的大小
        int newWidth = w;
        int newHeight = h;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap bmp = Bitmap.createBitmap(bSrc, 0, 0, width, height, matrix,
                true);
        return bmp;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Window settings go in onStart because the dialog and its window exist by then; the
        // dialog fills the width, wraps its height and sits at the bottom.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;  // 对齐底部
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setAttributes(lp);
        // With cancel disabled, back presses and outside taps do not close the dialog, leaving the
        // two buttons as the only way out.
        getDialog().setCancelable(false);// 禁止取消
    }

    private DialogInterface.OnDismissListener mOnDismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismiss listener is forwarded first, then all three listeners are dropped so the
        // dismissed dialog keeps no reference to the caller.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
        this.mOnCancelClickListener = null;
        this.mOnClickListener = null;
        this.mOnDismissListener = null;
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
        // The same clearing runs here and in onDestroyView, covering a teardown that happens
        // without a dismissal.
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
        // A destroyed FragmentManager cannot take transactions, so showing is skipped silently.
        if (manager.isDestroyed()) {  //已经销毁，返回
            return;
        }
        try {
            // This instance is removed in its own transaction before super.show adds it again; any
            // exception from either step is printed instead of reaching the caller.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
