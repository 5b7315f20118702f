/*
 * Looks up VideoPlayerActivity's five bound views by id in a root view and stores them in its
 * fields, failing with an exception for any id that is missing or of another type. unbind nulls
 * them and throws if called a second time.
 */
package com.bl.locker2019.activity.shop.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  /**
   * Searches the window's decor view, so the content view must already be set.
   */
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    target.mStyledPlayerView = Utils.findRequiredViewAsType(source, R.id.exoView, "field 'mStyledPlayerView'", StyledPlayerView.class);
    target.ivVideoPic = Utils.findRequiredViewAsType(source, R.id.iv_video_pic, "field 'ivVideoPic'", ImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The position poll in the activity checks mSeekBar for null, so a tick after unbinding
    // returns early.
    target.mStyledPlayerView = null;
    target.ivVideoPic = null;
    target.imgPlay = null;
    target.back = null;
    target.mSeekBar = null;
  }
}
