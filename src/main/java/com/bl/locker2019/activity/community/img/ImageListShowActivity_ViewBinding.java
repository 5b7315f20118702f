/*
 * Finds ImageListShowActivity's pager and back button by id when bound and sets both fields back
 * to null on unbind. If either view is missing from the layout, binding fails, and a second unbind
 * throws.
 */
package com.bl.locker2019.activity.community.img;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class ImageListShowActivity_ViewBinding implements Unbinder {
  private ImageListShowActivity target;

  public ImageListShowActivity_ViewBinding(ImageListShowActivity target) {
    // Without an explicit root, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ImageListShowActivity_ViewBinding(ImageListShowActivity target, View source) {
    this.target = target;

    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", TouchViewPager.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageListShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.img_back = null;
  }
}
