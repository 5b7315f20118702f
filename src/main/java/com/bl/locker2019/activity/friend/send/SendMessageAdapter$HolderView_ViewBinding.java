/*
 * Fills the seven view fields of SendMessageAdapter.HolderView from one item view, and unbind sets
 * them all back to null.
 */
package com.bl.locker2019.activity.friend.send;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class SendMessageAdapter$HolderView_ViewBinding implements Unbinder {
  private SendMessageAdapter.HolderView target;

  public SendMessageAdapter$HolderView_ViewBinding(SendMessageAdapter.HolderView target,
      View source) {
    this.target = target;

    // Optional lookups leave a field null instead of throwing when the id is absent from the item
    // layout, which matches the @Nullable marks on the holder. HolderView.setData uses these
    // fields without null checks, so an item layout that lacks one of these ids fails when that
    // field is used.
    target.txt_time = Utils.findOptionalViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.layout_g = Utils.findOptionalViewAsType(source, R.id.layout_g, "field 'layout_g'", LinearLayout.class);
    target.img_head = Utils.findOptionalViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.txt_detail = Utils.findOptionalViewAsType(source, R.id.txt_detail, "field 'txt_detail'", TextView.class);
    target.layout_me = Utils.findOptionalViewAsType(source, R.id.layout_me, "field 'layout_me'", LinearLayout.class);
    target.img_head_me = Utils.findOptionalViewAsType(source, R.id.img_head_me, "field 'img_head_me'", ImageView.class);
    target.txt_detail_me = Utils.findOptionalViewAsType(source, R.id.txt_detail_me, "field 'txt_detail_me'", TextView.class);
  }

  @Override
  public void unbind() {
    SendMessageAdapter.HolderView target = this.target;
    // Only one unbind is allowed per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_time = null;
    target.layout_g = null;
    target.img_head = null;
    target.txt_detail = null;
    target.layout_me = null;
    target.img_head_me = null;
    target.txt_detail_me = null;
  }
}
