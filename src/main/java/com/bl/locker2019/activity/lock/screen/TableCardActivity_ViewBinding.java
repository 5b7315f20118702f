/*
 * Binds TableCardActivity's text-editing views, two tab bars, seek bar, pager and title image from
 * a root view into its fields. Taps on ten views go to the activity's single onClick. Five of
 * those views also fill Button fields; iv_save, tv_more, view_white, view_black and view_red are
 * bound for clicks only. Each clicked view is kept in a field of this class so unbind can detach
 * exactly those listeners after clearing the activity's fields. Calling unbind twice throws
 * IllegalStateException.
 */
package com.bl.locker2019.activity.lock.screen;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.google.android.material.tabs.TabLayout;

public class TableCardActivity_ViewBinding implements Unbinder {
  private TableCardActivity target;

  /**
   * Ten such fields, one per click-bound view. The activity's typed fields cannot serve here,
   * because unbind nulls them first and five of the views have none.
   */
  private View tvHeitiView;

  private View tvLishuView;

  private View tvSongView;

  private View tvYuantiView;

  private View btnBoldView;

  private View ivSaveView;

  private View tvMoreView;

  private View viewWhiteView;

  private View viewBlackView;

  private View viewRedView;

  public TableCardActivity_ViewBinding(TableCardActivity target) {
    // The decor view is the root, so every id is searched for across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public TableCardActivity_ViewBinding(final TableCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // a layout change fails here at bind time rather than later.
    target.clTextSize = Utils.findRequiredViewAsType(source, R.id.cl_text_size, "field 'clTextSize'", ConstraintLayout.class);
    target.clFont = Utils.findRequiredViewAsType(source, R.id.cl_font, "field 'clFont'", ConstraintLayout.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    // The id starts with tv_ but the field is a Button; castView checks that class and fails on
    // any other view type.
    view = Utils.findRequiredView(source, R.id.tv_heiti, "field 'btnHeiTi' and method 'onClick'");
    target.btnHeiTi = Utils.castView(view, R.id.tv_heiti, "field 'btnHeiTi'", Button.class);
    tvHeitiView = view;
    // All ten listeners call the same onClick and pass it the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lishu, "field 'btnLishu' and method 'onClick'");
    target.btnLishu = Utils.castView(view, R.id.tv_lishu, "field 'btnLishu'", Button.class);
    tvLishuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_song, "field 'btnSong' and method 'onClick'");
    target.btnSong = Utils.castView(view, R.id.tv_song, "field 'btnSong'", Button.class);
    tvSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yuanti, "field 'btnYuanti' and method 'onClick'");
    target.btnYuanti = Utils.castView(view, R.id.tv_yuanti, "field 'btnYuanti'", Button.class);
    tvYuantiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bold, "field 'btnBold' and method 'onClick'");
    target.btnBold = Utils.castView(view, R.id.btn_bold, "field 'btnBold'", Button.class);
    btnBoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_content is bound as a RelativeLayout; the cast follows the field's declared type.
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mConstraintLayout'", RelativeLayout.class);
    target.mTabEdit = Utils.findRequiredViewAsType(source, R.id.tab_edit, "field 'mTabEdit'", TabLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar_font, "field 'mSeekBar'", SeekBar.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", RelativeLayout.class);
    // Two tab bars are bound: tab_edit into mTabEdit, and tab_layout into mTabLayout.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.iv_lock_title = Utils.findRequiredViewAsType(source, R.id.iv_lock_title, "field 'iv_lock_title'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // onClick's annotation also lists the raw id 2131361916, which names no view of this build and
    // has no case in onClick, so it is not bound.
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'");
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like iv_save, tv_more has no field in the activity; it exists here only to receive taps.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_white, view_black and view_red are also bound only for clicks, and each is kept so its
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.view_white, "method 'onClick'");
    viewWhiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_black, "method 'onClick'");
    viewBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_red, "method 'onClick'");
    viewRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TableCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail on the check above.
    this.target = null;

    // Releases every view reference the binding gave the activity, so the activity stops holding
    // these views once unbind has run.
    target.clTextSize = null;
    target.clFont = null;
    target.etText = null;
    target.tvSize = null;
    target.tvDelete = null;
    target.btnHeiTi = null;
    target.btnLishu = null;
    target.btnSong = null;
    target.btnYuanti = null;
    target.btnBold = null;
    target.mConstraintLayout = null;
    target.mTabEdit = null;
    target.mSeekBar = null;
    target.ll2 = null;
    target.llEdit = null;
    target.mTabLayout = null;
    target.iv_lock_title = null;
    target.viewPager = null;

    // Listeners come off through the saved views, because the activity fields above are already
    // null and five of these views never had one.
    tvHeitiView.setOnClickListener(null);
    tvHeitiView = null;
    tvLishuView.setOnClickListener(null);
    tvLishuView = null;
    tvSongView.setOnClickListener(null);
    tvSongView = null;
    tvYuantiView.setOnClickListener(null);
    tvYuantiView = null;
    btnBoldView.setOnClickListener(null);
    btnBoldView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    viewWhiteView.setOnClickListener(null);
    viewWhiteView = null;
    viewBlackView.setOnClickListener(null);
    viewBlackView = null;
    viewRedView.setOnClickListener(null);
    viewRedView = null;
  }
}

