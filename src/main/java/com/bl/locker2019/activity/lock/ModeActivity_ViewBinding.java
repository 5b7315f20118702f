/*
 * Binds the views of ModeActivity's layout to the activity's fields and sends their clicks to its
 * methods. The constructor finds each id in a source view and stores the typed view on the target.
 * For each clickable view it also attaches a debouncing listener that calls updateText with the
 * clicked view, or btnSave for the save button. Views that get a listener are also kept in private
 * fields here so that unbind can detach them. unbind clears all of this exactly once, and a second
 * call throws.
 */
package com.bl.locker2019.activity.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class ModeActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ModeActivity target;

  /**
   * Each of these fields holds a view that was given a click listener, kept only so unbind can
   * remove that listener; bound views without listeners, such as the three layouts and the tip
   * images, have no field here.
   */
  private View tvTitleProductView;
  private View tvMoneyView;
  private View tvJgView;
  private View ivQrCodeView;
  private View tvLeftTopView;
  private View tvLeftBottomView;
  private View tvModeTwoRightView;
  private View tvModeTwoNameView;
  private View tvModeTwoBottomView;
  private View threeNameView;
  private View threeProductView;
  private View threeAddressView;
  private View tvThreeMoneyView;
  private View tvThreeCardMoneyView;
  private View ivThreeQrCodeView;
  private View btnSaveView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  public ModeActivity_ViewBinding(ModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id, or a view of the wrong class, stops construction
   * with an error quoting the description string, so the layout must contain all of these ids.
   */
  public ModeActivity_ViewBinding(final ModeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it first holds the untyped view that is cast for the target
    // field and given a listener, then it is saved in the matching private field.
    View view;
    target.layout_one = Utils.findRequiredViewAsType(source, R.id.line_view_1, "field 'layout_one'", LinearLayout.class);
    // Clickable views are found untyped first because the same instance needs a typed field on the
    // target, a listener, and a reference kept here.
    view = Utils.findRequiredView(source, R.id.tv_title_product, "field 'tv_title_product' and method 'updateText'");
    target.tv_title_product = Utils.castView(view, R.id.tv_title_product, "field 'tv_title_product'", TextView.class);
    tvTitleProductView = view;
    // The debouncing listener ignores clicks that arrive before it has been re-enabled after the
    // previous click, so a fast double tap does not run updateText twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; fifteen views share this one updateText handler, so updateText
        // must tell them apart by the view it receives.
        target.updateText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tv_money' and method 'updateText'");
    target.tv_money = Utils.castView(view, R.id.tv_money, "field 'tv_money'", TextView.class);
    tvMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jg, "field 'tv_jg' and method 'updateText'");
    target.tv_jg = Utils.castView(view, R.id.tv_jg, "field 'tv_jg'", TextView.class);
    tvJgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'iv_qr_code' and method 'updateText'");
    target.iv_qr_code = Utils.castView(view, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    ivQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateText(p0);
      }
    });
    // The tip image is bound without a listener, so this class keeps no field for it and unbind
    // only nulls it on the target.
    target.iv_qr_code_tips = Utils.findRequiredViewAsType(source, R.id.iv_qr_code_tips, "field 'iv_qr_code_tips'", ImageView.class);
    // Second group, rooted at line_view_2; its five text views below are routed to updateText like
    // the four clickable views of the first group.
    target.layout_two = Utils.findRequiredViewAsType(source, R.id.line_view_2, "field 'layout_two'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_left_top, "field 'tv_left_top' and method 'updateText'");
    target.tv_left_top = Utils.castView(view, R.id.tv_left_top, "field 'tv_left_top'", TextView.class);
    tvLeftTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left_bottom, "field 'tv_left_bottom' and method 'updateText'");
    target.tv_left_bottom = Utils.castView(view, R.id.tv_left_bottom, "field 'tv_left_bottom'", TextView.class);
    tvLeftBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_two_right, "field 'tv_mode_two_right' and method 'updateText'");
    target.tv_mode_two_right = Utils.castView(view, R.id.tv_mode_two_right, "field 'tv_mode_two_right'", TextView.class);
    tvModeTwoRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_two_name, "field 'tv_mode_two_name' and method 'updateText'");
    target.tv_mode_two_name = Utils.castView(view, R.id.tv_mode_two_name, "field 'tv_mode_two_name'", TextView.class);
    tvModeTwoNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_two_bottom, "field 'tv_mode_two_bottom' and method 'updateText'");
    target.tv_mode_two_bottom = Utils.castView(view, R.id.tv_mode_two_bottom, "field 'tv_mode_two_bottom'", TextView.class);
    tvModeTwoBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateText(p0);
      }
    });
    // Third group, rooted at line_view_3, with six clickable views that also go to updateText.
    target.layout_three = Utils.findRequiredViewAsType(source, R.id.line_view_3, "field 'layout_three'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.three_name, "field 'three_name' and method 'updateText'");
    target.three_name = Utils.castView(view, R.id.three_name, "field 'three_name'", TextView.class);
    threeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_product, "field 'three_product' and method 'updateText'");
    target.three_product = Utils.castView(view, R.id.three_product, "field 'three_product'", TextView.class);
    threeProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_address, "field 'three_address' and method 'updateText'");
    target.three_address = Utils.castView(view, R.id.three_address, "field 'three_address'", TextView.class);
    threeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three_money, "field 'tv_three_money' and method 'updateText'");
    target.tv_three_money = Utils.castView(view, R.id.tv_three_money, "field 'tv_three_money'", TextView.class);
    tvThreeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three_card_money, "field 'tv_three_card_money' and method 'updateText'");
    target.tv_three_card_money = Utils.castView(view, R.id.tv_three_card_money, "field 'tv_three_card_money'", TextView.class);
    tvThreeCardMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_three_qr_code, "field 'iv_three_qr_code' and method 'updateText'");
    target.iv_three_qr_code = Utils.castView(view, R.id.iv_three_qr_code, "field 'iv_three_qr_code'", ImageView.class);
    ivThreeQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateText(p0);
      }
    });
    target.iv_three_qr_code_tips = Utils.findRequiredViewAsType(source, R.id.iv_three_qr_code_tips, "field 'iv_three_qr_code_tips'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The save button is bound for its click only: the activity has no field for it, and btnSave
    // is called without the view argument.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'btnSave'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSave();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling this.target first means a second unbind throws
    // before it touches any view.
    ModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views of this layout; the activity
    // must not use these fields after unbind.
    target.layout_one = null;
    target.tv_title_product = null;
    target.tv_money = null;
    target.tv_jg = null;
    target.iv_qr_code = null;
    target.iv_qr_code_tips = null;
    target.layout_two = null;
    target.tv_left_top = null;
    target.tv_left_bottom = null;
    target.tv_mode_two_right = null;
    target.tv_mode_two_name = null;
    target.tv_mode_two_bottom = null;
    target.layout_three = null;
    target.three_name = null;
    target.three_product = null;
    target.three_address = null;
    target.tv_three_money = null;
    target.tv_three_card_money = null;
    target.iv_three_qr_code = null;
    target.iv_three_qr_code_tips = null;
    target.recyclerView = null;

    // Removing each listener drops the anonymous listener's reference to the activity from the
    // view, and then this class's own reference to the view is dropped.
    tvTitleProductView.setOnClickListener(null);
    tvTitleProductView = null;
    tvMoneyView.setOnClickListener(null);
    tvMoneyView = null;
    tvJgView.setOnClickListener(null);
    tvJgView = null;
    ivQrCodeView.setOnClickListener(null);
    ivQrCodeView = null;
    tvLeftTopView.setOnClickListener(null);
    tvLeftTopView = null;
    tvLeftBottomView.setOnClickListener(null);
    tvLeftBottomView = null;
    tvModeTwoRightView.setOnClickListener(null);
    tvModeTwoRightView = null;
    tvModeTwoNameView.setOnClickListener(null);
    tvModeTwoNameView = null;
    tvModeTwoBottomView.setOnClickListener(null);
    tvModeTwoBottomView = null;
    threeNameView.setOnClickListener(null);
    threeNameView = null;
    threeProductView.setOnClickListener(null);
    threeProductView = null;
    threeAddressView.setOnClickListener(null);
    threeAddressView = null;
    tvThreeMoneyView.setOnClickListener(null);
    tvThreeMoneyView = null;
    tvThreeCardMoneyView.setOnClickListener(null);
    tvThreeCardMoneyView = null;
    ivThreeQrCodeView.setOnClickListener(null);
    ivThreeQrCodeView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
