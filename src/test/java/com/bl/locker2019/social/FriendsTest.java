/*
 * Covers the friend screens against the in-memory backend. The first test checks that
 * FriendListActivity, FriendListFragment, FriendActivity and FriendFragment inside MainActivity
 * each show the friend under a letter heading with the request badge. Adding by account walks the
 * input checks and sends a request, which the other user accepts, leaving friend records both
 * ways. Adding by QR code feeds generated QR bitmaps straight to the scanner. The friend-page test
 * edits the remark, grants and revokes the NFC lock, and deletes the friend.
 */
package com.bl.locker2019.social;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.friend.FriendActivity;
import com.bl.locker2019.activity.friend.FriendFragment;
import com.bl.locker2019.activity.friend.auth.FriendAuthListActivity;
import com.bl.locker2019.activity.friend.find.NumberActivity;
import com.bl.locker2019.activity.friend.info.FriendInfoActivity;
import com.bl.locker2019.activity.friend.list.FriendListActivity;
import com.bl.locker2019.activity.friend.list.FriendListFragment;
import com.bl.locker2019.activity.friend.request.FriendRequestActivity;
import com.bl.locker2019.activity.user.info.EditNameActivity;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.backend.State;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import me.devilsen.czxing.ScanActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friend lists (every screen that shows them), adding a friend by account and by QR code,
 * answering a friend request, and a friend's page: remark, lock access, delete.
 */
public class FriendsTest extends SocialTest {

    /**
     * Waits for the friend's remarked name, then expects the letter heading "F" and a visible
     * friend-request badge. Every list screen in the first test is checked this way.
     */
    private static void showsFriendAndBadges(View root) {
        waitFor(() -> text(root, "Frank (neighbour)") != null);
        assertNotNull(text(root, "F"));
        assertTrue(root.findViewById(R.id.txt_friend_request_count).isShown());
    }

    @Test
    public void everyFriendListShowsFriendsByLetterWithRequestBadges() {
        signIn(Seed.OWNER);
        showsFriendAndBadges(root(launch(FriendListActivity.class)));
        showsFriendAndBadges(root(host(new FriendListFragment())));
        View friends = root(launch(FriendActivity.class));
        showsFriendAndBadges(friends);
        // FriendActivity also shows a badge for unlock requests.
        assertTrue(friends.findViewById(R.id.txt_unlock_request_count).isShown());

        // The friends tab of the main screen.
        MainActivity main = launch(MainActivity.class);
        // commitNow attaches FriendFragment over MainActivity's content at once, before the checks
        // run.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FriendFragment()).commitNow();
        settle();
        showsFriendAndBadges(root(main));
        // The unlock-request badge on this tab must read 1.
        waitFor(() -> ((TextView) root(main).findViewById(R.id.txt_unlock_request_count)).getText().toString().equals("1"));
    }

    @Test
    public void addByAccountAndTheRequestIsAcceptedOnBothSides() throws Exception {
        State.User friend = backend.state.byAccount(Seed.FRIEND), stranger = backend.state.byAccount(Seed.STRANGER);
        signIn(Seed.FRIEND);
        FriendListActivity list = launch(FriendListActivity.class);
        click(root(list), R.id.tv_more);
        // The add menu is a dialog; the account option is tapped by its string.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.add_with_account));
        NumberActivity number = next(NumberActivity.class);
        EditText account = number.findViewById(R.id.et_number);
        // Each pair is {input, name of the toast's string resource}. An empty input, a malformed
        // account and the signed-in user's own account are all refused.
        for (String[] refused : new String[][]{{"", "account_not_empty"}, {"12345", "please_enter_correct_account"},
                {Seed.FRIEND, "not_allow_add_yourself"}}) {
            account.setText(refused[0]);
            click(root(number), R.id.bt_send_request);
            assertEquals(number.getString(number.getResources().getIdentifier(refused[1], "string", number.getPackageName())), toast());
        }
        // A well-formed account with no user behind it comes back as user-not-exist.
        account.setText("13899999999");
        click(root(number), R.id.bt_send_request);
        waitFor(() -> number.getString(R.string.user_info_not_exist).equals(toast()));
        account.setText(Seed.STRANGER);
        click(root(number), R.id.bt_send_request);
        // A real account sends the request and closes the screen.
        waitFor(number::isFinishing);
        assertEquals(number.getString(R.string.sent_success), toast());

        // As the receiving user, the request list shows the sender. The row's item_tong button
        // accepts it, after which the empty-list notice shows and friend records exist in both
        // directions.
        signIn(Seed.STRANGER);
        FriendRequestActivity requests = launch(FriendRequestActivity.class);
        waitFor(() -> text(root(requests), "Frank Friend") != null);
        click(row(root(requests), "Frank Friend"), R.id.item_tong);
        waitFor(() -> requests.findViewById(R.id.tv_no_requst).isShown());
        assertNotNull(backend.state.friend(friend.id, stranger.id));
        assertNotNull(backend.state.friend(stranger.id, friend.id));
        // The new friend must appear on a freshly launched list.
        waitFor(() -> text(root(launch(FriendListActivity.class)), "Frank Friend") != null);
    }

