/*
 * Connects VideoActivity's @BindView fields to the views in its layout and clears them again. The
 * constructor looks up each id in the given root view and assigns the typed view to the matching
 * field; unbind sets every field back to null and can succeed only once per instance.
 */
package com.bl.locker2019.activity.shop.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.bl.locker2019.view.FullWindowVideoView;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set.
   */
  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field if the id is missing from the layout or
   * the view has a different type, so the layout must hold all fifteen ids.
   */
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", FullWindowVideoView.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'imgThumb'", ImageView.class);
    target.iv_lock_icon_shop = Utils.findRequiredViewAsType(source, R.id.iv_lock_icon_shop, "field 'iv_lock_icon_shop'", ImageView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    target.iv_lock_title_shop = Utils.findRequiredViewAsType(source, R.id.iv_lock_title_shop, "field 'iv_lock_title_shop'", TextView.class);
    target.tv_shop_desc = Utils.findRequiredViewAsType(source, R.id.tv_shop_desc, "field 'tv_shop_desc'", TextView.class);
    target.tv_sc = Utils.findRequiredViewAsType(source, R.id.tv_sc, "field 'tv_sc'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.iv_lock_desc_shop = Utils.findRequiredViewAsType(source, R.id.iv_lock_desc_shop, "field 'iv_lock_desc_shop'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.ll_bottom_shop = Utils.findRequiredViewAsType(source, R.id.ll_bottom_shop, "field 'll_bottom_shop'", RelativeLayout.class);
    target.ll_right_bottom = Utils.findRequiredViewAsType(source, R.id.ll_right_bottom, "field 'll_right_bottom'", LinearLayout.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    // Clearing target before the fields makes a second unbind call fail with IllegalStateException
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read null; onPause and onResume there check videoView
    // for null before using it.
    target.videoView = null;
    target.imgThumb = null;
    target.iv_lock_icon_shop = null;
    target.ivUserIcon = null;
    target.iv_lock_title_shop = null;
    target.tv_shop_desc = null;
    target.tv_sc = null;
    target.tv_share = null;
    target.iv_lock_desc_shop = null;
    target.rootView = null;
    target.ll_bottom_shop = null;
    target.ll_right_bottom = null;
    target.imgPlay = null;
    target.mSeekBar = null;
    target.back = null;
  }
}
