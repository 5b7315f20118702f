/*
 * Butter Knife binding: the constructor looks up the required RecyclerView in the given view tree
 * and stores it in the fragment's field, and unbind clears that field again.
 */
package com.bl.locker2019.activity.lock.screen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class BackgroundFragment_ViewBinding implements Unbinder {
  private BackgroundFragment target;

  @UiThread
  public BackgroundFragment_ViewBinding(BackgroundFragment target, View source) {
    this.target = target;

    target.recyclerBackground = Utils.findRequiredViewAsType(source, R.id.recycler_background, "field 'recyclerBackground'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerBackground = null;
  }
}
