/*
 * Connects SendMessageActivity's three bound views and its send button to the inflated layout, and
 * disconnects them again in unbind. The button calls onSendClick through a debouncing click
 * listener, and view2131361967 keeps that button so unbind can remove the listener.
 */
package com.bl.locker2019.activity.friend.send;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class SendMessageActivity_ViewBinding implements Unbinder {
  private SendMessageActivity target;

  private View view2131361967;

  public SendMessageActivity_ViewBinding(SendMessageActivity target) {
    // Without an explicit source view, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SendMessageActivity_ViewBinding(final SendMessageActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing or has another
    // view type.
    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", SwipeRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.txt_message = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txt_message'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onSendClick'");
    view2131361967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  @Override
  public void unbind() {
    SendMessageActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_refresh = null;
    target.recycler_view = null;
    target.txt_message = null;

    view2131361967.setOnClickListener(null);
    view2131361967 = null;
  }
}
