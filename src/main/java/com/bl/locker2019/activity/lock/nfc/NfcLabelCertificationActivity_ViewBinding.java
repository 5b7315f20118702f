/*
 * Connects the activity's two annotated views and its click handler. txt_info and tv_more are
 * found in the source view, and tv_more's clicks go through a debouncing listener to writeWifi.
 * unbind nulls those fields and detaches the listener. A second call throws, because target is
 * already cleared.
 */
package com.bl.locker2019.activity.lock.nfc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class NfcLabelCertificationActivity_ViewBinding implements Unbinder {
  private NfcLabelCertificationActivity target;

  private View view7f0a04c6;

  public NfcLabelCertificationActivity_ViewBinding(NfcLabelCertificationActivity target) {
    // With no source view given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NfcLabelCertificationActivity_ViewBinding(final NfcLabelCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.txt_info = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txt_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'writeWifi'");
    target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    view7f0a04c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.writeWifi();
      }
    });
  }

  @Override
  public void unbind() {
    NfcLabelCertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_info = null;
    target.tv_more = null;

    view7f0a04c6.setOnClickListener(null);
    view7f0a04c6 = null;
  }
}
