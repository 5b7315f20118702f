/*
 * Connects BadgeLockActivity's three view fields to their layout views and clears them again. The
 * one-argument constructor looks the views up from the window's decor view, and each lookup fails
 * if the id is missing or has another type.
 */
package com.bl.locker2019.activity.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class BadgeLockActivity_ViewBinding implements Unbinder {
  private BadgeLockActivity target;

  public BadgeLockActivity_ViewBinding(BadgeLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BadgeLockActivity_ViewBinding(BadgeLockActivity target, View source) {
    this.target = target;

    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerView'", RecyclerView.class);
    target.iv_data = Utils.findRequiredViewAsType(source, R.id.iv_data, "field 'iv_data'", ImageView.class);
  }

  @Override
  public void unbind() {
    BadgeLockActivity target = this.target;
    // Unbinding may happen only once; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMore = null;
    target.mRecyclerView = null;
    target.iv_data = null;
  }
}
