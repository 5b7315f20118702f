/*
 * Connects PhotoActivity's annotated views and click handler. The constructor finds each required
 * view under the source view and stores the three menu TextViews and the recycler view in the
 * activity's fields. It routes clicks on those menu buttons and the save button to onViewClicked,
 * keeping each clicked view so unbind can remove its listener.
 */
package com.bl.locker2019.activity.lock;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  private View rdoImgMenu1View;

  private View rdoImgMenu2View;

  private View rdoImgMenu3View;

  private View tvSaveView;

  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an error naming the field and method if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.rdo_img_menu_1, "field 'rdoImgMenu1' and method 'onViewClicked'");
    target.rdoImgMenu1 = Utils.castView(view, R.id.rdo_img_menu_1, "field 'rdoImgMenu1'", TextView.class);
    rdoImgMenu1View = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdo_img_menu_2, "field 'rdoImgMenu2' and method 'onViewClicked'");
    target.rdoImgMenu2 = Utils.castView(view, R.id.rdo_img_menu_2, "field 'rdoImgMenu2'", TextView.class);
    rdoImgMenu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdo_img_menu_3, "field 'rdoImgMenu3' and method 'onViewClicked'");
    target.rdoImgMenu3 = Utils.castView(view, R.id.rdo_img_menu_3, "field 'rdoImgMenu3'", TextView.class);
    rdoImgMenu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The save button gets only a click handler; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rdoImgMenu1 = null;
    target.rdoImgMenu2 = null;
    target.rdoImgMenu3 = null;
    target.recyclerView = null;

    // Removing the listeners means these views stop referring to the activity after unbinding.
    rdoImgMenu1View.setOnClickListener(null);
    rdoImgMenu1View = null;
    rdoImgMenu2View.setOnClickListener(null);
    rdoImgMenu2View = null;
    rdoImgMenu3View.setOnClickListener(null);
    rdoImgMenu3View = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
