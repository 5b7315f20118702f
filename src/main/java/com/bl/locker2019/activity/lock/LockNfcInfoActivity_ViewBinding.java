/*
 * Binds the lock screen's view fields from a root view and attaches debounced click handlers to
 * five views, then undoes both in unbind. The one-argument constructor uses the activity window's
 * decor view as the root, so every id must exist in the activity's content. Four of the clickable
 * views (tv_open_lock, img_radar, btn_push, tv_nfc_hint) all call setTvOpenLock, and only tv_more
 * calls setTvMore. The clickable views are also kept in this object's own fields, so unbind can
 * detach their listeners after the activity's fields are nulled. unbind may run only once: a
 * second call throws.
 */
package com.bl.locker2019.activity.lock;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class LockNfcInfoActivity_ViewBinding implements Unbinder {
    /**
     * Also acts as the bound or unbound marker: unbind sets it to null and then rejects any later
     * call.
     */
    private LockNfcInfoActivity target;

    /**
     * Each of these five fields holds a view that got a click listener here; tvNfcHintClick is the
     * only reference to its view, because tv_nfc_hint has no field on the activity.
     */
    private View tvMoreClick;
    private View tvOpenLockClick;
    private View imgRadarClick;
    private View btnPushClick;
    private View tvNfcHintClick;

    public LockNfcInfoActivity_ViewBinding(LockNfcInfoActivity target) {
        // Because the decor view is the root, lookups search the whole window, not just one
        // fragment or container.
        this(target, target.getWindow().getDecorView());
    }

    public LockNfcInfoActivity_ViewBinding(final LockNfcInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout; the description string only
        // names the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'setTvMore'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", ImageButton.class);
        tvMoreClick = view;
        // The debouncing listener drops rapid repeat clicks, so setTvMore runs once per burst of
        // taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setTvMore(p0);
            }
        });
        // findRequiredViewAsType both finds and casts the view, and throws if the id is missing or
        // the view is not an ImageButton.
        target.btnEditName = Utils.findRequiredViewAsType(source, R.id.btn_edit_name, "field 'btnEditName'", ImageButton.class);
        target.mLlBtn1 = Utils.findRequiredViewAsType(source, R.id.ll_btn1, "field 'mLlBtn1'", LinearLayout.class);
        target.btnAuthLock = Utils.findRequiredViewAsType(source, R.id.btn_auth_lock, "field 'btnAuthLock'", Button.class);
        target.tvBluetooth = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth, "field 'tvBluetooth'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_open_lock, "field 'tvOpenLock' and method 'setTvOpenLock'");
        target.tvOpenLock = Utils.castView(view, R.id.tv_open_lock, "field 'tvOpenLock'", Button.class);
        tvOpenLockClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, and it is the only thing that tells
                // setTvOpenLock which of its four source views fired.
                target.setTvOpenLock(p0);
            }
        });
        target.iv_lock_title = Utils.findRequiredViewAsType(source, R.id.iv_lock_title, "field 'iv_lock_title'", ImageView.class);
        target.recyclerOpen = Utils.findRequiredViewAsType(source, R.id.recycler_open, "field 'recyclerOpen'", RecyclerView.class);
        target.btnCloseLock = Utils.findRequiredViewAsType(source, R.id.btn_close_lock, "field 'btnCloseLock'", Button.class);
        // The ids tv_self_check, tv_self_check1 and tv_self_check2 are bound as Button, so the
        // layout must declare them as Buttons or the cast fails.
        target.btnSelfCheck = Utils.findRequiredViewAsType(source, R.id.tv_self_check, "field 'btnSelfCheck'", Button.class);
        target.btnSelfCheck1 = Utils.findRequiredViewAsType(source, R.id.tv_self_check1, "field 'btnSelfCheck1'", Button.class);
        target.btnSelfCheck2 = Utils.findRequiredViewAsType(source, R.id.tv_self_check2, "field 'btnSelfCheck2'", Button.class);
        target.btnResetLock = Utils.findRequiredViewAsType(source, R.id.tv_reset_lock, "field 'btnResetLock'", Button.class);
        target.btnResetLock1 = Utils.findRequiredViewAsType(source, R.id.tv_reset_lock1, "field 'btnResetLock1'", Button.class);
        target.btnUnbind = Utils.findRequiredViewAsType(source, R.id.btn_unbind, "field 'btnUnbind'", Button.class);
        target.tvUseContent = Utils.findRequiredViewAsType(source, R.id.tv_use_content, "field 'tvUseContent'", TextView.class);
        target.txt_electric = Utils.findRequiredViewAsType(source, R.id.txt_electric, "field 'txt_electric'", TextView.class);
        target.tv_fm_version = Utils.findRequiredViewAsType(source, R.id.tv_fm_version, "field 'tv_fm_version'", TextView.class);
        // The radar image has no handler of its own and shares setTvOpenLock with the open-lock
        // button.
        view = Utils.findRequiredView(source, R.id.img_radar, "field 'img_radar' and method 'setTvOpenLock'");
        target.img_radar = Utils.castView(view, R.id.img_radar, "field 'img_radar'", ImageView.class);
        imgRadarClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setTvOpenLock(p0);
            }
        });
        target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", RelativeLayout.class);
        target.tvUseName = Utils.findRequiredViewAsType(source, R.id.tv_use_name, "field 'tvUseName'", TextView.class);
        target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'tvMasterName'", TextView.class);
        target.ivUseIcon = Utils.findRequiredViewAsType(source, R.id.iv_use_icon, "field 'ivUseIcon'", ImageView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_push, "field 'btnPush' and method 'setTvOpenLock'");
        // btn_push is cast to TextView, not Button, so the layout element may be a plain TextView.
        target.btnPush = Utils.castView(view, R.id.btn_push, "field 'btnPush'", TextView.class);
        btnPushClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setTvOpenLock(p0);
            }
        });
        target.ivMasterIcon = Utils.findRequiredViewAsType(source, R.id.ic_master_icon, "field 'ivMasterIcon'", ImageView.class);
        target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
        target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
        // mView is bound as a plain View, so no cast is done and any view type with this id is
        // accepted.
        target.mView = Utils.findRequiredView(source, R.id.view_empty, "field 'mView'");
        // tv_nfc_hint gets only a click handler; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.tv_nfc_hint, "method 'setTvOpenLock'");
        tvNfcHintClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setTvOpenLock(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LockNfcInfoActivity target = this.target;
        // Reaching here with a null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before any other work, so a repeated call fails at the check
        // above.
        this.target = null;

        // Nulling the fields drops the activity's references to views of the old layout.
        target.tvMore = null;
        target.btnEditName = null;
        target.mLlBtn1 = null;
        target.btnAuthLock = null;
        target.tvBluetooth = null;
        target.tvOpenLock = null;
        target.iv_lock_title = null;
        target.recyclerOpen = null;
        target.btnCloseLock = null;
        target.btnSelfCheck = null;
        target.btnSelfCheck1 = null;
        target.btnSelfCheck2 = null;
        target.btnResetLock = null;
        target.btnResetLock1 = null;
        target.btnUnbind = null;
        target.tvUseContent = null;
        target.txt_electric = null;
        target.tv_fm_version = null;
        target.img_radar = null;
        target.layout_bottom = null;
        target.tvUseName = null;
        target.tvMasterName = null;
        target.ivUseIcon = null;
        target.tv1 = null;
        target.btnPush = null;
        target.ivMasterIcon = null;
        target.iv_status = null;
        target.iv_loading = null;
        target.mView = null;

        // The listeners are removed through the saved click views, because the activity's fields
        // are already null and tv_nfc_hint never had one.
        tvMoreClick.setOnClickListener(null);
        tvMoreClick = null;
        tvOpenLockClick.setOnClickListener(null);
        tvOpenLockClick = null;
        imgRadarClick.setOnClickListener(null);
        imgRadarClick = null;
        btnPushClick.setOnClickListener(null);
        btnPushClick = null;
        tvNfcHintClick.setOnClickListener(null);
        tvNfcHintClick = null;
    }
}
