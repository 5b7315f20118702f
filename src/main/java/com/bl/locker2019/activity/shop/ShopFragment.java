/*
 * Fragment showing a vertical, page-by-page feed of shop items with one autoplaying video per
 * page. lazyLoad asks the presenter for the list, and getList then installs a fresh ShopAdapter
 * and, if the list is not empty, the paging listener. That listener calls playVideo when paging
 * finishes initialising or a page is selected, and releaseVideo when a page leaves the screen.
 * Favorite taps arrive through onCollection and go to the presenter; commodityKeep and
 * deleteCommodityKeep then update the bean and refresh its row.
 */
package com.bl.locker2019.activity.shop;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.shop.list.ShopListActivity;
import com.bl.locker2019.bean.ShopBannerBean;
import com.bl.locker2019.bean.ShopBean;
import com.bl.locker2019.view.OnViewPagerListener;
import com.bl.locker2019.view.ViewPagerLayoutManager;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ShopPresenter.class)
public class ShopFragment extends RxBaseLazyFragment<ShopPresenter> implements ShopAdapter.OnItemClickListener {
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    private ShopAdapter mAdapter;
    ViewPagerLayoutManager viewPagerLayoutManager;
    /**
     * The list shared with the current adapter, replaced as a whole in getList.
     */
    private List<ShopBean> list = new ArrayList<>();
    /**
     * Set by onPageRelease and passed to releaseVideo.
     */
    private int index;
    /**
     * Point at the views of the row last passed to playVideo, and are null until playVideo first
     * runs. releaseVideo and onInvisible use these same references.
     */
    private VideoView videoView;
    private ImageView imgPlay, imgThumb;
    /**
     * Flipped by the play/pause taps and by releaseVideo to track whether the current video was
     * last started or paused.
     */
    boolean isPlaying = true;
    @BindView(R.id.line_shop_list)
    LinearLayout line_shop_list;
    @BindView(R.id.line_shop_search)
    LinearLayout line_shop_search;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void finishCreateView(Bundle state) {
        viewPagerLayoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        // Starts with the empty list, so the pager shows nothing until getList installs the loaded
        // data.
        mAdapter = new ShopAdapter(getActivity(), list);
        mRecyclerView.setLayoutManager(viewPagerLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        line_shop_search.setVisibility(View.GONE);
    }

    @Override
    protected void lazyLoad() {
        Logger.show(TAG, "lazyLoad");
        // Requests the first page (argument 0) from the presenter, which loads the list.
        getPresenter().getList(0);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Only pauses when there is data, so hiding the fragment before any list has loaded skips
        // releaseVideo.
        if (mAdapter != null) {
            if (list.size() > 0) {
                Logger.show(TAG, "onInvisible");
                releaseVideo(index);
            }
        }

    }

    @OnClick(R.id.line_shop_list)
    void shopList() {
        IntentUtils.startActivity(getSupportActivity(), ShopListActivity.class);
    }

    @OnClick(R.id.line_shop_search)
    void shopSearch() {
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
                // Maps the release direction to the index: a page left by moving forward gives 0,
                // and one left by moving back gives 1.
                index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e(TAG, "选择位置:" + position + " 下一页:" + isBottom);
                playVideo();
            }
        });
    }


    /**
     * Builds a new adapter every call instead of updating the old one, and registers this fragment
     * as its click listener. The paging listener is attached only for a non-empty list, so an
     * empty result leaves playback inactive.
     */
    public void getList(List<ShopBean> list1) {
        this.list = list1;
        mAdapter = new ShopAdapter(getActivity(), list);
        mRecyclerView.setLayoutManager(viewPagerLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClick(this);
        if (list1.size() > 0) initListener();
    }

    private void playVideo() {
        // Takes the first attached child of the RecyclerView as the page to play, then picks that
        // row's video, play-icon and thumbnail views.
        View itemView = mRecyclerView.getChildAt(0);
        videoView = itemView.findViewById(R.id.video_view);
        imgPlay = itemView.findViewById(R.id.img_play);
        imgThumb = itemView.findViewById(R.id.img_thumb);
        // A one-element array so the anonymous listener below can store the MediaPlayer in a local
        // that must stay effectively final.
        MediaPlayer[] mediaPlayer = new MediaPlayer[1];
        videoView.start();
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // On the first info event, the player is set to loop and the thumbnail fades out
                // over 200 ms to reveal the video. Returning false means the event is not marked
                // as handled.
                mediaPlayer[0] = mp;
                mp.setLooping(true);
                imgThumb.animate().alpha(0.f).setDuration(200).start();
                return false;
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });
        // Tapping the video and tapping the play icon share the same toggle. Pausing shows the
        // play icon (alpha 1), and resuming hides it (alpha 0).
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    imgPlay.animate().alpha(1.f).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    imgPlay.animate().alpha(0.f).start();
                    videoView.start();
                    isPlaying = true;
                }
            }
        });
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    imgPlay.animate().alpha(1.f).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    imgPlay.animate().alpha(0.f).start();
                    videoView.start();
                    isPlaying = true;
                }
            }
        });
    }

    public void setBanner(List<ShopBannerBean> bannerBeans) {

    }

    /**
     * Pauses the video whose views playVideo last stored and shows the play icon over it.
     */
    private void releaseVideo(int index) {
        imgPlay.animate().alpha(1.f).start();
        videoView.pause();
        isPlaying = false;
    }

    @Override
    public void onCollection(int position, ShopBean bean) {
        // A favorite value of 0 means not yet favorited, so the item is added; any other value,
        // such as 1, removes it.
        if (bean.getFavorite() == 0)
            getPresenter().commodityKeep(position,bean);
        else
            getPresenter().deleteCommodityKeep(position,bean);
    }

    /**
     * Marks the bean as favorited in place. notifyItemChanged passes a payload, but ShopAdapter
     * only overrides the position-only onBindViewHolder, so the row is fully rebound. setData then
     * redraws the favorite icon and leaves a playing video untouched.
     */
    public  void commodityKeep(int position,ShopBean bean){
        bean.setFavorite(1);
        mAdapter.notifyItemChanged(position, 3000);
    }

    /**
     * The reverse of commodityKeep: it sets favorite to 0 and rebinds the row the same way, which
     * shows the normal icon.
     */
    public void deleteCommodityKeep(int position,ShopBean bean){
        bean.setFavorite(0);
        mAdapter.notifyItemChanged(position, 3000);
    }

    @Override
    public void onShare(ShopBean bean) {

    }
}
