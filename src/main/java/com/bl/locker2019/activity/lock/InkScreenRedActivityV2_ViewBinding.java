/*
 * Binds fifteen view fields of InkScreenRedActivityV2 to the layout and sends btn_push clicks to
 * push(), undoing both in unbind(). Unlike InkScreenActivity's binding, tv_more is bound here as
 * an ImageButton with no listener. btn_push is the only view given a click listener, so buttons
 * such as btn_unbind or btn_edit_name get no handler from this class. The one-argument constructor
 * searches the window's decor view, so the content view must be set first.
 */
package com.bl.locker2019.activity.lock;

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

public class InkScreenRedActivityV2_ViewBinding implements Unbinder {
  private InkScreenRedActivityV2 target;

  private View btnPushView;

  @UiThread
  public InkScreenRedActivityV2_ViewBinding(InkScreenRedActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InkScreenRedActivityV2_ViewBinding(final InkScreenRedActivityV2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // this layout must hold an ImageButton with id tv_more.
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", ImageButton.class);
    target.btnEditName = Utils.findRequiredViewAsType(source, R.id.btn_edit_name, "field 'btnEditName'", ImageButton.class);
    target.btnUnbind = Utils.findRequiredViewAsType(source, R.id.btn_unbind, "field 'btnUnbind'", Button.class);
    target.tvAuthManager = Utils.findRequiredViewAsType(source, R.id.tv_auth_manager, "field 'tvAuthManager'", TextView.class);
    target.tvOpenLock = Utils.findRequiredViewAsType(source, R.id.tv_open_lock, "field 'tvOpenLock'", Button.class);
    target.btn_close_lock = Utils.findRequiredViewAsType(source, R.id.btn_close_lock, "field 'btn_close_lock'", Button.class);
    target.tvUseContent = Utils.findRequiredViewAsType(source, R.id.tv_use_content, "field 'tvUseContent'", TextView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.ll_photo = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'll_photo'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    // The field name and the resource id differ: ivMasterIcon is read from ic_master_icon.
    target.ivMasterIcon = Utils.findRequiredViewAsType(source, R.id.ic_master_icon, "field 'ivMasterIcon'", ImageView.class);
    target.ivUseIcon = Utils.findRequiredViewAsType(source, R.id.iv_use_icon, "field 'ivUseIcon'", ImageView.class);
    target.tvUseName = Utils.findRequiredViewAsType(source, R.id.tv_use_name, "field 'tvUseName'", TextView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'tvMasterName'", TextView.class);
    target.iv_lock_title = Utils.findRequiredViewAsType(source, R.id.iv_lock_title, "field 'iv_lock_title'", ImageView.class);
    // Only a View reference is kept for btn_push because the activity has no field for it;
    // unbind() needs it to remove the listener.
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
    InkScreenRedActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call throw instead of clearing twice.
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

    // Removing the listener drops the anonymous class's reference to the activity.
    btnPushView.setOnClickListener(null);
    btnPushView = null;
  }
}
