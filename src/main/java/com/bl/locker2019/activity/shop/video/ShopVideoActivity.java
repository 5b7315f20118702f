/*
 * Plays shop videos in a full-screen vertical pager, one entry per page. start packs the list and
 * a starting index into the intent. initViews copies them into list, attaches ShopAdapter to a
 * ViewPagerLayoutManager and scrolls to that index. The layout manager's callbacks drive playback:
 * on first layout and on each page selection, playVideo points videoView, imgPlay, mSeekBar and
 * timer at the first attached child, starts the video and updates the seek bar every 50 ms; on
 * page release the video is paused. Collection taps go to ShopVideoPresenter, which calls
 * commodityKeep or deleteCommodityKeep after the server succeeds.
 */
package com.bl.locker2019.activity.shop.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.shop.ShopBeanV2;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.view.OnViewPagerListener;
import com.bl.locker2019.view.ViewPagerLayoutManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RequiresPresenter(ShopVideoPresenter.class)
public class ShopVideoActivity extends BaseActivity<ShopVideoPresenter>{

    @BindView(R.id.recycler_video)
    RecyclerView mRecyclerVideo;


    boolean isPlaying = true;
    /**
     * A cancelled Timer cannot accept new tasks, so every cancel that is followed by scheduling
     * creates a new Timer first. playVideo also creates a new one each time it runs.
     */
    Timer timer;
    private ImageView imgPlay;
    private ImageView imgThumb;
    private VideoView videoView;
    private SeekBar mSeekBar;
    private ShopAdapter mAdapter;
    ViewPagerLayoutManager viewPagerLayoutManager ;
    /**
     * This same list object is given to the adapter, so the keep edits made in commodityKeep are
     * seen by both.
     */
    private List<ShopBeanV2> list = new ArrayList<>();
    /**
     * The list must be an ArrayList of Parcelables; position is the index of the page shown first.
     */
    public static void start(Context context, ArrayList<ShopBeanV2> list, int position) {
        Intent intent = new Intent(context, ShopVideoActivity.class);
        intent.putParcelableArrayListExtra("shops", list);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_video;
    }


