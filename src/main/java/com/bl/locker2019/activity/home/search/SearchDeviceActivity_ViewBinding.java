/*
 * Binds the search screen's views and its cancel button to SearchDeviceActivity fields. The
 * constructor looks up each required view in the source tree and casts it, and attaches a
 * debouncing click listener that calls cancel. unbind nulls those fields and removes the listener.
 */
package com.bl.locker2019.activity.home.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.bl.locker2019.view.ClearEditText;
import com.bl.locker2019.view.flowlayout.TagFlowLayout;

public class SearchDeviceActivity_ViewBinding implements Unbinder {
  private SearchDeviceActivity target;

  private View btnCancelView;

  public SearchDeviceActivity_ViewBinding(SearchDeviceActivity target) {
    // Binding against the window's decor view lets the lookups find any view in the activity.
    this(target, target.getWindow().getDecorView());
  }

  public SearchDeviceActivity_ViewBinding(final SearchDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type; the text names the field to
    // report.
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", ClearEditText.class);
    target.ryView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'ryView'", RecyclerView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    btnCancelView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive together, so cancel runs once
    // per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    SearchDeviceActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.ryView = null;
    target.tv1 = null;
    target.llEdit = null;
    target.mTagFlowLayout = null;

    // The listener is removed so the button no longer holds a reference to the activity.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
