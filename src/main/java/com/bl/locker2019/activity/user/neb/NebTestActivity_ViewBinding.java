/*
 * Butter Knife binding for NebTestActivity. The constructor looks up each required view in source,
 * assigns it to the activity's fields and sends clicks on the four clickable views to onClick.
 * unbind undoes all of this.
 */
package com.bl.locker2019.activity.user.neb;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class NebTestActivity_ViewBinding implements Unbinder {
  private NebTestActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View tvMoreView;

  private View tvTagView;

  private View imgBackView;

  private View tvRefreshView;

  public NebTestActivity_ViewBinding(NebTestActivity target) {
    // With no source view given, lookups run against the window's decor view, so the content
    // layout must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public NebTestActivity_ViewBinding(final NebTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
    // runs its next posted task, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvValue1 = Utils.findRequiredViewAsType(source, R.id.tv_value1, "field 'tvValue1'", TextView.class);
    target.tvValue2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tvValue2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tvtag' and method 'onClick'");
    target.tvtag = Utils.castView(view, R.id.tv_tag, "field 'tvtag'", TextView.class);
    tvTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_device, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NebTestActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMore = null;
    target.tvValue1 = null;
    target.tvValue2 = null;
    target.tvtag = null;
    target.progress = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the references back to the activity that the anonymous listener
    // classes hold.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    tvTagView.setOnClickListener(null);
    tvTagView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
  }
}
