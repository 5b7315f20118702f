/*
 * Connects CollectionActivity to its layout. It finds the required views by id and type, stores
 * six of them in the activity's fields, and wires the edit and back views to their click methods.
 * The one-argument constructor searches the window's decor view. unbind nulls the fields, removes
 * both click listeners, and can succeed only once.
 */
package com.bl.locker2019.activity.user.collection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.google.android.material.tabs.TabLayout;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  /**
   * Kept only so that unbind can detach its listener.
   */
  private View tvEditAddressView;

  private View imgBackView;

  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // Uses the whole window's view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", SwipeRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Looked up as a plain View first, so the same view can be cast into the field and also given
    // a listener.
    view = Utils.findRequiredView(source, R.id.tv_edit_address, "field 'tv_edit_address' and method 'tv_edit_address'");
    target.tv_edit_address = Utils.castView(view, R.id.tv_edit_address, "field 'tv_edit_address'", TextView.class);
    tvEditAddressView = view;
    // The debouncing listener filters rapid repeat clicks before they reach tv_edit_address.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_edit_address();
      }
    });
    // The back view has no field; it is looked up only to attach img_back.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'img_back'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_back();
      }
    });
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    if (target == null) {
      // A second unbind finds target already null and fails here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.layout_refresh = null;
    target.recycler_view = null;
    target.ll_empty = null;
    target.mTabLayout = null;
    target.viewPager = null;
    target.tv_edit_address = null;

    // Listeners are removed so the views no longer call into the released activity.
    tvEditAddressView.setOnClickListener(null);
    tvEditAddressView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
