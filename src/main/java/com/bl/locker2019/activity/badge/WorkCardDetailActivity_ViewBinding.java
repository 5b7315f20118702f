/*
 * Binds WorkCardDetailActivity's view fields to views found under a root view and sends taps on
 * the head, the logo, their add buttons and tv_more to the activity's onClick. The one-argument
 * constructor uses the window's decor view as the root, so the activity's content must be set
 * before binding. Each lookup throws when the id is missing or the view has another type, naming
 * the field in the message. unbind reverses the work: it clears the fields, detaches the five
 * listeners and can be called only once.
 */
package com.bl.locker2019.activity.badge;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class WorkCardDetailActivity_ViewBinding implements Unbinder {
  private WorkCardDetailActivity target;

  /**
   * Clickable views kept only so unbind can detach their listeners: view7f0a0235 holds iv_head,
   * view7f0a0214 iv_add_logo, view7f0a0213 iv_add_head, view7f0a04c6 tv_more and ivLogoView
   * iv_logo.
   */
  private View view7f0a0235;

  private View view7f0a0214;

  private View view7f0a0213;

  private View view7f0a04c6;

  private View ivLogoView;

  public WorkCardDetailActivity_ViewBinding(WorkCardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkCardDetailActivity_ViewBinding(final WorkCardDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv6'", TextView.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", TextView.class);
    target.mEditText1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'mEditText1'", EditText.class);
    target.mEditText2 = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'mEditText2'", EditText.class);
    target.mEditText3 = Utils.findRequiredViewAsType(source, R.id.et_3, "field 'mEditText3'", EditText.class);
    target.mEditText4 = Utils.findRequiredViewAsType(source, R.id.et_4, "field 'mEditText4'", EditText.class);
    target.mEditText5 = Utils.findRequiredViewAsType(source, R.id.et_5, "field 'mEditText5'", EditText.class);
    target.mEditText6 = Utils.findRequiredViewAsType(source, R.id.et_6, "field 'mEditText6'", EditText.class);
    target.rlCard = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    // Views that are both fields and click targets are looked up once with findRequiredView and
    // then cast, so a single view serves both uses.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view7f0a0235 = view;
    // DebouncingOnClickListener drops further taps on any view using it until a posted re-enable
    // runs on the main thread, so a quick double tap does not launch two crop screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onClick'");
    target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    ivLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_logo, "field 'ivAddLogo' and method 'onClick'");
    target.ivAddLogo = Utils.castView(view, R.id.iv_add_logo, "field 'ivAddLogo'", ImageView.class);
    view7f0a0214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_head, "field 'ivAddHead' and method 'onClick'");
    target.ivAddHead = Utils.castView(view, R.id.iv_add_head, "field 'ivAddHead'", ImageView.class);
    view7f0a0213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_more has no field in the activity, so it is kept here only for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    view7f0a04c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkCardDetailActivity target = this.target;
    // target is cleared before anything else, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv8 = null;
    target.mEditText1 = null;
    target.mEditText2 = null;
    target.mEditText3 = null;
    target.mEditText4 = null;
    target.mEditText5 = null;
    target.mEditText6 = null;
    target.rlCard = null;
    target.ivHead = null;
    target.ivLogo = null;
    target.ivAddLogo = null;
    target.ivAddHead = null;

    // Removing the listeners matters because each anonymous listener holds the activity, which
    // would otherwise stay reachable from the views.
    view7f0a0235.setOnClickListener(null);
    view7f0a0235 = null;
    view7f0a0214.setOnClickListener(null);
    view7f0a0214 = null;
    view7f0a0213.setOnClickListener(null);
    view7f0a0213 = null;
    view7f0a04c6.setOnClickListener(null);
    view7f0a04c6 = null;
    ivLogoView.setOnClickListener(null);
    ivLogoView = null;
  }
}
