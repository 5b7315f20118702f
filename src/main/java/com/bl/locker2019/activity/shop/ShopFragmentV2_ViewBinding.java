/*
 * Butter Knife binding for ShopFragmentV2: the constructor looks up the three annotated views
 * under the given root and stores them in the fragment's fields. unbind clears those fields again.
 */
package com.bl.locker2019.activity.shop;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.bl.locker2019.view.refresh.RefreshView;

public class ShopFragmentV2_ViewBinding implements Unbinder {
  private ShopFragmentV2 target;

  public ShopFragmentV2_ViewBinding(ShopFragmentV2 target, View source) {
    this.target = target;

    // If the id is missing or has the wrong view type, this throws an exception that names the
    // field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShopFragmentV2 target = this.target;
    // A second unbind call throws, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshView = null;
    target.mRelativeLayout = null;
  }
}