    /**
     * A QR code of text, as a camera frame.
     */
    private static Bitmap qr(String text) throws Exception {
        // Encodes the text as a 200x200 QR matrix. Set modules are painted opaque black and the
        // rest opaque white in an ARGB_8888 bitmap.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) frame.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        return frame;
    }

    /**
     * Opens the add menu and picks scan-to-add, returning the scanner it starts. Each code uses a
     * fresh scanner, because a scan finishes the one before.
     */
    private static ScanActivity scanner(FriendListActivity list) throws Exception {
        click(root(list), R.id.tv_more);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.scan_to_add));
        return next(ScanActivity.class);
    }

    @Test
    public void addByQrCode() throws Exception {
        State.User owner = backend.state.byAccount(Seed.OWNER), stranger = backend.state.byAccount(Seed.STRANGER);
        // Camera permission is granted up front for the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        signIn(Seed.STRANGER);
        FriendListActivity list = launch(FriendListActivity.class);

        ScanActivity scan = scanner(list);
        // The QR text is "uid=" plus an id. The signed-in user's own id is refused with a toast
        // and the scanner closes.
        assertTrue(scan.scan(qr("uid=" + stranger.id)));
        assertTrue(scan.isFinishing());
        assertEquals(list.getString(R.string.not_allow_add_yourself), toast());

        // An unknown id goes to the server and comes back as user-not-exist.
        assertTrue(scanner(list).scan(qr("uid=99999")));
        waitFor(() -> list.getString(R.string.user_info_not_exist).equals(toast()));

        assertTrue(scanner(list).scan(qr("uid=" + owner.id)));
        // The owner's id needs a confirmation before sending. The backend must then hold a request
        // from the stranger to the owner.
        confirm(list);
        waitFor(() -> list.getString(R.string.sent_success).equals(toast()));
        boolean asked = false;
        // With |=, asked stays true once any request goes from the stranger to the owner.
        for (State.FriendRequest r : backend.state.friendRequests) asked |= r.from == stranger.id && r.to == owner.id;
        assertTrue(asked);
    }

    @Test
    public void friendPageRemarkLockAccessAndDelete() throws Exception {
        State.User owner = backend.state.byAccount(Seed.OWNER), friend = backend.state.byAccount(Seed.FRIEND);
        State.Device nfcLock = backend.state.byBarcode("NF0000000001");
        signIn(Seed.OWNER);
        FriendListActivity list = launch(FriendListActivity.class);
        waitFor(() -> text(root(list), "Frank (neighbour)") != null);
        tap(root(list), "Frank (neighbour)");
        FriendInfoActivity info = next(FriendInfoActivity.class);
        assertNotNull(text(root(info), "138****0002"));

        // Remark.
        click(root(info), R.id.btn_remark_update);
        EditNameActivity edit = next(EditNameActivity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("Frank from 3B");
        click(root(edit), R.id.tv_save);
        // Robolectric does not pass one activity's result to another. So the editor's result
        // intent is handed to the info screen against the request the info screen started.
        Intent editing = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(editing, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitFor(() -> text(root(info), "Frank from 3B") != null);
        // The remark is stored on the owner's side of the friendship.
        assertEquals("Frank from 3B", backend.state.friend(owner.id, friend.id).remark);

        // The unauthorized tab lists the NFC lock; a tap lets the friend open it.
        waitFor(() -> text(root(info), "Office cabinet") != null);
        // The switch on the lock's row grants it to the friend.
        click(row(root(info), "Office cabinet"), R.id.swt_auth);
        waitFor(() -> backend.state.holds(friend.id, nfcLock));

        // The lock access screen takes it back.
        click(root(info), R.id.btn_auth);
        FriendAuthListActivity access = next(FriendAuthListActivity.class);
        waitFor(() -> text(root(access), "Office cabinet") != null);
        // The same switch on the access list revokes it.
        click(row(root(access), "Office cabinet"), R.id.swt_auth);
        waitFor(() -> !backend.state.holds(friend.id, nfcLock));

        // Delete: no longer friends on either side, and the front door grant is gone.
        click(root(info), R.id.tv_delete);
        // Delete asks for confirmation first; afterwards both friend records and the friend's hold
        // on the BL0000000001 lock are gone.
        confirm(info);
        waitFor(info::isFinishing);
        assertEquals(info.getString(R.string.delete_success), toast());
        assertNull(backend.state.friend(owner.id, friend.id));
        assertNull(backend.state.friend(friend.id, owner.id));
        assertFalse(backend.state.holds(friend.id, backend.state.byBarcode("BL0000000001")));
    }
}
