/*
 * Connects CommunityDetailActivity's annotated view fields to views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches a given root. unbind then nulls every field and may run just once.
 */
package com.bl.locker2019.activity.community.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.bl.locker2019.view.ninegrid.NineGridImageLayout;

public class CommunityDetailActivity_ViewBinding implements Unbinder {
    private CommunityDetailActivity target;

    public CommunityDetailActivity_ViewBinding(CommunityDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommunityDetailActivity_ViewBinding(CommunityDetailActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type, failing when the view
        // is missing or of another type. The layout must therefore contain all seven ids.
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
        target.mNineGridImageLayout = Utils.findRequiredViewAsType(source, R.id.nineGridLayout, "field 'mNineGridImageLayout'", NineGridImageLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    }

    @Override
    public void unbind() {
        CommunityDetailActivity target = this.target;
        // A second unbind throws rather than nulling the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first means a later unbind hits the check above.
        this.target = null;

        target.ivUserIcon = null;
        target.mNineGridImageLayout = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvUserName = null;
        target.tvTag = null;
        target.tvFollow = null;
    }
}
