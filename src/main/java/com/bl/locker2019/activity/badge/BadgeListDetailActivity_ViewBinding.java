/*
 * Binds the template detail screen: it stores the card container and its image view in the
 * activity and sends tv_more taps to onClick through a debouncing listener. unbind undoes this
 * once and throws if called again.
 */
package com.bl.locker2019.activity.badge;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class BadgeListDetailActivity_ViewBinding implements Unbinder {
  private BadgeListDetailActivity target;

  /**
   * tv_more is not a field of the activity. This reference is kept only so that unbind can detach
   * its listener.
   */
  private View tvMoreView;

  public BadgeListDetailActivity_ViewBinding(BadgeListDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BadgeListDetailActivity_ViewBinding(final BadgeListDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rlCard = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
    // The "method 'onClick'" text is only used in the exception message if tv_more is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BadgeListDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the two view fields on the activity. A second unbind never gets this far because
    // target is already null.
    target.rlCard = null;
    target.ivCard = null;

    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
