/*
 * Connects NumberActivity's annotated fields and click methods to the views in its layout,
 * following ButterKnife's generated-binding pattern. The constructor looks each view up by id,
 * throws if a required one is missing, stores it in the target and wires its clicks through
 * debouncing listeners. It keeps its own references to the clickable views so that unbind can
 * detach their listeners and clear every bound field. The single-argument constructor binds
 * against the window's decor view, so it must run after the activity's content view is set.
 */
package com.bl.locker2019.activity.friend.find;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class NumberActivity_ViewBinding implements Unbinder {
  private NumberActivity target;

  private View btSendRequestView;

  private View moreView;

  public NumberActivity_ViewBinding(NumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NumberActivity_ViewBinding(NumberActivity target, View source) {
    this.target = target;

    View view;
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_send_request, "field 'btSendRequest' and method 'setBtSendRequest'");
    target.btSendRequest = Utils.castView(view, R.id.bt_send_request, "field 'btSendRequest'", Button.class);
    btSendRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtSendRequest();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'importPhone'");
    target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.importPhone();
      }
    });
  }

  @Override
  public void unbind() {
    NumberActivity target = this.target;
    // A second unbind call fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNumber = null;
    target.btSendRequest = null;
    target.tv_more = null;

    btSendRequestView.setOnClickListener(null);
    btSendRequestView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
