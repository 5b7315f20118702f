/*
 * Binds LockNfcInfoActivityV2's view fields to their ids and wires their click handlers; unbind
 * undoes both. Four views get click listeners. tv_more calls setTvMore, while tv_open_lock,
 * img_radar and tv_nfc_hint all call setTvOpenLock, so that method must tell them apart by the
 * View it receives. Only these four clickable views are also kept in fields here, so unbind can
 * remove their listeners. tv_nfc_hint has a listener but no matching field on the activity.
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

public class LockNfcInfoActivityV2_ViewBinding implements Unbinder {
  private LockNfcInfoActivityV2 target;

  private View tvMoreView;

  private View tvOpenLockView;

  private View imgRadarView;

  private View tvNfcHintView;

  /**
   * The window's decor view is used as the lookup root, so every id must exist in the activity's
   * view tree. The required-view lookups throw if any id is absent.
   */
  public LockNfcInfoActivityV2_ViewBinding(LockNfcInfoActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public LockNfcInfoActivityV2_ViewBinding(final LockNfcInfoActivityV2 target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the error message when the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'setTvMore'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", ImageButton.class);
    tvMoreView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being handled. The listener captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvMore(p0);
      }
    });
    target.btnEditName = Utils.findRequiredViewAsType(source, R.id.btn_edit_name, "field 'btnEditName'", ImageButton.class);
    target.mLlBtn1 = Utils.findRequiredViewAsType(source, R.id.ll_btn1, "field 'mLlBtn1'", LinearLayout.class);
    target.btnAuthLock = Utils.findRequiredViewAsType(source, R.id.btn_auth_lock, "field 'btnAuthLock'", Button.class);
    target.tvBluetooth = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth, "field 'tvBluetooth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_lock, "field 'tvOpenLock' and method 'setTvOpenLock'");
    target.tvOpenLock = Utils.castView(view, R.id.tv_open_lock, "field 'tvOpenLock'", Button.class);
    tvOpenLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvOpenLock(p0);
      }
    });
    target.iv_lock_title = Utils.findRequiredViewAsType(source, R.id.iv_lock_title, "field 'iv_lock_title'", ImageView.class);
    target.recyclerOpen = Utils.findRequiredViewAsType(source, R.id.recycler_open, "field 'recyclerOpen'", RecyclerView.class);
    target.btnCloseLock = Utils.findRequiredViewAsType(source, R.id.btn_close_lock, "field 'btnCloseLock'", Button.class);
    // These three ids start with tv_, but the views are cast to Button, so the layout must declare
    // them as Buttons or the cast fails.
    target.btnSelfCheck = Utils.findRequiredViewAsType(source, R.id.tv_self_check, "field 'btnSelfCheck'", Button.class);
    target.btnSelfCheck1 = Utils.findRequiredViewAsType(source, R.id.tv_self_check1, "field 'btnSelfCheck1'", Button.class);
    target.btnSelfCheck2 = Utils.findRequiredViewAsType(source, R.id.tv_self_check2, "field 'btnSelfCheck2'", Button.class);
    target.btnResetLock = Utils.findRequiredViewAsType(source, R.id.tv_reset_lock, "field 'btnResetLock'", Button.class);
    target.btnResetLock1 = Utils.findRequiredViewAsType(source, R.id.tv_reset_lock1, "field 'btnResetLock1'", Button.class);
    target.btnUnbind = Utils.findRequiredViewAsType(source, R.id.btn_unbind, "field 'btnUnbind'", Button.class);
    target.tvUseContent = Utils.findRequiredViewAsType(source, R.id.tv_use_content, "field 'tvUseContent'", TextView.class);
    target.txt_electric = Utils.findRequiredViewAsType(source, R.id.txt_electric, "field 'txt_electric'", TextView.class);
    target.tv_fm_version = Utils.findRequiredViewAsType(source, R.id.tv_fm_version, "field 'tv_fm_version'", TextView.class);
    // img_radar calls setTvOpenLock, the same handler as the open-lock button.
    view = Utils.findRequiredView(source, R.id.img_radar, "field 'img_radar' and method 'setTvOpenLock'");
    target.img_radar = Utils.castView(view, R.id.img_radar, "field 'img_radar'", ImageView.class);
    imgRadarView = view;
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
    // The id ic_master_icon does not follow the field name, so a rename in the layout must be
    // matched here.
    target.ivMasterIcon = Utils.findRequiredViewAsType(source, R.id.ic_master_icon, "field 'ivMasterIcon'", ImageView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    // This is a plain View with no cast, so any view type with id view_empty is accepted.
    target.mView = Utils.findRequiredView(source, R.id.view_empty, "field 'mView'");
    // Only the listener is bound here. The view is kept just so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_nfc_hint, "method 'setTvOpenLock'");
    tvNfcHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvOpenLock(p0);
      }
    });
  }

  /**
   * target is cleared before anything else, so a repeated unbind hits the null check and throws.
   * The fields are nulled first, and then the listeners come off.
   */
  @Override
  public void unbind() {
    LockNfcInfoActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.ivMasterIcon = null;
    target.iv_status = null;
    target.iv_loading = null;
    target.mView = null;

    // Each listener holds the activity through its captured target. Removing the listeners and
    // dropping the view references keeps the views from holding the activity after unbind.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    tvOpenLockView.setOnClickListener(null);
    tvOpenLockView = null;
    imgRadarView.setOnClickListener(null);
    imgRadarView = null;
    tvNfcHintView.setOnClickListener(null);
    tvNfcHintView = null;
  }
}
