/*
 * Attaches EditTimeActivity's et_name and tv1 fields and its save-button click handler to views of
 * the layout, and detaches them again in unbind(). The one-argument constructor searches the
 * window's decor view, so the content view must already be set. Each lookup throws if its id is
 * absent or the view has another type.
 */
package com.bl.locker2019.activity.lock;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class EditTimeActivity_ViewBinding implements Unbinder {
  private EditTimeActivity target;

  private View tvSaveView;

  @UiThread
  public EditTimeActivity_ViewBinding(EditTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTimeActivity_ViewBinding(final EditTimeActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    // Kept only so unbind() can remove the listener, because the activity has no field for this
    // button.
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tv1 = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
