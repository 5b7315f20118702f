/*
 * Connects ShopListActivity fields to the views of its layout and routes taps on the back icon to
 * back(). The one-argument constructor binds against the window's decor view, so it works only
 * after the content view is set. Every lookup is required, so a missing id throws at bind time
 * instead of leaving a null field. unbind clears the fields, detaches the back listener and may
 * run only once.
 */
package com.bl.locker2019.activity.shop.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bl.locker2019.R;

public class ShopListActivity_ViewBinding implements Unbinder {
  private ShopListActivity target;

  /**
   * Kept so unbind can detach the click listener set on it.
   */
  private View ivBackView;

  public ShopListActivity_ViewBinding(ShopListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopListActivity_ViewBinding(final ShopListActivity target, View source) {
    this.target = target;

    View view;
    target.layout_bg = Utils.findRequiredView(source, R.id.layout_bg, "field 'layout_bg'");
    target.recycler_view_list = Utils.findRequiredViewAsType(source, R.id.recycler_view_list, "field 'recycler_view_list'", RecyclerView.class);
    target.recycler_view_content = Utils.findRequiredViewAsType(source, R.id.recycler_view_content, "field 'recycler_view_content'", RecyclerView.class);
    target.banner_guide_content = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'banner_guide_content'", BGABanner.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not run
    // back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ShopListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_bg = null;
    target.recycler_view_list = null;
    target.recycler_view_content = null;
    target.banner_guide_content = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
