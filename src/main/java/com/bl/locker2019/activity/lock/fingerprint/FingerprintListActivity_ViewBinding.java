/*
 * Wires FingerprintListActivity to its layout. The constructor looks up each required view, stores
 * four of them in the activity's fields and attaches three debounced click listeners that call
 * onAddClick, onViewClicked and onBtCheckZwClicked. unbind reverses this by nulling the fields and
 * removing the listeners, and may run only once per binding.
 */
package com.bl.locker2019.activity.lock.fingerprint;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class FingerprintListActivity_ViewBinding implements Unbinder {
  private FingerprintListActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View tvMoreView;
  private View btnClearView;
  private View btCheckZwView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when
   * binding.
   */
  public FingerprintListActivity_ViewBinding(FingerprintListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is absent, so every bound id must exist in the inflated
   * layout.
   */
  public FingerprintListActivity_ViewBinding(final FingerprintListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onAddClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.ryView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'ryView'", RecyclerView.class);
    target.layout_bg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layout_bg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_check_zw, "method 'onBtCheckZwClicked'");
    btCheckZwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtCheckZwClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FingerprintListActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMore = null;
    target.tv_tips = null;
    target.ryView = null;
    target.layout_bg = null;

    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btCheckZwView.setOnClickListener(null);
    btCheckZwView = null;
  }
}
