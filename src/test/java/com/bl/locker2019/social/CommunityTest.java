/*
 * Exercises the community feed and a post's detail page against the in-memory backend, with the
 * owner signed in before each test. feedPagesRefreshesAndFollows adds 21 posts and checks a first
 * page of 20 rows. It then drags up to load the next page and down to refresh back to 20, and
 * follows and unfollows a post from the feed. postPageFollowsAgainAfterUnfollowAndShowsPictures
 * toggles follow three times on a post's page, then opens the third picture of another post full
 * screen. The follows helper reads the backend's keep records to confirm each toggle reached the
 * server.
 */
package com.bl.locker2019.social;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.community.CommunityFragment;
import com.bl.locker2019.activity.community.detail.CommunityDetailActivity;
import com.bl.locker2019.activity.community.img.ImageListShowActivity;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.backend.State;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The community page — the feed twenty at a time with load-more and pull-to-refresh, follow and
 * unfollow from the feed and from a post's page, and its pictures full screen.
 */
public class CommunityTest extends SocialTest {

    /**
     * The owner's backend record, set in owner() before each test; follows matches keep records
     * against its id.
     */
    private State.User owner;

    @Before
    public void owner() {
        // The id is looked up before signing in; both tests need it and a signed-in session.
        owner = backend.state.byAccount(Seed.OWNER);
        signIn(Seed.OWNER);
    }

    /**
     * True when any post with this title has a keep record whose uid is the owner's and whose
     * circleId is that post's id. False when no post has the title or none is kept.
     */
    private boolean follows(String title) {
        for (JSONObject p : backend.community.posts) {
            if (!title.equals(p.getString("title"))) continue;
            for (JSONObject k : backend.community.keeps) {
                if (k.getIntValue("uid") == owner.id && k.getIntValue("circleId") == p.getIntValue("id")) return true;
            }
        }
        return false;
    }

    /**
     * The follow-count text of the feed row showing the title; the test calls it again after each
     * change instead of keeping the view.
     */
    private static TextView follow(View root, String title) {
        return row(root, title).findViewById(R.id.tv_follow);
    }

    @Test
    public void feedPagesRefreshesAndFollows() {
        // Adds 21 posts, more than one 20-row page. Question 21 is added last, so finding it on
        // the first page shows the newest come first.
        for (int i = 1; i <= 21; i++) {
            backend.community.add(backend.state.byAccount(Seed.STRANGER), "Question " + i, "Questions", "Is lock " + i + " any good?", "");
        }
        View feed = root(host(new CommunityFragment()));
        RecyclerView rows = feed.findViewById(R.id.recycler_list);
        View refresh = feed.findViewById(R.id.refreshView);
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        assertTrue(text(feed, "Question 21") != null);

        // Scrolls to the last row of the first page so the upward drag reaches the load-more end.
        // The count reaching 25 means the next page added five rows.
        rows.scrollToPosition(19);
        settle();
        drag(refresh, -600);
        waitFor(() -> rows.getAdapter().getItemCount() == 25);

        rows.scrollToPosition(0);
        settle();
        // Back at the top, a downward drag refreshes and the list drops back to one page of 20.
        drag(refresh, 600);
        waitFor(() -> rows.getAdapter().getItemCount() == 20);

        TextView count = follow(feed, "Question 21");
        // Question 21 starts at 0. A click follows: the count shows 1, a toast appears and a keep
        // record exists. A second click undoes both.
        assertEquals("0", count.getText().toString());
        count.performClick();
        waitFor(() -> "1".equals(follow(feed, "Question 21").getText().toString()));
        assertEquals(feed.getContext().getString(R.string.follow_success), toast());
        assertTrue(follows("Question 21"));
        follow(feed, "Question 21").performClick();
        waitFor(() -> "0".equals(follow(feed, "Question 21").getText().toString()));
        assertFalse(follows("Question 21"));
    }

    @Test
    public void postPageFollowsAgainAfterUnfollowAndShowsPictures() throws Exception {
        View feed = root(host(new CommunityFragment()));
        waitFor(() -> text(feed, "NFC labels in the office") != null);
        tap(feed, "NFC labels in the office");
        CommunityDetailActivity post = next(CommunityDetailActivity.class);
        TextView count = post.findViewById(R.id.tv_follow);
        // This post's count starts at 1, so the first click unfollows.
        assertEquals("1", count.getText().toString());

        // Unfollow, follow again, unfollow again: each step reaches the server.
        for (String[] step : new String[][]{{"0", "cancel_success"}, {"1", "follow_success"}, {"0", "cancel_success"}}) {
            // Each step is {expected count, name of the toast's string resource}; the resource is
            // looked up by name. follows must be true exactly when the count is 1.
            click(root(post), R.id.tv_follow);
            waitFor(() -> step[0].equals(count.getText().toString()));
            assertEquals(post.getString(post.getResources().getIdentifier(step[1], "string", post.getPackageName())), toast());
            assertEquals("1".equals(step[0]), follows("NFC labels in the office"));
        }

        // The third picture of the badge post, full screen; a tap on it closes the viewer.
        ViewGroup grid = row(feed, "Badge templates").findViewById(R.id.nineGridLayout);
        grid.getChildAt(2).performClick();
        ImageListShowActivity viewer = next(ImageListShowActivity.class);
        // The viewer's status bar is transparent.
        assertEquals(Color.TRANSPARENT, viewer.getWindow().getStatusBarColor());
        ViewPager pages = viewer.findViewById(R.id.vp);
        assertEquals(3, pages.getAdapter().getCount());
        // Three pages, one per picture of the post, opened at index 2, the tapped picture.
        assertEquals(2, pages.getCurrentItem());
        String third = null;
        // The third comma-separated path of the post's imagePath identifies the viewer page whose
        // "image" argument matches it.
        for (JSONObject p : backend.community.posts) {
            if ("Badge templates".equals(p.getString("title"))) third = p.getString("imagePath").split(",")[2];
        }
        ImageView photo = null;
        for (Fragment page : viewer.getSupportFragmentManager().getFragments()) {
            // Fragments without arguments are skipped; the matching page's iv_show is the view
            // that gets touched.
            if (page.getArguments() != null && third.equals(page.getArguments().getString("image"))) photo = page.getView().findViewById(R.id.iv_show);
        }
        // Copied into an effectively final local so the lambda can read it.
        ImageView shown = photo;
        waitFor(() -> shown.getDrawable() != null);
        // A touch on the shown picture finishes the viewer.
        touch(shown);
        assertTrue(viewer.isFinishing());
    }
}
