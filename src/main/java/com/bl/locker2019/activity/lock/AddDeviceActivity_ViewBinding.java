/*
 * Connects AddDeviceActivity to its layout. The constructor looks up each required view in the
 * source view, assigns the activity's fields, and attaches debounced click listeners that forward
 * to onViewClicked. unbind then clears the fields and listeners a single time.
 */
package com.bl.locker2019.activity.lock;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  /**
   * Kept so that unbind can detach the listener from the scan icon.
   */
  private View view7f0a03be;

  private View view7f0a0074;

  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    // With no explicit source view, the activity's window decor view is searched, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.txt_lock_name = Utils.findRequiredViewAsType(source, R.id.txt_lock_name, "field 'txt_lock_name'", EditText.class);
    target.tv_lock_number = Utils.findRequiredViewAsType(source, R.id.tv_lock_number, "field 'tv_lock_number'", TextView.class);
    target.txt_id = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'txt_id'", EditText.class);
    // Looked up once as a plain View because it serves as both a field and a click source, then
    // cast to ImageView.
    view = Utils.findRequiredView(source, R.id.scanAction, "field 'scanAction' and method 'onViewClicked'");
    target.scanAction = Utils.castView(view, R.id.scanAction, "field 'scanAction'", ImageView.class);
    view7f0a03be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add button has no field in the activity and is held here only for its listener.
    view = Utils.findRequiredView(source, R.id.btn_add_device, "method 'onViewClicked'");
    view7f0a0074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    // A second unbind call fails fast, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_lock_name = null;
    target.tv_lock_number = null;
    target.txt_id = null;
    target.scanAction = null;

    view7f0a03be.setOnClickListener(null);
    view7f0a03be = null;
    view7f0a0074.setOnClickListener(null);
    view7f0a0074 = null;
  }
}
