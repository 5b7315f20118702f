/*
 * Connects the fragment's six text fields and two sections to views in the given layout root.
 * Clicks on five of the fields and on the confirm button are routed to the fragment's onClick. The
 * name field gets no listener. Each clickable view is also kept in its own field, so unbind can
 * detach the listener it set.
 */
package com.bl.locker2019.activity.lock.card.add;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class CardAddForTimeFragment_ViewBinding implements Unbinder {
  private CardAddForTimeFragment target;

  /**
   * These references exist only so unbind can clear the click listeners; the fragment never reads
   * them.
   */
  private View startClickView;
  private View endClickView;
  private View endSClickView;
  private View startSClickView;
  private View weekClickView;
  private View enterClickView;

  /**
   * Binding needs an explicit root, because the fragment's views come from its own inflated layout
   * rather than an activity window.
   */
  @UiThread
  public CardAddForTimeFragment_ViewBinding(final CardAddForTimeFragment target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEditText'", EditText.class);
    // The same looked-up view is cast into the field and used as the click source, which is why
    // the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.et_time_start, "field 'mEditStart' and method 'onClick'");
    target.mEditStart = Utils.castView(view, R.id.et_time_start, "field 'mEditStart'", EditText.class);
    startClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap does not open two
    // picker dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_time_end, "field 'mEditEnd' and method 'onClick'");
    target.mEditEnd = Utils.castView(view, R.id.et_time_end, "field 'mEditEnd'", EditText.class);
    endClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_time_end_s, "field 'mEditEnds' and method 'onClick'");
    target.mEditEnds = Utils.castView(view, R.id.et_time_end_s, "field 'mEditEnds'", EditText.class);
    endSClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_time_start_s, "field 'mEditStarts' and method 'onClick'");
    target.mEditStarts = Utils.castView(view, R.id.et_time_start_s, "field 'mEditStarts'", EditText.class);
    startSClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_week, "field 'mEtWeek' and method 'onClick'");
    target.mEtWeek = Utils.castView(view, R.id.et_week, "field 'mEtWeek'", EditText.class);
    weekClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two sections are only stored, with no click handling; the fragment's onResume makes them
    // visible.
    target.viewTime = Utils.findRequiredViewAsType(source, R.id.view_time, "field 'viewTime'", ConstraintLayout.class);
    target.viewFor = Utils.findRequiredViewAsType(source, R.id.view_for, "field 'viewFor'", ConstraintLayout.class);
    // The confirm button has no field, only a click route, so nothing else can reach it after
    // binding.
    view = Utils.findRequiredView(source, R.id.btn_enter, "method 'onClick'");
    enterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Allowed only once, because the cleared target makes a second call throw. The fields are nulled
   * first, then each listener is removed and its view released, so the views no longer point back
   * at the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    CardAddForTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mEditStart = null;
    target.mEditEnd = null;
    target.mEditEnds = null;
    target.mEditStarts = null;
    target.mEtWeek = null;
    target.viewTime = null;
    target.viewFor = null;

    startClickView.setOnClickListener(null);
    startClickView = null;
    endClickView.setOnClickListener(null);
    endClickView = null;
    endSClickView.setOnClickListener(null);
    endSClickView = null;
    startSClickView.setOnClickListener(null);
    startSClickView = null;
    weekClickView.setOnClickListener(null);
    weekClickView = null;
    enterClickView.setOnClickListener(null);
    enterClickView = null;
  }
}
