/*
 * Looks up the address row's child views inside a row view and stores them in the holder's fields,
 * then clears those fields on unbind. Every lookup except the divider goes through ButterKnife's
 * optional lookup, so a row layout that lacks one of these ids leaves that field null instead of
 * throwing.
 */
package com.bl.locker2019.activity.shop.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class MyAddressAdapter$HolderView_ViewBinding implements Unbinder {
    private MyAddressAdapter.HolderView target;

    /**
     * Runs once per holder, from ButterKnife.bind in the holder constructor, so every field is
     * filled before the adapter first binds data to the row.
     */
    public MyAddressAdapter$HolderView_ViewBinding(MyAddressAdapter.HolderView target, View source) {
        this.target = target;

        // Plain findViewById with no type check, since the field is typed as View.
        target.view_line_item = source.findViewById(R.id.view_line_item);
        target.rl_item_delete = Utils.findOptionalViewAsType(source, R.id.rl_item_delete, "field 'rl_item_delete'", RelativeLayout.class);
        target.item_layout = Utils.findOptionalViewAsType(source, R.id.item_layout, "field 'item_layout'", LinearLayout.class);
        target.checkbox = Utils.findOptionalViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
        target.item_tv_delete = Utils.findOptionalViewAsType(source, R.id.item_tv_delete, "field 'item_tv_delete'", TextView.class);
        target.item_iv_edit = Utils.findOptionalViewAsType(source, R.id.item_iv_edit, "field 'item_iv_edit'", ImageView.class);
        target.txt_name = Utils.findOptionalViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
        target.txt_phone = Utils.findOptionalViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
        target.txt_address = Utils.findOptionalViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    }

    @Override
    public void unbind() {
        MyAddressAdapter.HolderView target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_line_item = null;
        target.rl_item_delete = null;
        target.item_layout = null;
        target.checkbox = null;
        target.item_tv_delete = null;
        target.item_iv_edit = null;
        target.txt_name = null;
        target.txt_phone = null;
        target.txt_address = null;
    }
}
