/*
 * Connects ShopCarFragment's annotated fields and handlers to views in the fragment's layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * target. The checkbox forwards its checked value to setCheckbox, and the four clickable views
 * call their handlers through DebouncingOnClickListener. unbind clears both fields and listeners
 * and may be called only once.
 */
package com.bl.locker2019.activity.car;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class ShopCarFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ShopCarFragment target;

  /**
   * Kept only so that unbind can detach the listeners set in the constructor.
   */
  private View checkboxView;
  private View tvBuyView;
  private View tvDeleteView;
  private View tvShoucanView;
  private View tvManageView;

  public ShopCarFragment_ViewBinding(final ShopCarFragment target, View source) {
    this.target = target;

    // Fails with the quoted field description when the id is missing or the view is of another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'setCheckbox'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    checkboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setCheckbox(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'tv_buy'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    // The debouncing listener ignores a click that arrives right after another one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_buy();
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.line_money = Utils.findRequiredViewAsType(source, R.id.line_money, "field 'line_money'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'tvDelete'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shoucan, "field 'tv_shoucan' and method 'tv_shoucan'");
    target.tv_shoucan = Utils.castView(view, R.id.tv_shoucan, "field 'tv_shoucan'", TextView.class);
    tvShoucanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_shoucan();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manage, "field 'tv_manage' and method 'tv_manage'");
    target.tv_manage = Utils.castView(view, R.id.tv_manage, "field 'tv_manage'", TextView.class);
    tvManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_manage();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * A second call throws IllegalStateException, because the first call nulls target before
   * clearing anything.
   */
  @Override
  public void unbind() {
    ShopCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llEmpty = null;
    target.checkbox = null;
    target.tvBuy = null;
    target.tv_money = null;
    target.line_money = null;
    target.tv_delete = null;
    target.tv_shoucan = null;
    target.tv_manage = null;
    target.refreshLayout = null;

    ((CompoundButton) checkboxView).setOnCheckedChangeListener(null);
    checkboxView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvShoucanView.setOnClickListener(null);
    tvShoucanView = null;
    tvManageView.setOnClickListener(null);
    tvManageView = null;
  }
}
