/*
 * Connects AddPasswordActivity's annotated fields and click handlers to the views in its layout.
 * The constructor finds each required view by id, assigns the fields and attaches debouncing click
 * listeners that forward to the activity. unbind undoes this and can run only once per instance.
 */
package com.bl.locker2019.activity.lock.password.add;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class AddPasswordActivity_ViewBinding implements Unbinder {
  private AddPasswordActivity target;

  private View btnSubView;
  private View btnStartTimeView;
  private View btnEndTimeView;

  private View btnAddView;
  private View btnSaveView;

  public AddPasswordActivity_ViewBinding(AddPasswordActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each view that gets a listener is kept in a field so unbind can detach it later;
   * findRequiredView fails when an id is absent and names the field or method in its message.
   */
  public AddPasswordActivity_ViewBinding(final AddPasswordActivity target, View source) {
    this.target = target;

    target.txt_password = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txt_password'", EditText.class);
    View view;
    // btn_sub is both a field and a click source; its listener passes the clicked view so
    // numberChange can tell it apart from btn_add by id.
    view = Utils.findRequiredView(source, R.id.btn_sub, "field 'btn_sub' and method 'numberChange'");
    target.btn_sub = Utils.castView(view, R.id.btn_sub, "field 'btn_sub'", TextView.class);
    btnSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numberChange(p0);
      }
    });
    target.txt_num = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txt_num'", TextView.class);
    target.txt_end_time = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txt_end_time'", TextView.class);
    target.txt_start_time = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'txt_start_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_time, "field 'btn_start_time' and method 'setStartTime'");
    target.btn_start_time = Utils.castView(view, R.id.btn_start_time, "field 'btn_start_time'", LinearLayout.class);
    btnStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end_time, "field 'btn_end_time' and method 'setEndTime'");
    target.btn_end_time = Utils.castView(view, R.id.btn_end_time, "field 'btn_end_time'", LinearLayout.class);
    btnEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEndTime();
      }
    });
    // btn_add and btn_save have no field in the activity, only click handlers.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'numberChange'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numberChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddPasswordActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_password = null;
    target.btn_sub = null;
    target.txt_num = null;
    target.txt_end_time = null;
    target.txt_start_time = null;
    target.btn_start_time = null;
    target.btn_end_time = null;

    // Removing the listeners drops their captured references to the activity.
    btnSubView.setOnClickListener(null);
    btnSubView = null;
    btnStartTimeView.setOnClickListener(null);
    btnStartTimeView = null;
    btnEndTimeView.setOnClickListener(null);
    btnEndTimeView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
