/*
 * Tests the friend messaging screens against the stub backend and the local greenDAO store. The
 * chat test seeds twenty-five messages from the friend, opens the owner's conversation list in a
 * bare host screen, then the chat, and checks that history pages in twenty at a time, that opening
 * marks the conversation read, and that sending updates the chat, the stored row and the backend's
 * push queue. It then signs in as the friend, clears the local store, opens the chat with the
 * owner and feeds the queued push payload through GTPullIntentService, checking that the row it
 * stores and the bubble it shows come from that push. The announcement test checks that a row
 * opens the web page at its contentUrl.
 */
package com.bl.locker2019.social;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.friend.MessageFragment;
import com.bl.locker2019.activity.friend.announcement.AnnouncementFragment;
import com.bl.locker2019.activity.friend.send.SendMessageActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseH5Activity;
import com.bl.locker2019.bean.MessageBean;
import com.bl.locker2019.service.GTPullIntentService;
import com.bl.stubs.backend.Backend;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.backend.State;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.peldevia.dao.db.MessageBeanDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Conversations, a chat with its history page by page, a message sent, the push that brings it
 * to the friend's phone and is stored there, and the announcements with their pages.
 */
public class MessagesTest extends SocialTest {

    /**
     * Reads the locally stored conversation row for a uid; unique() expects at most one matching
     * row, so each conversation keeps one row per user.
     */
    private static MessageBean stored(int uid) {
        return App.getInstance().getDaoSession().getMessageBeanDao().queryBuilder()
                .where(MessageBeanDao.Properties.Uid.eq(uid)).unique();
    }

    @Test
    public void chatPageByPageSendAndThePushReachesTheFriend() throws Exception {
        State.User owner = backend.state.byAccount(Seed.OWNER), friend = backend.state.byAccount(Seed.FRIEND);
        // Each message gets a createAt one millisecond later than the one before, so "Note 25" is
        // the newest and the order is fixed.
        for (int i = 1; i <= 25; i++) {
            backend.social.messages.add(Backend.obj("id", backend.state.nextId(), "sUid", friend.id, "gUid", owner.id,
                    "message", "Note " + i, "type", 0, "createAt", System.currentTimeMillis() + i, "read", false));
        }
        signIn(Seed.OWNER);
        MessageFragment conversations = new MessageFragment();
        View list = root(host(conversations));
        // The conversation row shows the latest message, so "Note 25" proves all seeded messages
        // were read.
        waitFor(() -> text(list, "Frank (neighbour)") != null && text(list, "Note 25") != null);
        click(row(list, "Frank (neighbour)"), R.id.item_layout);
        SendMessageActivity chat = next(SendMessageActivity.class);

        // The newest twenty, then the older ones on a pull.
        waitFor(() -> text(root(chat), "Note 6") != null);
        // The first page holds the newest twenty, Note 6 to Note 25 (25 − 20 + 1 = 6), so Note 5
        // is not there yet.
        assertNull(text(root(chat), "Note 5"));
        pull(chat.findViewById(R.id.layout_refresh));
        // The older page ends with the seeded grant message, which is older than every note, so
        // its appearance means the pull finished.
        waitFor(() -> text(root(chat), "I gave you access to the front door.") != null);
        assertNotNull(text(root(chat), "Note 5"));
        // Opening the chat cleared the conversation's new flag.
        assertEquals(0, stored(friend.id).getIsNew());

        ((EditText) chat.findViewById(R.id.txt_message)).setText("See you at the door at six");
        click(root(chat), R.id.btn_send);
        assertNotNull(text(root(chat), "See you at the door at six"));
        // Sending replaces the stored conversation row's last message with the new text.
        assertEquals("See you at the door at six", stored(friend.id).getMessage());
        // Exactly one push was queued, the one for the sent message.
        waitFor(() -> backend.social.pushes.size() == 1);
        JSONObject push = backend.social.pushes.get(0);
        assertEquals(friend.id, push.getIntValue("uid"));

        // On the friend's phone, with the chat with Olivia open, the push arrives.
        signIn(Seed.FRIEND);
        // Cleared before the friend's chat opens, so nothing left from the owner's session
        // remains.
        App.getInstance().getDaoSession().getMessageBeanDao().deleteAll();
        SendMessageActivity theirs = launch(SendMessageActivity.class, intent(SendMessageActivity.class,
                "id", owner.id, "name", "Olivia Owner", "avatar", owner.picUrl));
        // Cleared again after the chat opens, so the row read below can only have been written by
        // the push.
        App.getInstance().getDaoSession().getMessageBeanDao().deleteAll();
        GTTransmitMessage message = new GTTransmitMessage();
        // The push SDK hands the payload over as bytes inside a GTTransmitMessage under
        // EXTRA_TRANSMIT, which is how it is delivered here.
        message.setPayload(push.getString("payload").getBytes(StandardCharsets.UTF_8));
        Intent delivery = new Intent(RuntimeEnvironment.getApplication(), GTPullIntentService.class)
                .putExtra(GTIntentService.EXTRA_TRANSMIT, message);
        // Builds the service with that intent and runs one start command (flags 0, start id 1), as
        // a delivery would.
        Robolectric.buildService(GTPullIntentService.class, delivery).create().startCommand(0, 1);
        settle();
        MessageBean row = stored(owner.id);
        assertEquals("See you at the door at six", row.getMessage());
        // The stored row names the sender as the friend's chat knows her.
        assertEquals("Olivia Owner", row.getRename());
        waitFor(() -> text(root(theirs), "See you at the door at six") != null);
        // A friend's row shows only the friend's side, with its text.
        View received = row(root(theirs), "See you at the door at six");
        // The text sits in txt_detail, the friend-side bubble, while the views for one's own
        // messages stay hidden.
        assertEquals(R.id.txt_detail, text(received, "See you at the door at six").getId());
        assertFalse(received.findViewById(R.id.img_head_me).isShown());
        assertFalse(received.findViewById(R.id.txt_detail_me).isShown());
    }

    @Test
    public void announcementsOpenTheirPage() throws Exception {
        signIn(Seed.OWNER);
        View list = root(host(new AnnouncementFragment()));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Waiting for the second row's holder means at least two announcements are shown before
        // the first is tapped.
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        click(rows.findViewHolderForAdapterPosition(0).itemView, R.id.item_content);
        BaseH5Activity page = next(BaseH5Activity.class);
        // The page opens exactly at the first announcement's contentUrl, with nothing added to it.
        assertEquals(backend.social.announcements.get(0).getString("contentUrl"), page.getIntent().getStringExtra("url"));
    }
}
