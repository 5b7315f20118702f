/*
 * Runs a two-step full-screen guide. Step one shows the image at path1, if one is given, and the
 * device model. The first tap on the next button switches the progress images, texts, colours and
 * image to step two, using path2 or a built-in image. The enter and close buttons store "1" or "2"
 * under "isShow" in the "nfcGuide" preferences and dismiss the dialog. Every button tap, after its
 * own work, is passed to the listener set through setOnClickListener.
 */
package com.bl.locker2019.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bl.locker2019.R;
import com.bl.locker2019.utils.GlideUtils;
import com.fitsleep.sunshinelibrary.utils.SharedPreferencesUtils;
import com.valtalia.library.utils.StatusBarCompat;

public class NFCGuideDialog extends DialogFragment {

    /**
     * True until the first tap on the next button, so the switch to step two happens once; later
     * taps only reach the listener.
     */
    boolean isNext = true;
    private ImageView ivProgress, ivProgress1;
    private TextView tvStatus1, tvStatus2;
    private ImageView ivStatus;
    private TextView tv3, tv4, tvDeviceName;
    private View.OnClickListener onClickListener;
    private View view;
    private LinearLayout linearLayout;
    /**
     * Either path may be missing or null: getString with a default of "" yields "" in both cases,
     * and an empty path skips loading.
     */
    public static NFCGuideDialog newInstance(String path1,String path2) {
        NFCGuideDialog dialog = new NFCGuideDialog();
        Bundle bundle = new Bundle();
        bundle.putString("path1",path1);
        bundle.putString("path2",path2);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_nfc_gudide, container, false);
        ivStatus = (ImageView) view.findViewById(R.id.iv_status);
        ivProgress = (ImageView) view.findViewById(R.id.iv_progress);
        ivProgress1 = (ImageView) view.findViewById(R.id.iv_progress1);
        tvStatus1 = (TextView) view.findViewById(R.id.tv_status1);
        tvStatus2 = (TextView) view.findViewById(R.id.tv_status2);
        tv4 = (TextView) view.findViewById(R.id.tv4);
        tv3 = (TextView) view.findViewById(R.id.tv3);
        tvDeviceName = (TextView) view.findViewById(R.id.tv_device_name);
        // Shows a fixed label followed by Build.MODEL.
        tvDeviceName.setText("当前设备："+Build.MODEL);
        linearLayout = (LinearLayout) view.findViewById(R.id.ll1);
        // With no path1, ivStatus keeps whatever image the layout gives it.
        if(getArguments()!= null && !getArguments().getString("path1","").isEmpty()){
            GlideUtils.loadImg(getContext(),ivStatus,getArguments().getString("path1",""));
        }
        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNext) {
                    isNext = false;
                    ivProgress.setImageResource(R.mipmap.ic_tutorials_stepbar_1);
                    ivProgress1.setImageResource(R.mipmap.ic_tutorials_stepbar_2);
                    tv3.setVisibility(View.INVISIBLE);
                    tvDeviceName.setVisibility(View.INVISIBLE);
                    tv4.setVisibility(View.VISIBLE);
                    // Falls back to the bundled step-two image when path2 is absent or empty.
                    if(getArguments()!= null && !getArguments().getString("path2","").isEmpty()){
                        GlideUtils.loadImg(getContext(),ivStatus,getArguments().getString("path2",""));
                    }else {
                        ivStatus.setImageResource(R.mipmap.ic_teaching_guide_b);

                    }
                    // Recolours both step labels for step two.
                    tvStatus1.setTextColor(Color.parseColor("#95a1aa"));
                    tvStatus2.setTextColor(Color.parseColor("#26262f"));
                    linearLayout.setVisibility(View.VISIBLE);
                }
                // Runs on every tap, including repeated taps after step two is showing. The
                // listener receives the tapped view, so it can tell the next, enter and close
                // buttons apart by id.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enter stores "1" before dismissing, and close stores "2" after dismissing. Both
                // write the "isShow" key under the "nfcGuide" name, so the last of these buttons
                // pressed decides the stored value.
                new SharedPreferencesUtils(getContext(), "nfcGuide").putString("isShow", "1");
                dismissAllowingStateLoss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                new SharedPreferencesUtils(getContext(), "nfcGuide").putString("isShow", "2");
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only delegates to the default dialog creation.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips all sizing when the dialog has no window. MATCH_PARENT on both axes makes the
        // guide cover the screen. The StatusBarCompat call with 0 runs on the host activity before
        // the transparent background is set.
        if (getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;//设置弹出方向
            StatusBarCompat.compat(getActivity(), 0);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
            getDialog().getWindow().setAttributes(params);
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
