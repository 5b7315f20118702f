/*
 * Finds ImageShowFragment's PhotoView, plain ImageView and progress bar inside the given root view
 * and clears them again on unbind. Only the two-argument constructor exists, so the caller must
 * pass the fragment's inflated view. Any missing id makes binding fail.
 */
package com.bl.locker2019.activity.community.img;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.community.img.photoview.PhotoView;

public class ImageShowFragment_ViewBinding implements Unbinder {
  private ImageShowFragment target;

  public ImageShowFragment_ViewBinding(ImageShowFragment target, View source) {
    this.target = target;

    target.mIvShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'mIvShow'", PhotoView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImage'", ImageView.class);
    target.mVProgress = Utils.findRequiredViewAsType(source, R.id.v_progress, "field 'mVProgress'", ContentLoadingProgressBar.class);
  }

  @Override
  public void unbind() {
    ImageShowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw at the check above.
    this.target = null;

    target.mIvShow = null;
    target.mImage = null;
    target.mVProgress = null;
  }
}
