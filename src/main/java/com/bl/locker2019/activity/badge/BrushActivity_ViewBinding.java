/*
 * Binds BrushActivity's text-editing screen with Butter Knife. The constructor stores nineteen
 * views in the activity's fields, and it attaches a debouncing listener that calls target.onClick
 * to fifteen views. Eight of those views are also stored as fields, and the other seven are
 * click-only. unbind nulls all nineteen fields, removes all fifteen listeners and fails if called
 * a second time. The activity's fields are valid only between the constructor and unbind.
 */
package com.bl.locker2019.activity.badge;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class BrushActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and unbind treats that null as "already cleared."
   */
  private BrushActivity target;

  /**
   * The fifteen View fields below each keep one clicked view, so that unbind can remove its
   * listener. For the seven click-only views, they are the only reference kept.
   */
  private View tvEnterTextView;

  private View tvYuantiView;

  private View tvTuziView;

  private View tvJianhaoView;

  private View tvSongView;

  private View tvLishuView;

  private View tvHeitiView;

  private View tvFhView;

  private View tvMoreView;

  private View viewWhiteView;

  private View viewBlackView;

  private View viewRedView;

  private View radioBgView;

  private View radioDeleteView;

  private View btnAddTextView;

  /**
   * Looks up ids under the window's decor view when no other source is given.
   */
  public BrushActivity_ViewBinding(BrushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrushActivity_ViewBinding(final BrushActivity target, View source) {
    this.target = target;

    View view;
    // The field is filled from rl_card and cast to RelativeLayout, so the layout element at
    // rl_card must be a RelativeLayout, or the cast throws.
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'mConstraintLayout'", RelativeLayout.class);
    target.clTextSize = Utils.findRequiredViewAsType(source, R.id.cl_text_size, "field 'clTextSize'", ConstraintLayout.class);
    target.clFont = Utils.findRequiredViewAsType(source, R.id.cl_font, "field 'clFont'", ConstraintLayout.class);
    target.llColor = Utils.findRequiredViewAsType(source, R.id.ll_color, "field 'llColor'", LinearLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    // tv_enter_text is both a field and a click target. The single lookup is reused: it is cast to
    // TextView for the field and kept as a plain View for unbind.
    view = Utils.findRequiredView(source, R.id.tv_enter_text, "field 'tvEnterText' and method 'onClick'");
    target.tvEnterText = Utils.castView(view, R.id.tv_enter_text, "field 'tvEnterText'", TextView.class);
    tvEnterTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Kept as a plain View with no cast, so any widget type at view_edit is accepted.
    target.mView = Utils.findRequiredView(source, R.id.view_edit, "field 'mView'");
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar_font, "field 'mSeekBar'", SeekBar.class);
    // radio_bold is bound as a CheckBox, and the cast throws if the layout puts another widget
    // type there.
    target.checkBold = Utils.findRequiredViewAsType(source, R.id.radio_bold, "field 'checkBold'", CheckBox.class);
    // These seven buttons, from tv_yuanti through tv_fh, each follow the same pattern: find the
    // view, cast it to Button for the activity's field, keep the raw view, then attach a listener.
    // All seven share onClick with every other clickable here, so onClick has to branch on the
    // view it receives.
    view = Utils.findRequiredView(source, R.id.tv_yuanti, "field 'tvYuanTi' and method 'onClick'");
    target.tvYuanTi = Utils.castView(view, R.id.tv_yuanti, "field 'tvYuanTi'", Button.class);
    tvYuantiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tuzi, "field 'tvTuZi' and method 'onClick'");
    target.tvTuZi = Utils.castView(view, R.id.tv_tuzi, "field 'tvTuZi'", Button.class);
    tvTuziView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jianhao, "field 'tvJianHao' and method 'onClick'");
    target.tvJianHao = Utils.castView(view, R.id.tv_jianhao, "field 'tvJianHao'", Button.class);
    tvJianhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_song, "field 'tvSong' and method 'onClick'");
    target.tvSong = Utils.castView(view, R.id.tv_song, "field 'tvSong'", Button.class);
    tvSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lishu, "field 'tvLiShu' and method 'onClick'");
    target.tvLiShu = Utils.castView(view, R.id.tv_lishu, "field 'tvLiShu'", Button.class);
    tvLishuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_heiti, "field 'tvHeiTi' and method 'onClick'");
    target.tvHeiTi = Utils.castView(view, R.id.tv_heiti, "field 'tvHeiTi'", Button.class);
    tvHeitiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fh, "field 'tvFh' and method 'onClick'");
    target.tvFh = Utils.castView(view, R.id.tv_fh, "field 'tvFh'", Button.class);
    tvFhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_more and the six bindings after it are click-only. Nothing is assigned to the activity,
    // so the activity can reach these views only through the onClick argument.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_white, view_black and view_red are wired the same way as the buttons. Their taps arrive
    // at the same onClick as the others.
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
    // radio_bg and radio_delete also get only a plain click listener here, so their taps reach
    // onClick like any button tap.
    view = Utils.findRequiredView(source, R.id.radio_bg, "method 'onClick'");
    radioBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_delete, "method 'onClick'");
    radioDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last click binding. The constructor finishes with all fifteen listeners set, or it
    // throws partway if an id is missing.
    view = Utils.findRequiredView(source, R.id.btn_add_text, "method 'onClick'");
    btnAddTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BrushActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeated call fails at the guard instead of
    // dereferencing views that were already nulled.
    this.target = null;

    // Nulls all nineteen fields that the constructor assigned, so the activity does not keep the
    // views after unbind.
    target.mConstraintLayout = null;
    target.clTextSize = null;
    target.clFont = null;
    target.llColor = null;
    target.tvDelete = null;
    target.etText = null;
    target.tvEnterText = null;
    target.mView = null;
    target.mRadioGroup = null;
    target.tvSize = null;
    target.mSeekBar = null;
    target.checkBold = null;
    target.tvYuanTi = null;
    target.tvTuZi = null;
    target.tvJianHao = null;
    target.tvSong = null;
    target.tvLiShu = null;
    target.tvHeiTi = null;
    target.tvFh = null;

    // Removes each of the fifteen listeners, which all capture the activity, and then drops the
    // view reference.
    tvEnterTextView.setOnClickListener(null);
    tvEnterTextView = null;
    tvYuantiView.setOnClickListener(null);
    tvYuantiView = null;
    tvTuziView.setOnClickListener(null);
    tvTuziView = null;
    tvJianhaoView.setOnClickListener(null);
    tvJianhaoView = null;
    tvSongView.setOnClickListener(null);
    tvSongView = null;
    tvLishuView.setOnClickListener(null);
    tvLishuView = null;
    tvHeitiView.setOnClickListener(null);
    tvHeitiView = null;
    tvFhView.setOnClickListener(null);
    tvFhView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    viewWhiteView.setOnClickListener(null);
    viewWhiteView = null;
    viewBlackView.setOnClickListener(null);
    viewBlackView = null;
    viewRedView.setOnClickListener(null);
    viewRedView = null;
    radioBgView.setOnClickListener(null);
    radioBgView = null;
    radioDeleteView.setOnClickListener(null);
    radioDeleteView = null;
    btnAddTextView.setOnClickListener(null);
    btnAddTextView = null;
  }
}
