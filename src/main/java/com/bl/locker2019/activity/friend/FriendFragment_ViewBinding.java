/*
 * Binds FriendFragment's three views and the click on its more button by resource id, and undoes
 * both in unbind. The required lookups throw if a view is missing or has the wrong type. The click
 * goes through a debouncing listener, which ignores repeat taps in quick succession before calling
 * setTvMore.
 */
package com.bl.locker2019.activity.friend;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.valtalia.library.widget.AssortView;

public class FriendFragment_ViewBinding implements Unbinder {
    private FriendFragment target;

    /**
     * Kept so that unbind can remove its click listener.
     */
    private View view7f0a04c6;

    public FriendFragment_ViewBinding(final FriendFragment target, View source) {
        this.target = target;

        View view;
        target.expandable_listview = Utils.findRequiredViewAsType(source, R.id.expandable_listview, "field 'expandable_listview'", ExpandableListView.class);
        target.assortview = Utils.findRequiredViewAsType(source, R.id.assortview, "field 'assortview'", AssortView.class);
        target.tvNoFriend = Utils.findRequiredViewAsType(source, R.id.tv_no_friend, "field 'tvNoFriend'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_more, "method 'setTvMore'");
        view7f0a04c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setTvMore();
            }
        });
    }

    @Override
    public void unbind() {
        FriendFragment target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandable_listview = null;
        target.assortview = null;
        target.tvNoFriend = null;

        view7f0a04c6.setOnClickListener(null);
        view7f0a04c6 = null;
    }
}
