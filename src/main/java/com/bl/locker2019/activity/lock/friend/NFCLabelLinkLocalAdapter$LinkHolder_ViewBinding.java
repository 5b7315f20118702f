/*
 * Binds the link row holder of the local link adapter to its label text and icon, found by id
 * inside the row view. unbind() clears both fields and throws when called a second time.
 */
package com.bl.locker2019.activity.lock.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class NFCLabelLinkLocalAdapter$LinkHolder_ViewBinding implements Unbinder {
  private NFCLabelLinkLocalAdapter.LinkHolder target;

  /**
   * Source is the inflated row view; a missing or mistyped view makes the lookup throw an
   * exception.
   */
  public NFCLabelLinkLocalAdapter$LinkHolder_ViewBinding(NFCLabelLinkLocalAdapter.LinkHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'textView'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    NFCLabelLinkLocalAdapter.LinkHolder target = this.target;
    // Since the first unbind() nulls target, a repeat call ends up at this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.ivIcon = null;
  }
}
