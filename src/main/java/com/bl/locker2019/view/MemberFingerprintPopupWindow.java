/*
 * A full-screen popup for one member fingerprint. It shows which hand and finger the fingerprint
 * is, plus an alert checkbox. Save reports the bean with the checkbox state, and delete reports
 * the bean. Both go through an optional callback object, and then the popup closes. Cancel, or a
 * tap on the dimmed area outside the buttons, only closes it.
 */
package com.bl.locker2019.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.MemberFingerprintBean;

public class MemberFingerprintPopupWindow extends PopupWindow implements View.OnClickListener {

    private View contentView;

    private BaseActivity context;
    private MemberFingerprintBean mMemberFingerprintBean;

    TextView txt_title;
    CheckBox ckb_is_warning;
    Button btn_delete_fingerprint;
    TextView btn_save;


    /**
     * This may be null. Each callback call is guarded, so buttons still dismiss without a
     * listener.
     */
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public MemberFingerprintPopupWindow(BaseActivity context, MemberFingerprintBean memberFingerprintBean) {
        this.context = context;
        this.mMemberFingerprintBean = memberFingerprintBean;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mInflater.inflate(R.layout.layout_member_fingerprint_set, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses a half-transparent black backdrop, since the popup fills the window.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        setBackgroundDrawable(dw);
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);//进行全区域的响应

        txt_title = contentView.findViewById(R.id.txt_title);
        ckb_is_warning = contentView.findViewById(R.id.ckb_is_warning);
        btn_save = contentView.findViewById(R.id.btn_save);
        btn_delete_fingerprint = contentView.findViewById(R.id.btn_delete_fingerprint);

        // The type packs hand and finger as hand*5+finger. For example, type 7 gives hand 1
        // (right) and finger 2 (middle finger). Any hand value other than 0 gets the right-hand
        // label.
        int hand = mMemberFingerprintBean.getType() / 5;//0=左手，1=右手
        int finger = mMemberFingerprintBean.getType() % 5;//0=大拇指，1=食指，2=中指，3=无名指，4=小拇指

        StringBuffer sb = new StringBuffer();
        sb.append(hand == 0 ? context.getString(R.string.hand_left) : context.getString(R.string.hand_right));
        sb.append(" - ");
        // Finger values outside 0–4 cannot come from a non-negative type. A negative type matches
        // no case, so no finger name is appended.
        switch (finger) {
            case 0:
                sb.append(context.getString(R.string.thumb));
                break;
            case 1:
                sb.append(context.getString(R.string.forefinger));
                break;
            case 2:
                sb.append(context.getString(R.string.middle_finger));
                break;
            case 3:
                sb.append(context.getString(R.string.ring_finger));
                break;
            case 4:
                sb.append(context.getString(R.string.tail_finger));
                break;
        }

        txt_title.setText(sb);

        // Only an alert value of 1 checks the box. Every other value leaves it unchecked.
        ckb_is_warning.setChecked(mMemberFingerprintBean.getAlert() == 1 ? true : false);

        btn_save.setOnClickListener(this);
        btn_delete_fingerprint.setOnClickListener(this);

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Clicks on the root layout dismiss the popup. The buttons' own listeners handle their
        // clicks instead.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            // The callback runs before dismiss, so the listener sees the popup still showing.
            case R.id.btn_delete_fingerprint: {
                if (onClickListener != null) {
                    onClickListener.onDeleteFingerprintClick(mMemberFingerprintBean);
                }
                dismiss();
            }
            break;
            case R.id.btn_save: {
                if (onClickListener != null) {
                    // Passes the checkbox's current state. The bean itself is not updated here.
                    onClickListener.onSaveClick(mMemberFingerprintBean, ckb_is_warning.isChecked());
                }
                dismiss();
            }
            break;
        }
    }

    /**
     * Anchors the popup at the window's top-left with no offset. Together with MATCH_PARENT size,
     * this makes it cover the whole window; p only supplies the window.
     */
    public void show(View p) {
        showAtLocation(p, Gravity.START | Gravity.TOP, 0, 0);
    }

    /**
     * Being abstract, it forces callers to implement both the save and the delete handlers.
     */
    public static abstract class OnClickListener {
        public abstract void onSaveClick(MemberFingerprintBean memberFingerprintBean, boolean isAlert);

        public abstract void onDeleteFingerprintClick(MemberFingerprintBean memberFingerprintBean);
    }
}
