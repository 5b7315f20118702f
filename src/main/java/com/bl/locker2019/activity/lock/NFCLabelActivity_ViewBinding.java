/*
 * Binds NFCLabelActivity's views to its fields and click handlers. tv_more becomes the tvMore
 * field and its clicks call setTvMore. Seven other views become fields with no listeners, and
 * eight more views get listeners only, all routed to the single onClick method with the clicked
 * view. Each view given a listener is also kept here so that unbind can detach it, and unbind
 * clears everything once, throwing on a second call.
 */
package com.bl.locker2019.activity.lock;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.bl.locker2019.view.LaybelLayout;
import com.valtalia.library.widget.NestRadioGroup;

public class NFCLabelActivity_ViewBinding implements Unbinder {
  private NFCLabelActivity target;

  /**
   * Kept only so unbind can remove their listeners; tvMoreView is the same instance as
   * target.tvMore.
   */
  private View tvMoreView;
  private View idMoonView;
  private View idHttpsView;
  private View idHttpView;
  private View idWwwView;
  private View idCnView;
  private View idComView;
  private View idNetView;
  private View tvCancelView;

  public NFCLabelActivity_ViewBinding(NFCLabelActivity target) {
    // Searches the window's decor view, so the activity's content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NFCLabelActivity_ViewBinding(final NFCLabelActivity target, View source) {
    this.target = target;

    View view;
    // Found untyped first so the same view can be stored typed on the target and also kept here
    // with its listener; a missing id or a view that is not a TextView fails with the description
    // quoted.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'setTvMore'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvMore(p0);
      }
    });
    // These seven views are bound as fields only, so their clicks, if any, are handled by the
    // activity itself rather than here.
    target.layout_type = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layout_type'", LaybelLayout.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", RelativeLayout.class);
    target.rg_select = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'rg_select'", NestRadioGroup.class);
    target.rb_read = Utils.findRequiredViewAsType(source, R.id.rb_read, "field 'rb_read'", RadioButton.class);
    target.rb_write = Utils.findRequiredViewAsType(source, R.id.rb_write, "field 'rb_write'", RadioButton.class);
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", EditText.class);
    // From here on, views get a listener but no field; onClick receives the clicked view and must
    // use it to tell these eight apart, tv_cancel included.
    view = Utils.findRequiredView(source, R.id.id_moon, "method 'onClick'");
    idMoonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_https, "method 'onClick'");
    idHttpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_http, "method 'onClick'");
    idHttpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_www, "method 'onClick'");
    idWwwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_cn, "method 'onClick'");
    idCnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_com, "method 'onClick'");
    idComView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_net, "method 'onClick'");
    idNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NFCLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything makes a second unbind throw instead of repeating the
    // work on views that were already cleared.
    this.target = null;

    target.tvMore = null;
    target.layout_type = null;
    target.layout_bottom = null;
    target.rg_select = null;
    target.rb_read = null;
    target.rb_write = null;
    target.rlEdit = null;
    target.etUrl = null;

    // Removing the listeners breaks the views' references to the activity, which the anonymous
    // listener classes hold.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    idMoonView.setOnClickListener(null);
    idMoonView = null;
    idHttpsView.setOnClickListener(null);
    idHttpsView = null;
    idHttpView.setOnClickListener(null);
    idHttpView = null;
    idWwwView.setOnClickListener(null);
    idWwwView = null;
    idCnView.setOnClickListener(null);
    idCnView = null;
    idComView.setOnClickListener(null);
    idComView = null;
    idNetView.setOnClickListener(null);
    idNetView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
