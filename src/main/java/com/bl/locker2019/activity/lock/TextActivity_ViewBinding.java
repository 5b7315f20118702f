/*
 * Binds TextActivity's EditText and RecyclerView fields and routes clicks on the adjust, font and
 * save views to onViewClicked through ButterKnife's debouncing listener. The bindings stay in
 * place until unbind clears them.
 */
package com.bl.locker2019.activity.lock;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class TextActivity_ViewBinding implements Unbinder {
  private TextActivity target;

  private View tvAdjustView;

  private View tvFontView;

  private View tvSaveView;

  public TextActivity_ViewBinding(TextActivity target) {
    // Uses the window's decor view as the root to search, so this constructor is only valid once
    // the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public TextActivity_ViewBinding(final TextActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view id is missing from the layout or has the wrong type.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_adjust, "method 'onViewClicked'");
    tvAdjustView = view;
    // All three click listeners call the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_font, "method 'onViewClicked'");
    tvFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TextActivity target = this.target;
    // A second call fails, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.recyclerView = null;

    tvAdjustView.setOnClickListener(null);
    tvAdjustView = null;
    tvFontView.setOnClickListener(null);
    tvFontView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
