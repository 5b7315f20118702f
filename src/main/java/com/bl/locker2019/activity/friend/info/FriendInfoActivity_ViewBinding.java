/*
 * Binds FriendInfoActivity's six header and pager fields and routes clicks from five views to its
 * handlers, following ButterKnife's generated-binding pattern. Both tv_more and tv_delete call
 * unfriend. The three buttons share onClick, which tells them apart by view id. Each clickable
 * view is kept in its own field so that unbind can remove its listener after clearing the target's
 * fields, and a second unbind throws.
 */
package com.bl.locker2019.activity.friend.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.google.android.material.tabs.TabLayout;

public class FriendInfoActivity_ViewBinding implements Unbinder {
  private FriendInfoActivity target;

  private View moreView;

  private View deleteView;

  private View remarkUpdateView;

  private View messageSendView;

  private View authView;

  public FriendInfoActivity_ViewBinding(FriendInfoActivity target) {
    // Binds against the decor view, so the activity's content must already be set or the
    // required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public FriendInfoActivity_ViewBinding(FriendInfoActivity target, View source) {
    this.target = target;

    View view;
    target.img_user_head = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'img_user_head'", ImageView.class);
    target.txt_nick_name = Utils.findRequiredViewAsType(source, R.id.txt_nick_name, "field 'txt_nick_name'", TextView.class);
    target.txt_account = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'txt_account'", TextView.class);
    target.txt_remark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txt_remark'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Only a click method is bound to this id, not a field, so the activity holds no reference to
    // the view.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'unfriend'");
    moreView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not open two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unfriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'unfriend'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unfriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remark_update, "method 'onClick'");
    remarkUpdateView = view;
    // The clicked view is forwarded so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_message_send, "method 'onClick'");
    messageSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_auth, "method 'onClick'");
    authView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FriendInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind hit the check above.
    this.target = null;

    target.img_user_head = null;
    target.txt_nick_name = null;
    target.txt_account = null;
    target.txt_remark = null;
    target.mTabLayout = null;
    target.viewPager = null;

    // Listeners are removed so that the views no longer reference the activity through the
    // anonymous listeners.
    moreView.setOnClickListener(null);
    moreView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    remarkUpdateView.setOnClickListener(null);
    remarkUpdateView = null;
    messageSendView.setOnClickListener(null);
    messageSendView = null;
    authView.setOnClickListener(null);
    authView = null;
  }
}
