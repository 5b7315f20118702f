/*
 * Links the holder's two view fields to views in the item layout by id, and sets them back to null
 * on unbind. The lookups are optional, so a layout without one of the ids leaves that field null
 * instead of failing.
 */
package com.bl.locker2019.activity.friend.announcement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class AnnouncementAdapter$HolderView_ViewBinding implements Unbinder {
  private AnnouncementAdapter.HolderView target;

  public AnnouncementAdapter$HolderView_ViewBinding(AnnouncementAdapter.HolderView target,
      View source) {
    this.target = target;

    target.item_content = Utils.findOptionalViewAsType(source, R.id.item_content, "field 'item_content'", LinearLayout.class);
    target.img_shop = Utils.findOptionalViewAsType(source, R.id.img_shop, "field 'img_shop'", ImageView.class);
  }

  @Override
  public void unbind() {
    AnnouncementAdapter.HolderView target = this.target;
    // Unbind clears target on its first call, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_content = null;
    target.img_shop = null;
  }
}
