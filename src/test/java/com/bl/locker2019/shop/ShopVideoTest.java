/*
 * Tests the shop's video screens on the stub backend as the seeded owner. The first test opens
 * main page 2, loads more of the video grid by dragging, and opens the first clip in the pager.
 * There it checks play and pause, toggles the collect state through the backend's video keeps, and
 * taps the commodity bar, which goes to the WeChat SDK. The second test opens the guide video from
 * the Mine page in an ExoPlayer view and then launches the single-video screen directly with a url
 * extra.
 */
package com.bl.locker2019.shop;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.shop.video.ShopVideoActivity;
import com.bl.locker2019.activity.shop.video.VideoActivity;
import com.bl.locker2019.activity.shop.video.VideoPlayerActivity;
import com.bl.stubs.backend.Seed;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's video feed (main page 2), the video pager, the single video and the guide video.
 */
public class ShopVideoTest extends ShopScreens {

    @Test
    public void feedPagesAndItsVideosPlayAndAreCollected() throws Exception {
        signIn(Seed.OWNER);
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.rdo_main_menu_2));
        RecyclerView grid = main.findViewById(R.id.recycler_list);
        // The grid shows the 3 videos of the first page, and the empty view stays hidden.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, main.findViewById(R.id.ll_empty).getVisibility());
        // The first drag scrolls to the end of the grid, the second pulls up its footer: load more.
        drag(main.findViewById(R.id.refreshView), -600);
        settle();
        drag(main.findViewById(R.id.refreshView), -600);
        // Loading more asks for page 1 with 50 videos per page and type 0.
        waitFor(() -> backend.log.contains("video/videoList {\"size\":50,\"page\":1,\"type\":0}"));

        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        ShopVideoActivity pager = next(ShopVideoActivity.class);
        // The pager's first child is the clip that was tapped.
        View page = ((RecyclerView) pager.findViewById(R.id.recycler_video)).getChildAt(0);
        ShadowVideoView video = shadowOf((VideoView) page.findViewById(R.id.video_view));
        assertEquals(backend.shop.videos.get(0).getString("videoUrl"), video.getVideoPath());
        // The clip starts on its own when opened, and tapping the video view pauses it.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        page.findViewById(R.id.video_view).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());

        // Collecting is checked through the change in the backend's video keeps count, taken
        // before and after each toggle.
        int keeps = backend.shop.videoKeeps.size();
        tap(page.findViewById(R.id.tv_sc));
        waitFor(() -> pager.getString(R.string.follow_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(keeps + 1, backend.shop.videoKeeps.size());
        tap(page.findViewById(R.id.tv_sc));
        waitFor(() -> pager.getString(R.string.cancel_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(keeps, backend.shop.videoKeeps.size());

        // This clip sells a commodity: its bar opens the mini program through the WeChat SDK, which
        // refuses here, as no WeChat app is installed.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_buy).getVisibility());
        ShadowLog.clear();
        // The bar is clicked directly, without tap's settle, because the SDK writes its failure
        // log synchronously.
        page.findViewById(R.id.ll_bottom_shop).performClick();
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed")));
    }

    @Test
    public void guideVideoFromTheMinePageAndASingleVideo() throws Exception {
        signIn(Seed.OWNER);
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.rdo_main_menu_4));
        click(main, R.id.ll_help);
        awaitScreen();
        VideoPlayerActivity guide = next(VideoPlayerActivity.class);
        Player player = ((StyledPlayerView) guide.findViewById(R.id.exoView)).getPlayer();
        // The guide video comes from the backend's files/guide.mp4 and is set to play once ready.
        assertEquals(backend.url() + "files/guide.mp4", player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());
        // No real media loads under Robolectric, so the player stays in the buffering state.
        assertEquals(Player.STATE_BUFFERING, player.getPlaybackState());
        guide.onBackPressed();
        // Back does not finish the guide screen.
        assertFalse(guide.isFinishing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("url", backend.url() + "files/badge.mp4");
        // VideoActivity plays whatever url its intent carries.
        VideoActivity single = launch(VideoActivity.class, intent);
        ShadowVideoView video = shadowOf((VideoView) single.findViewById(R.id.video_view));
        assertEquals(backend.url() + "files/badge.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The shop bar is invisible on the single-video screen.
        assertEquals(View.INVISIBLE, single.findViewById(R.id.ll_bottom_shop).getVisibility());
        click(single, R.id.back);
        assertTrue(single.isFinishing());
    }
}
