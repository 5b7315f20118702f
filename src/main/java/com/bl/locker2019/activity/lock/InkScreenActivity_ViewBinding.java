/*
 * Wires InkScreenActivity's view fields and its more-button handler to the layout, then clears
 * them in unbind(). tv_more is both a field and a click target, so it is looked up once, cast to
 * TextView and given a listener. The other four views are fields only. The one-argument
 * constructor searches the window's decor view, so setContentView must have run first.
 */
package com.bl.locker2019.activity.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.bl.locker2019.view.LaybelLayout;

public class InkScreenActivity_ViewBinding implements Unbinder {
  private InkScreenActivity target;

  private View tvMoreView;

  @UiThread
  public InkScreenActivity_ViewBinding(InkScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InkScreenActivity_ViewBinding(final InkScreenActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'setTvMore'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a double tap does not run setTvMore twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvMore(p0);
      }
    });
    target.layout_type = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layout_type'", LaybelLayout.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.ll_photo = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'll_photo'", LinearLayout.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InkScreenActivity target = this.target;
    // target was nulled on the first call, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMore = null;
    target.layout_type = null;
    target.iv_photo = null;
    target.ll_photo = null;
    target.layout_bottom = null;

    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
