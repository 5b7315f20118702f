/*
 * Binds a background tile's views: the constructor looks up the image, name and set-button views
 * in the row and stores them in the holder, and unbind clears the three fields.
 */
package com.bl.locker2019.activity.lock.friend.peeling;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class PeelingImgAdapter$PeelingImgHolder_ViewBinding implements Unbinder {
  private PeelingImgAdapter.PeelingImgHolder target;

  @UiThread
  public PeelingImgAdapter$PeelingImgHolder_ViewBinding(PeelingImgAdapter.PeelingImgHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the row layout lacks the id
    // or the view has another type.
    target.ivPeelingImg = Utils.findRequiredViewAsType(source, R.id.iv_peeling_img, "field 'ivPeelingImg'", ImageView.class);
    target.tvPeelingName = Utils.findRequiredViewAsType(source, R.id.tv_peeling_name, "field 'tvPeelingName'", TextView.class);
    target.tvPeelingSet = Utils.findRequiredViewAsType(source, R.id.tv_peeling_set, "field 'tvPeelingSet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeelingImgAdapter.PeelingImgHolder target = this.target;
    // A repeated unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPeelingImg = null;
    target.tvPeelingName = null;
    target.tvPeelingSet = null;
  }
}
