/*
 * Links the guide activity's button and text fields to views found under a root view and sends
 * clicks on the next button to setNext through a debouncing listener. The one-argument constructor
 * uses the window's decor view as the root.
 */
package com.bl.locker2019.activity.lock.serch;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class SearchTipsActivity_ViewBinding implements Unbinder {
  private SearchTipsActivity target;

  /**
   * Holds the next button so unbind can remove its click listener.
   */
  private View view7f0802a8;

  public SearchTipsActivity_ViewBinding(SearchTipsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchTipsActivity_ViewBinding(final SearchTipsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'setNext'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    view7f0802a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNext();
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchTipsActivity target = this.target;
    // A second unbind call throws because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.tvContent = null;

    view7f0802a8.setOnClickListener(null);
    view7f0802a8 = null;
  }
}
