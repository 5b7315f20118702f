/*
 * Binds twenty-five view fields of LockInfoActivity to the layout and attaches three click
 * listeners, and unbind() undoes all of them. tv_more calls setTvMore, while tv_open_lock and
 * img_radar both call setTvOpenLock, which receives the clicked view as its argument. A view that
 * is both a field and a click target is looked up once, kept as a plain View for unbinding and
 * cast separately for the field. The one-argument constructor searches the window's decor view, so
 * setContentView must have run before binding.
 */
package com.bl.locker2019.activity.lock;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.bl.locker2019.view.AudioRecordView;
import com.wang.avi.AVLoadingIndicatorView;

public class LockInfoActivity_ViewBinding implements Unbinder {
  private LockInfoActivity target;

  /**
   * Each of these three View references exists so unbind() can remove the listener set on it; each
   * is the same object as its cast field.
   */
  private View tvMoreView;

  private View tvOpenLockView;

  private View imgRadarView;

  @UiThread
  public LockInfoActivity_ViewBinding(LockInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockInfoActivity_ViewBinding(final LockInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'setTvMore'");
    // castView checks the view already found against ImageButton and throws with the field
    // description if it has another type.
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", ImageButton.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvMore(p0);
      }
    });
    // btn_edit_name, btn_auth_lock, btn_close_lock and btn_unbind are bound as fields only; this
    // class sets no listener on them.
    target.btnEditName = Utils.findRequiredViewAsType(source, R.id.btn_edit_name, "field 'btnEditName'", ImageButton.class);
    target.tvBluetooth = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth, "field 'tvBluetooth'", TextView.class);
    target.chk_sensor = Utils.findRequiredViewAsType(source, R.id.chk_sensor, "field 'chk_sensor'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_open_lock, "field 'tvOpenLock' and method 'setTvOpenLock'");
    target.tvOpenLock = Utils.castView(view, R.id.tv_open_lock, "field 'tvOpenLock'", Button.class);
    tvOpenLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvOpenLock(p0);
      }
    });
    target.btnAuthLock = Utils.findRequiredViewAsType(source, R.id.btn_auth_lock, "field 'btnAuthLock'", Button.class);
    // AVLoadingIndicatorView comes from the com.wang.avi library and AudioRecordView from the
    // app's view package; if a layout uses another class at these ids, binding throws.
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", AVLoadingIndicatorView.class);
    target.txt_electric = Utils.findRequiredViewAsType(source, R.id.txt_electric, "field 'txt_electric'", TextView.class);
    target.tv_fm_version = Utils.findRequiredViewAsType(source, R.id.tv_fm_version, "field 'tv_fm_version'", TextView.class);
    // The radar image shares setTvOpenLock with the open button, through a separate listener
    // instance.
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
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.iv_lock_title = Utils.findRequiredViewAsType(source, R.id.iv_lock_title, "field 'iv_lock_title'", ImageView.class);
    // recycler_open must be a RecyclerView; its adapter and layout manager are not set here.
    target.recyclerOpen = Utils.findRequiredViewAsType(source, R.id.recycler_open, "field 'recyclerOpen'", RecyclerView.class);
    target.btnCloseLock = Utils.findRequiredViewAsType(source, R.id.btn_close_lock, "field 'btnCloseLock'", Button.class);
    target.btnUnbind = Utils.findRequiredViewAsType(source, R.id.btn_unbind, "field 'btnUnbind'", Button.class);
    target.tvUseContent = Utils.findRequiredViewAsType(source, R.id.tv_use_content, "field 'tvUseContent'", TextView.class);
    target.tvUseName = Utils.findRequiredViewAsType(source, R.id.tv_use_name, "field 'tvUseName'", TextView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'tvMasterName'", TextView.class);
    target.ivUseIcon = Utils.findRequiredViewAsType(source, R.id.iv_use_icon, "field 'ivUseIcon'", ImageView.class);
    target.ivMasterIcon = Utils.findRequiredViewAsType(source, R.id.ic_master_icon, "field 'ivMasterIcon'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    // findRequiredView does no type cast, so any view class with id view_empty is accepted.
    target.mView = Utils.findRequiredView(source, R.id.view_empty, "field 'mView'");
    target.viewAnim = Utils.findRequiredViewAsType(source, R.id.view_anim, "field 'viewAnim'", AudioRecordView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockInfoActivity target = this.target;
    // Nulling target before clearing makes a second unbind() throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMore = null;
    target.btnEditName = null;
    target.tvBluetooth = null;
    target.chk_sensor = null;
    target.tvOpenLock = null;
    target.btnAuthLock = null;
    target.indicatorView = null;
    target.txt_electric = null;
    target.tv_fm_version = null;
    target.img_radar = null;
    target.layout_bottom = null;
    target.ivLoading = null;
    target.ivStatus = null;
    target.iv_lock_title = null;
    target.recyclerOpen = null;
    target.btnCloseLock = null;
    target.btnUnbind = null;
    target.tvUseContent = null;
    target.tvUseName = null;
    target.tvMasterName = null;
    target.ivUseIcon = null;
    target.ivMasterIcon = null;
    target.tv1 = null;
    target.mView = null;
    target.viewAnim = null;

    // All three listeners are removed so the anonymous listeners no longer hold the activity
    // through target.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    tvOpenLockView.setOnClickListener(null);
    tvOpenLockView = null;
    imgRadarView.setOnClickListener(null);
    imgRadarView = null;
  }
}
