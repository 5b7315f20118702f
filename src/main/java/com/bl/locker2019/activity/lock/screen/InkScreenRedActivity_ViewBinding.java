/*
 * Butter Knife binding for InkScreenRedActivity: it assigns fifteen view fields from the layout
 * and wires two click handlers. Taps on btn_edit_name go to setTvMore and taps on btn_push go to
 * push. unbind nulls the same fields and removes both listeners, and can run only once.
 */
package com.bl.locker2019.activity.lock.screen;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class InkScreenRedActivity_ViewBinding implements Unbinder {
  private InkScreenRedActivity target;

  private View btnEditNameView;

  private View btnPushView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  @UiThread
  public InkScreenRedActivity_ViewBinding(InkScreenRedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InkScreenRedActivity_ViewBinding(final InkScreenRedActivity target, View source) {
    this.target = target;

    View view;
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", ImageButton.class);
    // Looked up once and used for both the btnEditName field (after castView's type check) and the
    // setTvMore click handler.
    view = Utils.findRequiredView(source, R.id.btn_edit_name, "field 'btnEditName' and method 'setTvMore'");
    target.btnEditName = Utils.castView(view, R.id.btn_edit_name, "field 'btnEditName'", ImageButton.class);
    btnEditNameView = view;
    // Debounced, so rapid repeat taps reach setTvMore once until the main thread re-enables
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvMore(p0);
      }
    });
    target.btnUnbind = Utils.findRequiredViewAsType(source, R.id.btn_unbind, "field 'btnUnbind'", Button.class);
    target.tvAuthManager = Utils.findRequiredViewAsType(source, R.id.tv_auth_manager, "field 'tvAuthManager'", TextView.class);
    // The bound type is what the field receives: tvOpenLock and btn_close_lock are Buttons,
    // whatever their names suggest.
    target.tvOpenLock = Utils.findRequiredViewAsType(source, R.id.tv_open_lock, "field 'tvOpenLock'", Button.class);
    target.btn_close_lock = Utils.findRequiredViewAsType(source, R.id.btn_close_lock, "field 'btn_close_lock'", Button.class);
    target.tvUseContent = Utils.findRequiredViewAsType(source, R.id.tv_use_content, "field 'tvUseContent'", TextView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.ll_photo = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'll_photo'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    // The layout id ic_master_icon fills the field ivMasterIcon; the id and field names differ.
    target.ivMasterIcon = Utils.findRequiredViewAsType(source, R.id.ic_master_icon, "field 'ivMasterIcon'", ImageView.class);
    target.ivUseIcon = Utils.findRequiredViewAsType(source, R.id.iv_use_icon, "field 'ivUseIcon'", ImageView.class);
    target.tvUseName = Utils.findRequiredViewAsType(source, R.id.tv_use_name, "field 'tvUseName'", TextView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'tvMasterName'", TextView.class);
    target.iv_lock_title = Utils.findRequiredViewAsType(source, R.id.iv_lock_title, "field 'iv_lock_title'", ImageView.class);
    // btn_push has no field on the activity, only the push handler, so the view is kept here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_push, "method 'push'");
    btnPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.push(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InkScreenRedActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMore = null;
    target.btnEditName = null;
    target.btnUnbind = null;
    target.tvAuthManager = null;
    target.tvOpenLock = null;
    target.btn_close_lock = null;
    target.tvUseContent = null;
    target.iv_photo = null;
    target.ll_photo = null;
    target.tv1 = null;
    target.ivMasterIcon = null;
    target.ivUseIcon = null;
    target.tvUseName = null;
    target.tvMasterName = null;
    target.iv_lock_title = null;

    // Both anonymous listeners capture the activity, so removing them drops the views' references
    // to it.
    btnEditNameView.setOnClickListener(null);
    btnEditNameView = null;
    btnPushView.setOnClickListener(null);
    btnPushView = null;
  }
}
