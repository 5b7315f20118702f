/*
 * Writes the five display views straight into the fragment's fields. Each clickable entry's view
 * is kept in a field of this class only so that unbind() can remove its listener. Every lookup
 * throws IllegalStateException when the layout lacks the id, and the typed lookups also throw when
 * the view has another class. unbind() clears both sets of references and works once; a second
 * call throws.
 */
package com.bl.locker2019.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

/**
 * Binds UserFragment's header and count views, and sends every entry's click to its one onClick.
 */
public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  /**
   * Held for unbind() alone; the fragment itself has no field for any of the six click views.
   */
  private View llUserHeadView;

  private View llOrderView;

  private View llCollectionView;

  private View llHelpView;

  private View llSettingView;

  private View btnLogoutView;

  /**
   * Runs on the main thread, as the annotation states, because it touches views.
   */
  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description appears only in the exception message when the lookup fails.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.tvCollectionCount = Utils.findRequiredViewAsType(source, R.id.tv_collection_count, "field 'tvCollectionCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_head, "method 'onClick'");
    llUserHeadView = view;
    // ButterKnife's debouncing listeners share one enable switch, so a tap on one entry briefly
    // blocks taps on every other debounced view as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onClick'");
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection, "method 'onClick'");
    llCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "method 'onClick'");
    llHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The logout button uses the same onClick; the fragment's switch tells the entries apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fragment's fields be cleared after this.target has been nulled.
    UserFragment target = this.target;
    // A repeated unbind stops here instead of failing later on the null click-view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, and code in the fragment that uses them
    // would throw.
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvSignature = null;
    target.tvOrderCount = null;
    target.tvCollectionCount = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // fragment through the anonymous listeners.
    llUserHeadView.setOnClickListener(null);
    llUserHeadView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llCollectionView.setOnClickListener(null);
    llCollectionView = null;
    llHelpView.setOnClickListener(null);
    llHelpView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
