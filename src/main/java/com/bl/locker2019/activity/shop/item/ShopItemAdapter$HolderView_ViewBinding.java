/*
 * Binds the two views of a shop list row into ShopItemAdapter.HolderView. It uses optional
 * lookups, so an id missing from the row leaves the field null instead of failing. This lets
 * header and footer views, which are wrapped in the same holder type, bind without error.
 */
package com.bl.locker2019.activity.shop.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class ShopItemAdapter$HolderView_ViewBinding implements Unbinder {
    private ShopItemAdapter.HolderView target;

    @UiThread
    public ShopItemAdapter$HolderView_ViewBinding(ShopItemAdapter.HolderView target, View source) {
        this.target = target;

        target.item_content = Utils.findOptionalViewAsType(source, R.id.item_content, "field 'item_content'", LinearLayout.class);
        target.img_shop = Utils.findOptionalViewAsType(source, R.id.img_shop, "field 'img_shop'", ImageView.class);
    }

    @Override
    public void unbind() {
        ShopItemAdapter.HolderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so calling unbind a second time throws.
        this.target = null;

        target.item_content = null;
        target.img_shop = null;
    }
}
