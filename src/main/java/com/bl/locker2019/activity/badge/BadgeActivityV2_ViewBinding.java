/*
 * Binds the badge editor's views to BadgeActivityV2 with Butter Knife. The constructor finds each
 * view by id in the source view, stores seven of them in the activity's fields and routes taps on
 * six clickable views to the one target.onClick through debouncing listeners. unbind reverses this
 * once, and a second call throws. The constructor must run before unbind, and the activity's bound
 * fields are only usable in between.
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

public class BadgeActivityV2_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null and then uses that null as its
   * "already cleared" flag.
   */
  private BadgeActivityV2 target;

  /**
   * Each of the six View fields keeps a clicked view so that unbind can remove its listener later.
   * Four of these views are not stored anywhere in the activity.
   */
  private View btnUnbindView;

  private View btnPushView;

  private View btnTextView;

  private View btnImgView;

  private View btnBrushView;

  private View btnCardView;

  /**
   * With no source view given, it searches the window's decor view, so any id in the activity's
   * layout can be found.
   */
  public BadgeActivityV2_ViewBinding(BadgeActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public BadgeActivityV2_ViewBinding(final BadgeActivityV2 target, View source) {
    this.target = target;

    View view;
    target.ivData = Utils.findRequiredViewAsType(source, R.id.iv_data, "field 'ivData'", ImageView.class);
    // btn_unbind is both a field and a click target. It is found once as a plain View, then cast
    // to TextView for the field and kept untyped for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_unbind, "field 'btn_unbind' and method 'onClick'");
    target.btn_unbind = Utils.castView(view, R.id.btn_unbind, "field 'btn_unbind'", TextView.class);
    btnUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Butter Knife's findRequired helpers throw when an id is missing from the source, so every id
    // below has to exist in the layout.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'mLinearLayout'", LinearLayout.class);
    target.btnEditName = Utils.findRequiredViewAsType(source, R.id.btn_edit_name, "field 'btnEditName'", ImageButton.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", ImageButton.class);
    target.rlCard = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    // From here on, each button is only a click target. Every listener forwards to the same
    // onClick, which gets the tapped view and must tell the buttons apart itself.
    view = Utils.findRequiredView(source, R.id.btn_push, "method 'onClick'");
    btnPushView = view;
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
    view = Utils.findRequiredView(source, R.id.btn_img, "method 'onClick'");
    btnImgView = view;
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
    view = Utils.findRequiredView(source, R.id.btn_card, "method 'onClick'");
    btnCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BadgeActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind hits the guard above instead of
    // running twice.
    this.target = null;

    target.ivData = null;
    target.btn_unbind = null;
    target.tv_title = null;
    target.mLinearLayout = null;
    target.btnEditName = null;
    target.tvMore = null;
    target.rlCard = null;

    // The anonymous listeners capture the final target, so detaching them keeps the views from
    // holding the activity after unbind.
    btnUnbindView.setOnClickListener(null);
    btnUnbindView = null;
    btnPushView.setOnClickListener(null);
    btnPushView = null;
    btnTextView.setOnClickListener(null);
    btnTextView = null;
    btnImgView.setOnClickListener(null);
    btnImgView = null;
    btnBrushView.setOnClickListener(null);
    btnBrushView = null;
    btnCardView.setOnClickListener(null);
    btnCardView = null;
  }
}
