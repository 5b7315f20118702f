/*
 * Binds the profile screen's avatar and two labels into the activity. It attaches debounced click
 * listeners to the nickname, signature and avatar rows and to the logout and delete-account
 * buttons, and each listener forwards to the single onClick, which switches on the view id. Every
 * clickable view is kept in a field so that unbind can detach its listener. unbind also clears the
 * bound fields and throws if it is called twice.
 */
package com.bl.locker2019.activity.user.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View llNickname;

  private View llSignature;

  private View llHead;

  private View btnLogout;

  private View btnClearAccount;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.img_user_head = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'img_user_head'", ImageView.class);
    target.txt_nick_name = Utils.findRequiredViewAsType(source, R.id.txt_nick_name, "field 'txt_nick_name'", TextView.class);
    target.txt_signature = Utils.findRequiredViewAsType(source, R.id.txt_signature, "field 'txt_signature'", TextView.class);
    // Each lookup is required, so a layout missing any of these ids fails here while the activity
    // is being set up, rather than later on a click.
    view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onClick'");
    llNickname = view;
    // The debouncing listener ignores further clicks until its re-enable step posted to the main
    // thread has run. This stops a double tap from opening the editor or a dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_signature, "method 'onClick'");
    llSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onClick'");
    llHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    btnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_account, "method 'onClick'");
    btnClearAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Nulling target on the first call is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_user_head = null;
    target.txt_nick_name = null;
    target.txt_signature = null;

    // Each listener is detached so that the views no longer hold the activity through the
    // anonymous listeners, and each view field is then dropped.
    llNickname.setOnClickListener(null);
    llNickname = null;
    llSignature.setOnClickListener(null);
    llSignature = null;
    llHead.setOnClickListener(null);
    llHead = null;
    btnLogout.setOnClickListener(null);
    btnLogout = null;
    btnClearAccount.setOnClickListener(null);
    btnClearAccount = null;
  }
}