    @Override
    public void initViews(Bundle bundle) {
        // Requires the "shops" extra that start puts in the intent.
        list.addAll(getIntent().getParcelableArrayListExtra("shops"));
        viewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mAdapter = new ShopAdapter(this,this.list);
        mRecyclerVideo.setHasFixedSize(true);
        mRecyclerVideo.setLayoutManager(viewPagerLayoutManager);
        mRecyclerVideo.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new ShopAdapter.OnItemClickListener() {
            @Override
            public void onCollection(int index,ShopBeanV2 entity) {
                // Reads the entry from the activity's own list at index; this is the same object
                // the adapter passed, because both share the list.
                getPresenter().commodityKeep(index,ShopVideoActivity.this.list.get(index));
            }

            @Override
            public void onShare(ShopBeanV2 entity) {
                // Entries with a commodity id of zero or less do nothing here, matching the hidden
                // buy label in the adapter.
                if(entity.getCommodityId()<=0)return;
                IWXAPI api = WXAPIFactory.createWXAPI(ShopVideoActivity.this, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                // For commodity id 42 the path becomes "/pages/product/product?commodityId=42",
                // which opens that product page in the released mini program.
                req.path = "/pages/product/product?commodityId=" + entity.getCommodityId();            //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        });
        initListener();
        StatusBarCompat.compat(this,0);
        // Defaults to the first page if no position was given. Playback does not start here; it
        // begins when the layout manager reports onInitComplete.
        mRecyclerVideo.scrollToPosition(getIntent().getIntExtra("position", 0));
    }


    @OnClick(
            {R.id.ic_back}
    )
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;
        }
    }

    private void initListener() {
        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                Log.e(TAG, "onInitComplete");
                playVideo();
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
                // The timer is cancelled before the pause so the page being left stops pushing
                // progress into its seek bar.
                index = 0;
                if(timer!=null)
                    timer.cancel();
                if (isNext)
                    index = 0;
                else
                    index = 1;
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean bottom) {
                Log.e(TAG, "选择位置:" + position + " 下一页:" + bottom);
                playVideo();
            }
        });
    }

    private int index;
    /**
     * Treats the first attached child of the RecyclerView as the visible page and points the
     * shared view fields at it, so later pause, resume and release calls act on that page.
     */
    private void playVideo() {
        View itemView = mRecyclerVideo.getChildAt(0);
        videoView = itemView.findViewById(R.id.video_view);
        imgPlay = itemView.findViewById(R.id.img_play);
        imgThumb = itemView.findViewById(R.id.img_thumb);
        mSeekBar = itemView.findViewById(R.id.seek_bar);
        // The bar only shows progress; disabling it stops touches from moving it.
        mSeekBar.setEnabled(false);
        timer = new Timer();
        // A one-element array lets the anonymous listeners below store and read the MediaPlayer,
        // because captured locals must be effectively final.
        final MediaPlayer[] mediaPlayer = new MediaPlayer[1];
        imgPlay.animate().alpha(0f).start();
        videoView.start();
        // When the player reports info, this keeps the player, turns on looping, sets the bar's
        // maximum to the duration in milliseconds, starts polling the position every 50 ms (about
        // 20 updates a second) and fades the thumbnail out over 200 ms.
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp,int what,int extra) {
                mediaPlayer[0] = mp;
                mp.setLooping(true);
                mSeekBar.setMax(mp.getDuration());
                // onInfo can fire more than once, so the old timer is cancelled and replaced to
                // keep just one polling task running.
                if(timer!=null){
                    timer.cancel();
                    timer = new Timer();
                }
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(mSeekBar==null&&mediaPlayer[0]!=null)return;
                        try {
                            if(android.os.Build.VERSION.SDK_INT>=24){
                                mSeekBar.setProgress(mediaPlayer[0].getCurrentPosition(),true);
                            }else{
                                mSeekBar.setProgress(mediaPlayer[0].getCurrentPosition());
                            }
                        }catch (Exception e){
                            if(timer!=null){
                                timer.cancel();
                                timer = new Timer();
                            }
                        }
                    }
                },0,50);
                imgThumb.animate().alpha(0f).setDuration(200).start();
                return false;
            }
        });

        // During a drag the video pauses and polling stops. On release the video resumes, polling
        // restarts, and the player seeks to the dragged progress, which is in milliseconds because
        // the bar's maximum is the duration.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar,int progress,boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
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
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if(mediaPlayer[0]==null)return;
                            if(android.os.Build.VERSION.SDK_INT>=24){
                                mSeekBar.setProgress(mediaPlayer[0].getCurrentPosition(),true);
                            }else{
                                mSeekBar.setProgress(mediaPlayer[0].getCurrentPosition());
                            }
                            // Polling stops by itself once the position reaches the duration.
                            if (mediaPlayer[0].getCurrentPosition() >= mediaPlayer[0].getDuration())
                                timer.cancel();
                        }
                    },0,50);
                    mediaPlayer[0].seekTo(seekBar.getProgress());
                }

            }

        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e("player", "开始播放");
            }
        });
        // A tap on the video toggles play and pause, showing the play icon while paused and hiding
        // it while playing; the play icon below does the same.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    imgPlay.animate().alpha(1f).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    imgPlay.animate().alpha(0f).start();
                    videoView.start();
                    isPlaying = true;
                }
            }
        });

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    imgPlay.animate().alpha(1f).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    imgPlay.animate().alpha(0f).start();
                    videoView.start();
                    isPlaying = true;
                }
            }
        });
    }
    /**
     * Called by the presenter after the server succeeds; an index of -1 is ignored. It flips keep
     * and adjusts the count: keep 0 with count 5 becomes keep 1 with count 6, and keep 1 with
     * count 5 becomes keep 0 with count 4. The icon is changed on the first attached child
     * directly instead of rebinding the item.
     */
    public void commodityKeep(int index,ShopBeanV2 entity) {
        if (index == -1) {
            return;
        }
        int keepCount = list.get(index).getKeepCount();
        keepCount = list.get(index).getKeep() != 1 ? keepCount + 1 : keepCount - 1;
        list.get(index).setKeepCount(keepCount);
        list.get(index).setKeep(list.get(index).getKeep() == 1 ? 0 : 1);
        View itemView = mRecyclerVideo.getChildAt(0);
        TextView tvSc = itemView.findViewById(R.id.tv_sc);
        // When entity is list.get(index), as onCollection passes it, its keep value is already
        // flipped here, so the icon shows the new state.
        setIcon(tvSc,entity.getKeep()==1);
    }
    /**
     * Clears keep and shows the plain icon without changing the keep count.
     */
    public void deleteCommodityKeep(int index,ShopBeanV2 entity) {
        entity.setKeep(0);
        View itemView = mRecyclerVideo.getChildAt(0);
        TextView tvSc = itemView.findViewById(R.id.tv_sc);
        setIcon(tvSc,entity.getKeep()==1);
    }
    /**
     * Same icon choice as the adapter's setIcon, using the activity's getDrawable.
     */
    private void setIcon(TextView textView,boolean isCollection) {
        Drawable drawablenomal = getDrawable(R.mipmap.icon_sc_shop);
        Drawable drawablefocus = getDrawable(R.mipmap.icon_sc_shoped);
        drawablenomal.setBounds(0, 0,
                drawablenomal.getMinimumWidth(),
                drawablenomal.getMinimumHeight());

        drawablefocus.setBounds(0, 0,
                drawablefocus.getMinimumWidth(),
                drawablefocus.getMinimumHeight());
        textView.setCompoundDrawables(isCollection?drawablefocus:drawablenomal, null, null, null);

    }

    /**
     * Acts on the shared videoView, which still refers to the page last set up by playVideo.
     */
    private void releaseVideo(int index) {



        imgPlay.animate().alpha(0f).start();
        videoView.pause();
        isPlaying = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // videoView stays null until playVideo first runs, so pausing or resuming before then does
        // nothing.
        if(videoView!=null){
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(videoView!=null){
            imgPlay.animate().alpha(0f).start();
            videoView.start();
            isPlaying = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling task so it does not keep running after the screen is gone.
        if(timer!=null)
            timer.cancel();
    }
}
