/*
 * Connects AddressAddActivity's form views and two click handlers to its layout, and removes them
 * on unbind. The region text and the save button get debounced click listeners that call the
 * activity's OnClick and onBtnSaveClick; the two views are kept in fields so unbind can detach
 * those listeners.
 */
package com.bl.locker2019.activity.shop.address.add;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.kyleduo.switchbutton.SwitchButton;

public class AddressAddActivity_ViewBinding implements Unbinder {
    private AddressAddActivity target;

    private View txtAreaView;
    private View btnSaveView;

    public AddressAddActivity_ViewBinding(AddressAddActivity target) {
        // Binding against the window's decor view reaches every view in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public AddressAddActivity_ViewBinding(final AddressAddActivity target, View source) {
        this.target = target;

        // Required lookups throw with the quoted field name if the layout lacks the id or holds a
        // view of another type.
        target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
        target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.txt_area, "field 'txt_area' and method 'OnClick'");
        target.txt_area = Utils.castView(view, R.id.txt_area, "field 'txt_area'", TextView.class);
        txtAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
        target.swt_default = Utils.findRequiredViewAsType(source, R.id.swt_default, "field 'swt_default'", SwitchButton.class);
        target.layout_default = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layout_default'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onBtnSaveClick'");
        btnSaveView = view;
        // ButterKnife's debouncing listener drops a second click that comes in the same frame, so
        // a double tap on save does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        AddressAddActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_name = null;
        target.txt_phone = null;
        target.txt_area = null;
        target.txt_address = null;
        target.swt_default = null;
        target.layout_default = null;

        // Listeners are removed from the kept views so they no longer hold the activity after
        // unbind.
        txtAreaView.setOnClickListener(null);
        txtAreaView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
