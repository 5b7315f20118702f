/*
 * Runs the access-request flow against the stub backend. A stranger adds an NFC lock he does not
 * own, confirms, and gets a sent toast without gaining access; the owner then opens the request
 * list, accepts his request, which grants access and removes the row, and refuses the friend's
 * seeded request, which leaves the list empty and no grant. The second test hands the lock to
 * another user while the owner's list is open, so accepting fails with a no-access toast and the
 * request still leaves the list. requests() waits for the friend's seeded request, so both tests
 * start from a loaded list.
 */
package com.bl.locker2019.social;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.friend.authRequest.AuthRequestActivity;
import com.bl.locker2019.activity.lock.AddDeviceActivity;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.backend.State;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Someone adds a lock that another user owns and asks her for access; she accepts or refuses
 * in AuthRequestActivity, and only the lock's owner may answer.
 */
public class UnlockRequestTest extends SocialTest {

    /**
     * Opens the owner's request list and returns it once the friend's seeded request is shown.
     */
    private AuthRequestActivity requests() {
        AuthRequestActivity screen = launch(AuthRequestActivity.class);
        waitFor(() -> text(root(screen), "Frank Friend") != null);
        return screen;
    }

    @Test
    public void askThenOwnerAcceptsOneAndRefusesAnother() {
        State.Device lock = backend.state.byBarcode("NF0000000001");
        State.User stranger = backend.state.byAccount(Seed.STRANGER), friend = backend.state.byAccount(Seed.FRIEND);
        signIn(Seed.STRANGER);
        // The lock's mac goes in as "lockId" and its barcode as "lockName"; the id travels as an
        // int extra when it is an Integer.
        AddDeviceActivity add = launch(AddDeviceActivity.class, intent(AddDeviceActivity.class,
                "lockId", lock.mac, "id", lock.id, "lockName", lock.barcode, "lockType", "NFC"));
        click(root(add), R.id.btn_add_device);
        confirm(add);
        waitFor(add::isFinishing);
        assertEquals(add.getString(R.string.sent_success), toast());
        // Sending a request grants nothing on its own.
        assertFalse(backend.state.holds(stranger.id, lock));

        signIn(Seed.OWNER);
        AuthRequestActivity screen = requests();
        waitFor(() -> text(root(screen), "Sam Stranger") != null);
        // item_tong accepts, and the app asks for confirmation first.
        click(row(root(screen), "Sam Stranger"), R.id.item_tong);
        confirm(screen);
        waitFor(() -> text(root(screen), "Sam Stranger") == null);
        assertTrue(backend.state.holds(stranger.id, lock));

        // item_delete refuses straight away, with no dialog; the friend's request was the last, so
        // the empty notice appears.
        click(row(root(screen), "Frank Friend"), R.id.item_delete);
        waitFor(() -> screen.findViewById(R.id.tv_no_requst).isShown());
        assertNull(backend.state.grant(lock.id, friend.id));
    }

    @Test
    public void onlyTheOwnerMayAnswer() {
        State.Device lock = backend.state.byBarcode("NF0000000001");
        State.User friend = backend.state.byAccount(Seed.FRIEND);
        signIn(Seed.OWNER);
        AuthRequestActivity screen = requests();
        // Meanwhile the lock has gone to another owner.
        lock.owner = backend.state.byAccount(Seed.STRANGER).id;
        click(row(root(screen), "Frank Friend"), R.id.item_tong);
        confirm(screen);
        // The backend rejects the answer because the signed-in user no longer owns the lock, and
        // the app reports it with this toast.
        waitFor(() -> screen.getString(R.string.no_device_access).equals(toast()));
        assertNull(backend.state.grant(lock.id, friend.id));
        // The request leaves the list even though the answer failed.
        waitFor(() -> screen.findViewById(R.id.tv_no_requst).isShown());
    }
}
