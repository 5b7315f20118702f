/*
 * Plays one video URL full-screen in a FullWindowVideoView, reusing a shop item layout with its
 * shop overlays hidden. start() launches it with the URL as the "url" extra, and initViews sets
 * the path and calls playVideo, which starts playback and wires the listeners. The first info
 * event from the media player captures the player, turns on looping, sizes the seek bar to the
 * duration and starts a Timer that copies the playback position into the bar every 50 ms. Dragging
 * the bar pauses playback and cancels that timer; releasing it seeks and schedules polling again.
 * Taps toggle pause, and lifecycle callbacks pause and resume playback.
 */
package com.bl.locker2019.activity.shop.video;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.view.FullWindowVideoView;
import com.valtalia.library.utils.StatusBarCompat;
import com.valtalia.library.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class VideoActivity extends BaseActivity<ShopVideoPresenter> {
    /**
     * Polls the playback position into the seek bar; it is replaced after every cancel because a
     * cancelled Timer rejects new tasks.
     */
    Timer timer;
    @BindView(R.id.iv_lock_icon_shop)
    ImageView iv_lock_icon_shop;
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.iv_lock_title_shop)
    TextView iv_lock_title_shop;
    @BindView(R.id.tv_shop_desc)
    TextView tv_shop_desc;
    @BindView(R.id.tv_sc)
    TextView tv_sc;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.iv_lock_desc_shop)
    TextView iv_lock_desc_shop;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.img_thumb)
    ImageView imgThumb;
    @BindView(R.id.ll_bottom_shop)
    RelativeLayout ll_bottom_shop;
    @BindView(R.id.ll_right_bottom)
    LinearLayout ll_right_bottom;
    @BindView(R.id.video_view)
    FullWindowVideoView videoView;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    /**
     * Records whether the tap handlers last started or paused playback; releaseVideo sets it
     * false.
     */
    boolean isPlaying = true;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.back)
    ImageView back;

    /**
     * An empty or null URL only shows the stay-tuned toast, so the activity is never opened
     * without a "url" extra.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, VideoActivity.class);
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(context.getString(R.string.stay_tuned));
        } else {
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The shared shop item layout's info panels, share button and thumbnail are hidden so only
        // the video, play icon, seek bar and back view remain.
        ll_bottom_shop.setVisibility(View.INVISIBLE);
        ll_right_bottom.setVisibility(View.INVISIBLE);
        tv_share.setVisibility(View.INVISIBLE);
        imgThumb.setVisibility(View.INVISIBLE);
        StatusBarCompat.compat(this, 0);
        if (!videoView.isPlaying()) {
            videoView.setVideoPath(getIntent().getStringExtra("url"));
        }

        playVideo();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void playVideo() {
        mSeekBar.setEnabled(false);
        timer = new Timer();
        // A one-element array lets the listeners below, which can capture only effectively final
        // locals, share the MediaPlayer that onInfo delivers; it stays null until the first info
        // event, and both seek handlers do nothing until then.
        MediaPlayer[] mediaPlayer = new MediaPlayer[1];
        videoView.start();
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer1, int i, int i1) {
                Log.e("wjc","current");
                mediaPlayer[0] = mediaPlayer1;
                mediaPlayer1.setLooping(true);
                // The bar works in milliseconds: for a 12-second clip the max is 12000, and a
                // position of 3 s shows as 3000.
                mSeekBar.setMax(mediaPlayer1.getDuration());
                // Polling from an earlier info event is cancelled and the timer replaced, so
                // repeated info events do not stack up tasks.
                if (timer != null) {
                    timer.cancel();
                    timer = new Timer();
                }
                // Starts at once and repeats every 50 ms.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (mSeekBar == null && mediaPlayer[0] != null) {
                            return;
                        }
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                mSeekBar.setProgress(mediaPlayer[0].getCurrentPosition(), true);
                            } else {
                                mSeekBar.setProgress(mediaPlayer[0].getCurrentPosition());
                            }
                        } catch (Exception e) {
                            // If reading the position or setting progress throws, polling stops:
                            // the timer is cancelled and swapped for an empty one.
                            if (timer != null) {
                                timer.cancel();
                                timer = new Timer();
                            }
                        }

                    }
                }, 0, 50);
                // A zero-duration fade to alpha 0 hides the thumbnail at once when the video first
                // reports info.
                imgThumb.animate().alpha(0f).setDuration(0).start();
                return false;
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing and cancelling polling while the finger is down keeps the timer from
                // overwriting the position being dragged.
                if (mediaPlayer[0] != null) {
                    videoView.pause();
                    timer.cancel();
                    timer = new Timer();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer[0] != null) {
                    videoView.start();
                    // Polling resumes on the fresh timer made in onStartTrackingTouch and cancels
                    // itself once the position reaches the duration.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mediaPlayer[0] == null) {
                                return;
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                mSeekBar.setProgress(mediaPlayer[0].getCurrentPosition(), true);
                            } else {
                                mSeekBar.setProgress(mediaPlayer[0].getCurrentPosition());
                            }
                            if (mediaPlayer[0].getCurrentPosition() >= mediaPlayer[0].getDuration()) {
                                timer.cancel();
                            }
                        }
                    }, 0, 50);
                    // The bar's value is used directly as the seek target because its max was set
                    // to the duration in milliseconds.
                    mediaPlayer[0].seekTo(seekBar.getProgress());
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e("wjc", "开始播放");
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the video pauses it and shows the play icon, or resumes it and fades the
                // icon out; the play icon's own handler below does the same.
                if (videoView.isPlaying()) {
                    imgPlay.animate().alpha(1).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    imgPlay.animate().alpha(0).start();
                    videoView.start();
                    isPlaying = true;
                }
            }
        });
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    imgPlay.animate().alpha(1).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    imgPlay.animate().alpha(0).start();
                    videoView.start();
                    isPlaying = true;
                }
            }
        });
    }

    /**
     * Pauses the video and fades out the play icon; onDestroy calls it after the timer is
     * cancelled.
     */
    private void releaseVideo() {
        imgPlay.animate().alpha(0).start();
        videoView.pause();
        isPlaying = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback when the activity returns to the foreground, unless the view is
        // already playing.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is created in playVideo, which initViews calls, so it exists here; cancelling it
        // first stops position polling before the video is paused.
        timer.cancel();
        releaseVideo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_item;
    }
}
