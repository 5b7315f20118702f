/*
 * ButterKnife binding for ShopAdapterV2.ShopViewHolder, found by ButterKnife.bind from its class
 * name. The constructor fills the holder's four annotated fields from the item view, and unbind
 * nulls them again so the holder no longer references those views.
 */
package com.bl.locker2019.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.bl.locker2019.view.RadiusImageView;

public class ShopAdapterV2$ShopViewHolder_ViewBinding implements Unbinder {
  private ShopAdapterV2.ShopViewHolder target;

  public ShopAdapterV2$ShopViewHolder_ViewBinding(ShopAdapterV2.ShopViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type, and the quoted field name appears in that error message.
    target.mRadiusImageView = Utils.findRequiredViewAsType(source, R.id.iv_shop_img, "field 'mRadiusImageView'", RadiusImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    target.tvShopTitle = Utils.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'tvShopTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopAdapterV2.ShopViewHolder target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadiusImageView = null;
    target.tvUserName = null;
    target.ivUserIcon = null;
    target.tvShopTitle = null;
  }
}
