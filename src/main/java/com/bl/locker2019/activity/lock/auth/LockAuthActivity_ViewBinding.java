/*
 * Binds LockAuthActivity's annotated view fields to the views with matching ids under a root view,
 * and nulls them again on unbind. Each lookup uses ButterKnife's required-view helper, so a
 * missing or mistyped view makes construction fail.
 */
package com.bl.locker2019.activity.lock.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.valtalia.library.widget.AssortView;

public class LockAuthActivity_ViewBinding implements Unbinder {
    private LockAuthActivity target;

    public LockAuthActivity_ViewBinding(LockAuthActivity target) {
        // Uses the window's decor view as root, so the activity's content must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LockAuthActivity_ViewBinding(LockAuthActivity target, View source) {
        this.target = target;

        target.expandable_listview = Utils.findRequiredViewAsType(source, R.id.expandable_listview, "field 'expandable_listview'", ExpandableListView.class);
        target.assortview = Utils.findRequiredViewAsType(source, R.id.assortview, "field 'assortview'", AssortView.class);
        target.tvNoTips = Utils.findRequiredViewAsType(source, R.id.tv_no_tips, "field 'tvNoTips'", TextView.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        LockAuthActivity target = this.target;
        // A second unbind throws, since target is nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandable_listview = null;
        target.assortview = null;
        target.tvNoTips = null;
        target.tv_more = null;
        target.etSearch = null;
    }
}
