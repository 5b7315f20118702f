/*
 * Connects ShopInfoActivity's annotated view fields and click methods to the inflated layout. The
 * constructor looks up each view by id, casts it into the activity's field and, for the four
 * clickable views, keeps the view and installs a listener that forwards to the matching handler.
 * unbind reverses this by nulling the fields and removing the listeners, and it may run only once.
 */
package com.bl.locker2019.activity.shop.info;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class ShopInfoActivity_ViewBinding implements Unbinder {
    private ShopInfoActivity target;

    private View btnCollectionView;
    private View buyView;
    private View addCarView;
    private View moreView;

    @UiThread
    public ShopInfoActivity_ViewBinding(ShopInfoActivity target) {
        // Searches from the window's decor view, so any id in the activity's content layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopInfoActivity_ViewBinding(final ShopInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the layout; the quoted text names the
        // field and method in that failure message.
        view = Utils.findRequiredView(source, R.id.btn_collection, "field 'btn_collection' and method 'onBtnCollection'");
        target.btn_collection = Utils.castView(view, R.id.btn_collection, "field 'btn_collection'", TextView.class);
        btnCollectionView = view;
        // The debouncing listener ignores further clicks until the first one has been handled, so
        // a double tap does not open two popups or send two keep requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCollection();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'onBuyClick'");
        target.tv_buy = Utils.castView(view, R.id.tv_buy, "field 'tv_buy'", TextView.class);
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_cara, "field 'tv_add_cara' and method 'tv_add_cara'");
        target.tv_add_cara = Utils.castView(view, R.id.tv_add_cara, "field 'tv_add_cara'", TextView.class);
        addCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_add_cara(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onShareClick'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick(p0);
            }
        });
        // rl_bottom gets no click listener, so no view reference is kept for it.
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ShopInfoActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_collection = null;
        target.tv_buy = null;
        target.tv_add_cara = null;
        target.tvMore = null;
        target.rl_bottom = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listener objects.
        btnCollectionView.setOnClickListener(null);
        btnCollectionView = null;
        buyView.setOnClickListener(null);
        buyView = null;
        addCarView.setOnClickListener(null);
        addCarView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
