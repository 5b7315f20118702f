/*
 * Binds four views from the activity's layout to its package-private fields by id, using
 * ButterKnife's required-view lookup, which throws if a view is missing or has the wrong type.
 * unbind nulls those fields and throws if it is called a second time.
 */
package com.bl.locker2019.activity.lock.fingerprint;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class AddFingerprintActivity_ViewBinding implements Unbinder {
  private AddFingerprintActivity target;

  public AddFingerprintActivity_ViewBinding(AddFingerprintActivity target) {
    // With no source view given, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public AddFingerprintActivity_ViewBinding(AddFingerprintActivity target, View source) {
    this.target = target;

    target.img_fingerprint_add1 = Utils.findRequiredViewAsType(source, R.id.img_fingerprint_add1, "field 'img_fingerprint_add1'", ImageView.class);
    target.img_fingerprint_add2 = Utils.findRequiredViewAsType(source, R.id.img_fingerprint_add2, "field 'img_fingerprint_add2'", ImageView.class);
    target.layout_unlock = Utils.findRequiredViewAsType(source, R.id.layout_unlock, "field 'layout_unlock'", LinearLayout.class);
    target.img_unlcok = Utils.findRequiredViewAsType(source, R.id.img_unlcok, "field 'img_unlcok'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddFingerprintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind call fail through the null check above.
    this.target = null;

    target.img_fingerprint_add1 = null;
    target.img_fingerprint_add2 = null;
    target.layout_unlock = null;
    target.img_unlcok = null;
  }
}
