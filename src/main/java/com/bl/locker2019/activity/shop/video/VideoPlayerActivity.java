/*
 * Plays a video URL with ExoPlayer in a StyledPlayerView, with its own play icon and seek bar and
 * a thumbnail of the video shown until playback starts. initViews builds, prepares and starts the
 * player; its listener hides the thumbnail and enables the seek bar when playing begins, and
 * rewinds and pauses at the end. A Timer posts the player position to the bar every 50 ms on the
 * UI thread; dragging the bar cancels it, and releasing seeks and reschedules it. The back key is
 * not passed on, so the back view, which opens MainActivity, is the way out.
 */
package com.bl.locker2019.activity.shop.video;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.utils.SPUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.valtalia.library.utils.StatusBarCompat;
import com.valtalia.library.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerActivity extends BaseActivity {
    @BindView(R.id.exoView)
    StyledPlayerView mStyledPlayerView;
    @BindView(R.id.iv_video_pic)
    ImageView ivVideoPic;
    Timer timer;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    /**
     * Null once onDestroy has released it; the runnables posted by the timers check for that.
     */
    ExoPlayer player;
    /**
     * Set in onStop to whether playback was running, so onStart resumes only a video that was
     * playing.
     */
    private boolean resumeOnStart;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.back)
    ImageView back;

    /**
     * canGoBack is stored as the "isLocal" extra; an empty URL only shows the stay-tuned toast and
     * nothing is launched.
     */
    public static void start(Context context, String url, boolean canGoBack) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(context.getString(R.string.stay_tuned));
            return;
        }
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isLocal", canGoBack);
        context.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarCompat.compat(this, 0);
        StatusBarCompat.setLightStatusBar(getWindow(), false);
// Create a DefaultLoadControl.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(/* minBufferMs= */ 2000,
                        /* maxBufferMs= */ 11 * 1000,
                        /* bufferForPlaybackMs= */500,
                        /* bufferForPlaybackAfterRebufferMs= */ 2000)
                .build();
// Use the loadControl to build an ExoPlayer.
        player = new SimpleExoPlayer.Builder(this)
                .setLoadControl(loadControl)
                .build();
        // The player above buffers at least 2 s and at most 11 s ahead, starts after 0.5 s is
        // buffered and resumes after a stall once 2 s is buffered.
        mStyledPlayerView.setPlayer(player);
        // The bar stays disabled until playback starts and its max is set to the duration.
        mSeekBar.setEnabled(false);
        String url = getIntent().getStringExtra("url");
        MediaItem mediaItem = MediaItem.fromUri(url);
        player.setMediaItem(mediaItem);
        Log.e("wjc,", System.currentTimeMillis() + "");
        // The first frame is loaded into the thumbnail only for a non-empty URL; it covers the
        // player until playback starts.
        if (url != null && !url.isEmpty()) {
            GlideUtils.loadVideoFirst(this, url, ivVideoPic);
        }
        // With playWhenReady set, playback starts by itself once enough is buffered; the later
        // play() call sets the same flag.
        player.prepare();
        Log.e("wjc,", System.currentTimeMillis() + "");
