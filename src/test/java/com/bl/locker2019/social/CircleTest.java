/*
 * Drives the circle screens under Robolectric against the in-memory backend, signing in as
 * Seed.OWNER first in both tests. postWithPictures goes from MessageFragment to CircleActivity and
 * on to ReleaseActivity. It checks that sending is refused first with no text and then with text
 * but no pictures, feeds three files back as a faked picture-selector result and deletes the
 * middle tile. It then checks the post the backend stored and that a fresh CommunityFragment shows
 * it. circleListShowsItsKind hosts CircleItemFragment for kind 1 and waits for three content rows.
 */
package com.bl.locker2019.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.community.CommunityFragment;
import com.bl.locker2019.activity.friend.MessageFragment;
import com.bl.locker2019.activity.friend.circle.CircleActivity;
import com.bl.locker2019.activity.friend.circle.item.CircleItemFragment;
import com.bl.locker2019.activity.friend.release.ReleaseActivity;
import com.bl.stubs.backend.Seed;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The circle — its list of one kind of items (rows the code leaves blank), and a post with pictures: chosen in the picture
 * selector, one taken out again, uploaded, and the post sent; it then leads the community feed.
 */
public class CircleTest extends SocialTest {

    /**
     * Returns the item view of the picture-grid tile at an adapter position.
     * findViewHolderForAdapterPosition returns null when no holder is bound there, and the
     * dereference then throws.
     */
    private static View tile(ReleaseActivity release, int position) {
        RecyclerView tiles = release.findViewById(R.id.recycler_view);
        return tiles.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void postWithPictures() throws Exception {
        signIn(Seed.OWNER);
        // The post count before sending: the new post is expected at index posts, and the wait
        // compares against posts + 1.
        int posts = backend.community.posts.size();
        View conversations = root(host(new MessageFragment()));
        click(conversations, R.id.btn_circle);
        CircleActivity circle = next(CircleActivity.class);
        click(root(circle), R.id.tv_more);
        ReleaseActivity release = next(ReleaseActivity.class);

        TextView detail = release.findViewById(R.id.txt_detail);
        // With the detail cleared, the first send is refused with one toast. The second send has
        // text but no pictures yet and gets a different refusal.
        detail.setText("");
        click(root(release), R.id.tv_more);
        assertEquals("对大家说些什么吧", toast());
        detail.setText("Three new locks for the garden sheds");
        click(root(release), R.id.tv_more);
        assertEquals("请选择最少一张图片", toast());

        // The picture selector hands back three pictures; the middle one is taken out again.
        click(tile(release, 0), R.id.img);
        // The intent that the tap on tile 0 started for a result; the selector's answer is
        // delivered against this same request.
        Intent selector = shadowOf(release).getNextStartedActivityForResult().intent;
        String[] files = {picture("shed-1.png"), picture("shed-2.png"), picture("shed-3.png")};
        List<LocalMedia> chosen = new ArrayList<>();
        for (String file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file);
            // Each selected entry gets the same file as path and real path, and a PNG MIME type.
            media.setRealPath(media.getPath());
            media.setMimeType("image/png");
            chosen.add(media);
        }
        // PictureSelector.putIntentResult packs the list into a result intent, and receiveResult
        // delivers it to the release screen as RESULT_OK.
        shadowOf(release).receiveResult(selector, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        settle();
        // Deleting the tile at position 1 drops shed-2.png and leaves shed-1 and shed-3. That is
        // why two paths are expected and compared with files[0] and files[2].
        click(tile(release, 1), R.id.btn_delete);

        click(root(release), R.id.tv_more);
        waitFor(() -> backend.community.posts.size() == posts + 1);
        JSONObject post = backend.community.posts.get(posts);
        assertEquals(backend.state.byAccount(Seed.OWNER).id, post.getIntValue("uid"));
        assertEquals("Three new locks for the garden sheds", post.getString("content"));
        // imagePath holds the uploaded URLs joined by commas. The text after the last slash of
        // each is the key backend.files stores the bytes under, so the order is checked too: first
        // shed-1, then shed-3.
        List<String> pictures = Arrays.asList(post.getString("imagePath").split(","));
        assertEquals(2, pictures.size());
        assertArrayEquals(Files.readAllBytes(Paths.get(files[0])),
                backend.files.get(pictures.get(0).substring(pictures.get(0).lastIndexOf('/') + 1)));
        assertArrayEquals(Files.readAllBytes(Paths.get(files[2])),
                backend.files.get(pictures.get(1).substring(pictures.get(1).lastIndexOf('/') + 1)));

        // A freshly hosted community feed must list the new post's text.
        View feed = root(host(new CommunityFragment()));
        waitFor(() -> text(feed, "Three new locks for the garden sheds") != null);
    }

    @Test
    public void circleListShowsItsKind() {
        signIn(Seed.OWNER);
        // Hosts the list for kind 1 and waits until the adapter's content count is 3.
        RecyclerView rows = root(host(CircleItemFragment.newInstance(1))).findViewById(R.id.recycler_view);
        waitFor(() -> ((BaseHeaderAndFootViewRecyclerAdapter) rows.getAdapter()).getContentCount() == 3);
    }
}
