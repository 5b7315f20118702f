package com.bl.locker2019.activity.friend.circle.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

/**
 * Fills the five view fields of a list-row holder with optional lookups. If an id is absent from
 * the row's view, that field is left null and nothing is thrown, which lets the same holder wrap
 * header and footer views. unbind clears every field and throws if called twice.
 */
public class CircleItemAdapter$HolderView_ViewBinding implements Unbinder {
  private CircleItemAdapter.HolderView target;

  public CircleItemAdapter$HolderView_ViewBinding(CircleItemAdapter.HolderView target,
      View source) {
    this.target = target;

    // An optional lookup matches the @Nullable fields in HolderView. Code that reads these fields
    // must allow for null.
    target.item_content = Utils.findOptionalViewAsType(source, R.id.item_content, "field 'item_content'", LinearLayout.class);
    target.img_shop = Utils.findOptionalViewAsType(source, R.id.img_shop, "field 'img_shop'", ImageView.class);
    target.img_head = Utils.findOptionalViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.txt_title = Utils.findOptionalViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_price = Utils.findOptionalViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleItemAdapter.HolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_content = null;
    target.img_shop = null;
    target.img_head = null;
    target.txt_title = null;
    target.txt_price = null;
  }
}