//播放器默认准备就绪后开始播放
        player.setPlayWhenReady(true);
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, @Player.TimelineChangeReason int reason) {
                Log.e("wjc", reason + " reason");
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.e("wjc", "reason" + reason);
                // After a seek or other jump the bar moves straight to the new position instead of
                // waiting for the next poll.
                mSeekBar.setProgress((int) player.getCurrentPosition());
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Log.e("wjc", isPlaying + " isPlaying");
                // Runs on every start of playback, not only the first; the duration is cast to
                // int, so a 90-second video gives a max of 90000.
                if (isPlaying) {
                    SPUtils shp_guidVideo = new SPUtils(VideoPlayerActivity.this, "videoGuid");
                    Boolean isFirst = shp_guidVideo.getBoolean("isFirst", true);
                    ivVideoPic.setVisibility(View.GONE);
                    imgPlay.animate().alpha(0f).start();
                    mSeekBar.setMax((int) player.getDuration());
                    mSeekBar.setEnabled(true);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.e("info", "error" + ".type = " + error.type);
                int r = error.type;
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Log.e("exoplayer", "playbackState = " + playbackState + " playWhenReady = " + playbackState);
                switch (playbackState) {

                    case ExoPlayer.STATE_IDLE:
                        Log.e("wjc", "空闲");
                        //空闲状态
                        break;
                    case ExoPlayer.STATE_BUFFERING:
                        Log.e("wjc", "缓冲中");
                        //缓冲中
                        break;
                    case ExoPlayer.STATE_READY:
                        Log.e("wjc", "准备好");
                        //准备好
                        break;
                    // At the end the video is marked seen under "isFirst" in the "videoGuid"
                    // preferences, the back view is shown, and the player rewinds to 0 and pauses
                    // with the play icon visible, so it does not loop and a tap replays it.
                    case ExoPlayer.STATE_ENDED:
                        SPUtils shp_guidVideo = new SPUtils(VideoPlayerActivity.this, "videoGuid");
                        shp_guidVideo.putBoolean("isFirst", false);
                        back.setVisibility(View.VISIBLE);
                        Log.e("wjc", "结束");
                        imgPlay.animate().alpha(1f).start();
                        player.seekTo(0);
                        mSeekBar.setProgress(0);
                        player.pause();
                        //播放状态已经结束
                        break;
                    default:
                        break;
                }
            }
        });
        player.play();
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing and cancelling polling during the drag keeps the timer from pulling the
                // thumb back; a new Timer is needed because a cancelled one rejects schedule().
                if (player != null) {
                    player.pause();
                    timer.cancel();
                    timer = new Timer();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    // Schedules a fresh 50 ms poll on the timer made in onStartTrackingTouch; it
                    // cancels itself once the position reaches the duration, and the seek and play
                    // follow.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Timer tasks run on a background thread, so the player and view work
                            // is posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (player == null) {
                                        return;
                                    }
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        mSeekBar.setProgress((int) player.getCurrentPosition(), true);
                                    } else {
                                        mSeekBar.setProgress((int) player.getCurrentPosition());
                                    }
                                    if (player.getCurrentPosition() >= player.getDuration()) {
                                        timer.cancel();
                                    }
                                }
                            });

                        }
                    }, 0, 50);
                    player.seekTo(seekBar.getProgress());
                    player.play();
                }
            }
        });
        // Taps on the video surface and on the play icon both toggle playback, fading the icon in
        // when paused and out when playing.
        mStyledPlayerView.getVideoSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying()) {
                    player.pause();
                    imgPlay.animate().alpha(1).start();
                } else {
                    player.play();
                    imgPlay.animate().alpha(0f).start();
                }
            }
        });
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!player.isPlaying()) {
                    player.play();
                    imgPlay.animate().alpha(0f).start();
                } else {
                    player.pause();
                    imgPlay.animate().alpha(1f).start();
                }
            }
        });
        initTimeBar();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving starts MainActivity and finishes this one instead of returning to the
                // caller.
                IntentUtils.startActivityAndFinish(VideoPlayerActivity.this, MainActivity.class);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press is reported as not handled and super is skipped; with onBackPressed
        // empty below, system back has no effect here.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: //返回键
                    return false;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // System back is ignored; leaving goes through the back button
    }

    /**
     * Starts the 50 ms poll that mirrors the player position into the bar; onStartTrackingTouch
     * cancels it.
     */
    private void initTimeBar() {
        timer = new Timer();
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The posted runnable can run after onDestroy has nulled the player or
                        // after the views are unbound, so both are checked.
                        if (mSeekBar == null || player == null) {
                            return;
                        }
                        try {
                            Log.e("wjc,", player.getCurrentPosition() + "");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                mSeekBar.setProgress((int) player.getCurrentPosition(), true);
                            } else {
                                mSeekBar.setProgress((int) player.getCurrentPosition());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            // A failure stops polling until a drag ends and schedules a new task;
                            // the empty replacement timer keeps later cancel and schedule calls
                            // valid.
                            if (timer != null) {
                                timer.cancel();
                                timer = new Timer();
                            }
                        }
                    }
                });

            }
        }, 0, 50);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes only when onStop found the video playing; the flag is cleared so a later start
        // without a stop does not resume it again.
        if (player != null && resumeOnStart) {
            resumeOnStart = false;
            player.play();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // The playing state is read before pausing, because after pause isPlaying would read
            // false.
            resumeOnStart = player.isPlaying();
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops new position posts; stop and release free the player, and
        // nulling it makes runnables already posted return early.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_player;
    }

}
