/*
 * Binds the six views of a message row to a MessageAdapter.HolderView and clears them in unbind.
 * Every lookup is optional, so a layout that lacks one of the ids, such as a header or footer
 * view, leaves that field null instead of throwing. Calling unbind a second time throws, because
 * target has already been cleared.
 */
package com.bl.locker2019.activity.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class MessageAdapter$HolderView_ViewBinding implements Unbinder {
    private MessageAdapter.HolderView target;

    public MessageAdapter$HolderView_ViewBinding(MessageAdapter.HolderView target, View source) {
        this.target = target;

        target.item_layout = Utils.findOptionalViewAsType(source, R.id.item_layout, "field 'item_layout'", LinearLayout.class);
        target.img_head = Utils.findOptionalViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
        // Uses plain findViewById because the field is a View; the result is also null when the id
        // is absent.
        target.img_is_new = source.findViewById(R.id.img_is_new);
        target.txt_title = Utils.findOptionalViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.txt_detail = Utils.findOptionalViewAsType(source, R.id.txt_detail, "field 'txt_detail'", TextView.class);
        target.txt_time = Utils.findOptionalViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageAdapter.HolderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_layout = null;
        target.img_head = null;
        target.img_is_new = null;
        target.txt_title = null;
        target.txt_detail = null;
        target.txt_time = null;
    }
}
