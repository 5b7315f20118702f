/*
 * Wires TextFragment's add and delete buttons to its single onClick through ButterKnife's
 * debouncing listeners. It keeps both views so that unbind() can detach the listeners and drop the
 * references. unbind() works once; a second call throws.
 */
package com.bl.locker2019.activity.lock.screen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class TextFragment_ViewBinding implements Unbinder {
  private TextFragment target;

  private View btnAddTextView;

  private View btnDeleteTextView;

  @UiThread
  public TextFragment_ViewBinding(final TextFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the onClick method when the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.btn_add_text, "method 'onClick'");
    btnAddTextView = view;
    // The debouncing listener ignores a second click that arrives too soon after the first, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_text, "method 'onClick'");
    btnDeleteTextView = view;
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
    // Nulling target first makes a repeated unbind fail here, before the already-cleared view
    // fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnAddTextView.setOnClickListener(null);
    btnAddTextView = null;
    btnDeleteTextView.setOnClickListener(null);
    btnDeleteTextView = null;
  }
}
