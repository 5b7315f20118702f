/*
 * Binds the three views CollectVideoFragment uses from its inflated layout and clears them again
 * on unbind. The constructor looks each view up by id and expected type and writes it into the
 * fragment's field, failing if a view is missing. unbind nulls those fields and can succeed only
 * once per binding.
 */
package com.bl.locker2019.activity.user.collection;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.bl.locker2019.view.refresh.RefreshView;

public class CollectVideoFragment_ViewBinding implements Unbinder {
  private CollectVideoFragment target;

  public CollectVideoFragment_ViewBinding(CollectVideoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CollectVideoFragment target = this.target;
    if (target == null) {
      // A second unbind finds target already null and fails here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.refreshView = null;
    target.mRelativeLayout = null;
  }
}
