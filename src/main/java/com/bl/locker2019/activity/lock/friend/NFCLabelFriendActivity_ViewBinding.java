/*
 * Binds the NFC tag friend screen's views to fields on the activity and routes the tv_more click
 * to its setTvMore method. The constructor finds each view by id under a root view and casts it to
 * the field's type. unbind() clears every field and the one listener, and throws if bindings were
 * already cleared.
 */
package com.bl.locker2019.activity.lock.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.valtalia.library.widget.CircleImageView;
import com.valtalia.library.widget.NestRadioGroup;

public class NFCLabelFriendActivity_ViewBinding implements Unbinder {
  private NFCLabelFriendActivity target;

  /**
   * Kept only so unbind() can remove the click listener from tv_more.
   */
  private View tvMoreView;

  /**
   * Searches from the decor view, so the activity's layout must already be inflated and set.
   */
  public NFCLabelFriendActivity_ViewBinding(NFCLabelFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NFCLabelFriendActivity_ViewBinding(final NFCLabelFriendActivity target, View source) {
    this.target = target;

    View view;
    // The single lookup serves both the tvMore field and its click handler; the message string
    // appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'setTvMore'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike handlers that take no argument, setTvMore receives the clicked view.
        target.setTvMore(p0);
      }
    });
    // Each findRequiredViewAsType fails with an exception if the id is absent or the view is not
    // of the given class, for example if rg_select were not a NestRadioGroup.
    target.rg_select = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'rg_select'", NestRadioGroup.class);
    target.rb_read = Utils.findRequiredViewAsType(source, R.id.rb_read, "field 'rb_read'", RadioButton.class);
    target.rb_write = Utils.findRequiredViewAsType(source, R.id.rb_write, "field 'rb_write'", RadioButton.class);
    target.recyclerLink = Utils.findRequiredViewAsType(source, R.id.recycler_link, "field 'recyclerLink'", RecyclerView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", CircleImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    NFCLabelFriendActivity target = this.target;
    // Guards against a second call, since this.target is nulled right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMore = null;
    target.rg_select = null;
    target.rb_read = null;
    target.rb_write = null;
    target.recyclerLink = null;
    target.tvUserName = null;
    target.tvSignature = null;
    target.ivUserIcon = null;
    target.ivBg = null;

    // The listener is detached before the reference is dropped so the view stops pointing at the
    // activity.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
