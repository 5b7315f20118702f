/*
 * Binds the link row holder of the NFC tag adapter to its two views, the label text and the icon,
 * looked up by id inside the row view. unbind() nulls both fields and throws if called again.
 */
package com.bl.locker2019.activity.lock.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class NFCLabelLinkAdapter$LinkHolder_ViewBinding implements Unbinder {
  private NFCLabelLinkAdapter.LinkHolder target;

  /**
   * Takes the inflated row view as source; a layout without tv_link or iv_icon makes the lookup
   * throw.
   */
  public NFCLabelLinkAdapter$LinkHolder_ViewBinding(NFCLabelLinkAdapter.LinkHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'textView'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    NFCLabelLinkAdapter.LinkHolder target = this.target;
    // Second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.ivIcon = null;
  }
}
