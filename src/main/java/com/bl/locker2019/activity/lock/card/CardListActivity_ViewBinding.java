/*
 * Binds the card list screen's views to its fields by resource id and wires the tv_more and
 * btn_add views to onViewClicked and onAddClick through debounced click listeners. The
 * one-argument constructor uses the window's decor view as the search root. A required view that
 * is missing makes binding fail. unbind clears the fields and detaches both listeners, and calling
 * it a second time throws.
 */
package com.bl.locker2019.activity.lock.card;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class CardListActivity_ViewBinding implements Unbinder {
  private CardListActivity target;

  /**
   * Keeps the bound tv_more view so unbind can remove its click listener.
   */
  private View view7f0a04c6;

  /**
   * Keeps the bound btn_add view so unbind can remove its click listener.
   */
  private View view7f0a0073;

  public CardListActivity_ViewBinding(CardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardListActivity_ViewBinding(final CardListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    view7f0a04c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ryView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'ryView'", RecyclerView.class);
    target.layout_bg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layout_bg'", RelativeLayout.class);
    target.search_list = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'search_list'", EditText.class);
    target.mView = Utils.findRequiredView(source, R.id.toolbar_line, "field 'mView'");
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onAddClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    view7f0a0073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  public void unbind() {
    CardListActivity target = this.target;
    // target is nulled just below, so a second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMore = null;
    target.ryView = null;
    target.layout_bg = null;
    target.search_list = null;
    target.mView = null;
    target.btnAdd = null;

    view7f0a04c6.setOnClickListener(null);
    view7f0a04c6 = null;
    view7f0a0073.setOnClickListener(null);
    view7f0a0073 = null;
  }
}
