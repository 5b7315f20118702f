package com.bl.locker2019.activity.shop.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

/**
 * Connects ShopVideoActivity to its layout: it finds recycler_video into mRecyclerVideo and sends
 * clicks on ic_back to onClick through a debouncing listener. unbind clears both and can run only
 * once.
 */
public class ShopVideoActivity_ViewBinding implements Unbinder {
  private ShopVideoActivity target;

  /**
   * Keeps the back button so unbind can remove its listener.
   */
  private View view2131362247;

  @UiThread
  public ShopVideoActivity_ViewBinding(ShopVideoActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopVideoActivity_ViewBinding(final ShopVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerVideo = Utils.findRequiredViewAsType(source, R.id.recycler_video, "field 'mRecyclerVideo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onClick'");
    view2131362247 = view;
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
    ShopVideoActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerVideo = null;

    view2131362247.setOnClickListener(null);
    view2131362247 = null;
  }
}
