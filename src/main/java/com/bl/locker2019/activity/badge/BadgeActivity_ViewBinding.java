/*
 * Binds BadgeActivity's views with Butter Knife. Six views are stored in the activity's fields,
 * and six others only get debouncing click listeners that all call target.onClick. unbind nulls
 * the fields and detaches those listeners once, and a second call throws.
 */
package com.bl.locker2019.activity.badge;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class BadgeActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind throws IllegalStateException when it is already null.
   */
  private BadgeActivity target;

  /**
   * Unlike the V2 binding, btn_unbind is not stored in the activity here. This field is the only
   * reference kept to it, so that its listener can be removed.
   */
  private View btnUnbindView;

  private View btnCardView;

  private View btnImgView;

  private View btnPushView;

  private View btnBrushView;

  private View btnTextView;

  /**
   * Without an explicit source, lookups go through the decor view, which covers the whole window.
   */
  public BadgeActivity_ViewBinding(BadgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BadgeActivity_ViewBinding(final BadgeActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if an id is absent, so the layout must contain all of these
    // ids.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'mLinearLayout'", LinearLayout.class);
    target.rlCard = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    target.btnEditName = Utils.findRequiredViewAsType(source, R.id.btn_edit_name, "field 'btnEditName'", ImageButton.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", ImageButton.class);
    target.ivData = Utils.findRequiredViewAsType(source, R.id.iv_data, "field 'ivData'", ImageView.class);
    // The six click bindings are independent of each other, so their order does not matter. Each
    // one registers a listener that passes the tapped view to onClick, which branches on it.
    view = Utils.findRequiredView(source, R.id.btn_unbind, "method 'onClick'");
    btnUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_card, "method 'onClick'");
    btnCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_img, "method 'onClick'");
    btnImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_push, "method 'onClick'");
    btnPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_brush, "method 'onClick'");
    btnBrushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_text, "method 'onClick'");
    btnTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BadgeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first means any later unbind call fails fast at the guard.
    this.target = null;

    target.tv_title = null;
    target.mLinearLayout = null;
    target.rlCard = null;
    target.btnEditName = null;
    target.tvMore = null;
    target.ivData = null;

    // Listeners hold the captured activity, so removing them releases it from the views.
    btnUnbindView.setOnClickListener(null);
    btnUnbindView = null;
    btnCardView.setOnClickListener(null);
    btnCardView = null;
    btnImgView.setOnClickListener(null);
    btnImgView = null;
    btnPushView.setOnClickListener(null);
    btnPushView = null;
    btnBrushView.setOnClickListener(null);
    btnBrushView = null;
    btnTextView.setOnClickListener(null);
    btnTextView = null;
  }
}
