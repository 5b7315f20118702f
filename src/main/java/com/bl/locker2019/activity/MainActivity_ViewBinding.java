/*
 * Looks up MainActivity's view fields by id under a root view and stores them on the activity. A
 * missing view or a wrong type makes the lookup throw. It also routes clicks on the open-tag image
 * to the activity's onClick. unbind() clears every field and the listener, and it can run only
 * once.
 */
package com.bl.locker2019.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.valtalia.library.widget.NestRadioGroup;
import com.valtalia.library.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View ivOpenTagClickView;

    public MainActivity_ViewBinding(MainActivity target) {
        // The default root is the window's decor view, so the activity's content must already be
        // set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.mainViewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewpager'", NoScrollViewPager.class  );
        target.rg_main_menu = Utils.findRequiredViewAsType(source, R.id.rg_main_menu, "field 'rg_main_menu'", NestRadioGroup.class  );
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.messageCount = Utils.findRequiredView(source, R.id.img_message_has_new, "field 'messageCount'");
        target.layout_bg = Utils.findRequiredView(source, R.id.layout_bg, "field 'layout_bg'");
        View view = Utils.findRequiredView(source, R.id.iv_open_tag, "field 'ivOpenTag' and method 'onClick'");
        target.ivOpenTag = Utils.castView(view, R.id.iv_open_tag, "field 'ivOpenTag'", ImageView.class);
        // Kept separately because unbind nulls target.ivOpenTag but still needs this view to
        // detach its listener.
        ivOpenTagClickView = view;
        // The debouncing listener drops repeat taps that arrive while an earlier click is still
        // being delivered, so onClick sees one click per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
            // Clearing target first makes any second unbind call throw instead of touching
            // already-cleared fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");this.target = null;

        target.mainViewpager = null;
        target.rg_main_menu = null;
        target.iv_bg = null;
        target.messageCount = null;
        target.layout_bg = null;
        target.ivOpenTag = null;

        // Removing the listener matters because the anonymous class captures the activity, and the
        // view would otherwise keep a reference to it.
        ivOpenTagClickView.setOnClickListener(null);
        ivOpenTagClickView = null;
    }
}
