/*
 * Binds HomeFragment's fields to views in its inflated layout and connects four clickable views to
 * fragment methods, in the manner of Butter Knife. The constructor looks up each required view,
 * checks its type and assigns it to the target field; four of the views also get a debouncing
 * click listener that calls the matching method. unbind reverses all of this by nulling the fields
 * and detaching the listeners. The constructor needs the inflated layout, and unbind may run only
 * once.
 */
package com.bl.locker2019.activity.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private HomeFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners. The same holds for the
   * next three fields.
   */
  private View tvNotFontView;

  private View btnTagView;

  private View imgAddBindView;

  private View btnSearchView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws with the given field description if the id is missing from the layout or the view has
    // a different type.
    target.ryView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'ryView'", RecyclerView.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.layout_bg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layout_bg'", HomeLayout.class);
    // Looked up as a plain View first because the same view is needed both for the field cast and
    // for attaching the click handler.
    view = Utils.findRequiredView(source, R.id.tv_not_font, "field 'tvNotFont' and method 'setTvNotFont'");
    target.tvNotFont = Utils.castView(view, R.id.tv_not_font, "field 'tvNotFont'", TextView.class);
    tvNotFontView = view;
    // The debouncing listener ignores rapid repeat taps before calling into the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvNotFont();
      }
    });
    target.tvHintNum = Utils.findRequiredViewAsType(source, R.id.tv_hint_num, "field 'tvHintNum'", TextView.class);
    target.rg_device_type = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'rg_device_type'", RadioGroup.class);
    target.rb_my_device = Utils.findRequiredViewAsType(source, R.id.radio_all, "field 'rb_my_device'", RadioButton.class);
    target.rb_nfc_device = Utils.findRequiredViewAsType(source, R.id.radio_nfc, "field 'rb_nfc_device'", RadioButton.class);
    target.rb_ble_device = Utils.findRequiredViewAsType(source, R.id.radio_bluetooth, "field 'rb_ble_device'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btnTag, "field 'btnTag' and method 'addNFC'");
    target.btnTag = Utils.castView(view, R.id.btnTag, "field 'btnTag'", ImageButton.class);
    btnTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNFC();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAddBind, "field 'imgAddBind' and method 'addBind'");
    target.imgAddBind = Utils.castView(view, R.id.imgAddBind, "field 'imgAddBind'", TextView.class);
    imgAddBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBind();
      }
    });
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserTel = Utils.findRequiredViewAsType(source, R.id.tv_user_tel, "field 'tvUserTel'", TextView.class);
    target.tvDeviceTitle = Utils.findRequiredViewAsType(source, R.id.tv_device_title, "field 'tvDeviceTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'btnSearch'");
    target.btn_search = Utils.castView(view, R.id.btn_search, "field 'btn_search'", TextView.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSearch();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails fast instead of running the teardown against a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryView = null;
    target.layout_empty = null;
    target.refreshLayout = null;
    target.layout_bg = null;
    target.tvNotFont = null;
    target.tvHintNum = null;
    target.rg_device_type = null;
    target.rb_my_device = null;
    target.rb_nfc_device = null;
    target.rb_ble_device = null;
    target.btnTag = null;
    target.imgAddBind = null;
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvUserTel = null;
    target.tvDeviceTitle = null;
    target.btn_search = null;

    // Detaching the listeners breaks the anonymous classes' references to the fragment, so the
    // views no longer keep it reachable.
    tvNotFontView.setOnClickListener(null);
    tvNotFontView = null;
    btnTagView.setOnClickListener(null);
    btnTagView = null;
    imgAddBindView.setOnClickListener(null);
    imgAddBindView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
