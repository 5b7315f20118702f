/*
 * Connects a tutorial row's views to its holder: the constructor looks up the title text view and
 * the image view in the given row view and stores them in the holder's fields, and unbind clears
 * those fields again.
 */
package com.bl.locker2019.activity.lock.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class TutorialsAdapter$TutorialsViewHolder_ViewBinding implements Unbinder {
  private TutorialsAdapter.TutorialsViewHolder target;

  @UiThread
  public TutorialsAdapter$TutorialsViewHolder_ViewBinding(TutorialsAdapter.TutorialsViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialsAdapter.TutorialsViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivImg = null;
  }
}
