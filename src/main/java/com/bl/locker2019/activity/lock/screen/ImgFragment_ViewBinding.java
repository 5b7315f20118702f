/*
 * Butter Knife binding for ImgFragment: it finds the three required preview images and routes
 * clicks on ll_photo to the fragment's onClick. unbind reverses both steps.
 */
package com.bl.locker2019.activity.lock.screen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.bl.locker2019.view.RadiusImageView;

public class ImgFragment_ViewBinding implements Unbinder {
  private ImgFragment target;

  /**
   * Kept so unbind can detach the click listener; ll_photo has no field on the fragment.
   */
  private View llPhotoView;

  @UiThread
  public ImgFragment_ViewBinding(final ImgFragment target, View source) {
    this.target = target;

    View view;
    target.ivRbw = Utils.findRequiredViewAsType(source, R.id.iv_rbw, "field 'ivRbw'", RadiusImageView.class);
    target.ivGray = Utils.findRequiredViewAsType(source, R.id.iv_gray, "field 'ivGray'", RadiusImageView.class);
    target.ivbw = Utils.findRequiredViewAsType(source, R.id.iv_bw, "field 'ivbw'", RadiusImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_photo, "method 'onClick'");
    llPhotoView = view;
    // The debouncing listener drops repeat clicks until the main thread re-enables clicks, so fast
    // double taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRbw = null;
    target.ivGray = null;
    target.ivbw = null;

    // Detaching the listener stops the view from holding the anonymous listener, which captures
    // the fragment.
    llPhotoView.setOnClickListener(null);
    llPhotoView = null;
  }
}
