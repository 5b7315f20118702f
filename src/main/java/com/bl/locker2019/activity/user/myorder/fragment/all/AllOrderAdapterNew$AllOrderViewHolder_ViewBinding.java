/*
 * Binds the four fields of AllOrderAdapterNew.AllOrderViewHolder from an item_my_all_order_new
 * view. Every lookup is required, so a missing id fails the bind. unbind drops the target and
 * nulls every field, and a second call throws IllegalStateException.
 */
package com.bl.locker2019.activity.user.myorder.fragment.all;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class AllOrderAdapterNew$AllOrderViewHolder_ViewBinding implements Unbinder {
  private AllOrderAdapterNew.AllOrderViewHolder target;

  public AllOrderAdapterNew$AllOrderViewHolder_ViewBinding(AllOrderAdapterNew.AllOrderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the view. The quoted field
    // description names the failing field in that error.
    target.mRecyclerChild = Utils.findRequiredViewAsType(source, R.id.recycler_child, "field 'mRecyclerChild'", RecyclerView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'tvStatus'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvShopPay = Utils.findRequiredViewAsType(source, R.id.tv_shop_pay, "field 'tvShopPay'", TextView.class);
  }

  @Override
  public void unbind() {
    AllOrderAdapterNew.AllOrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind fail the null check above.
    this.target = null;

    target.mRecyclerChild = null;
    target.tvStatus = null;
    target.tvOrderTime = null;
    target.tvShopPay = null;
  }
}
