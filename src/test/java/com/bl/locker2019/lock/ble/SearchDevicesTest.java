/*
 * Covers the Bluetooth search screen with three advertising stub locks: a free one, one owned by
 * FRIEND, and the test's default lock. The search helper opens the screen, waits for the scan, and
 * starts all three advertising. Each test then taps a listed name and checks what the app does: it
 * binds and names a free lock, opens the screen of the user's own lock, or sends an access request
 * for the friend's lock while leaving its owner unchanged.
 */
package com.bl.locker2019.lock.ble;

import android.content.Intent;

import com.bl.blelibrary.utils.ConvertUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.AddDeviceActivity;
import com.bl.locker2019.activity.lock.LockInfoActivity;
import com.bl.locker2019.activity.lock.serch.SearchDeviceActivity;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.backend.State;
import com.bl.stubs.blelock.BleLock;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Finding nearby locks (the add-device sheet's Bluetooth choice → SearchDeviceActivity): a free lock
 * is bound under a name, the user's own opens its screen, another owner's offers to ask for access.
 */
public class SearchDevicesTest extends LockScreenTest {

    /**
     * Binding this lock is checked on device BL0000000101 in the backend.
     */
    private final BleLock free = new BleLock("C1:D2:E3:F4:06:01", "BL-P1 0101",
            ConvertUtils.hexString2Bytes("707172737475767778797A7B7C7D7E7F"), "12121212");
    /**
     * Its backend device BL0000000002 is owned by FRIEND, which triggers the already bound dialog.
     */
    private final BleLock friends = new BleLock("C1:D2:E3:F4:05:02", "BL-P1 0002",
            ConvertUtils.hexString2Bytes("606162636465666768696A6B6C6D6E6F"), "24681357");

    @Test
    public void nearbyLocksAreListedAndAFreeOneIsBound() {
        SearchDeviceActivity search = search();
        tapText(search, string(R.string.blue_tooth_name_format, "BL-P1 0101"));
        AddDeviceActivity add = follow(AddDeviceActivity.class);
        // Choosing a lock closes the search screen as the add screen opens.
        assertTrue(search.isFinishing());
        type(add, R.id.txt_lock_name, "Shed");
        tap(add, R.id.btn_add_device);
        until(add::isFinishing);
        assertEquals(string(R.string.device_add_success), toast());
        State.Device device = backend.state.byBarcode("BL0000000101");
        int owner = backend.state.byAccount(Seed.OWNER).id;
        assertEquals(owner, device.owner);
        assertEquals("Shed", device.names.get(owner));
    }

    @Test
    public void ownLockOpensItsScreenAndAnotherOwnersOffersToAskForAccess() {
        SearchDeviceActivity search = search();
        // The row formatted with just "BL-P1" leads to the user's own lock screen.
        tapText(search, string(R.string.blue_tooth_name_format, "BL-P1"));
        LockInfoActivity screen = follow(LockInfoActivity.class);
        tap(screen, R.id.tv_open_lock);
        // Opening starts a new scan, and the lock must advertise again for the screen to reach it.
        until(LockScreenTest::scanning);
        lock.advertise();
        until(() -> lock.open);
        screen.finish();
        // Running pending tasks after finishing brings the search screen back for the next tap.
        run(0);

        tapText(search, string(R.string.blue_tooth_name_format, "BL-P1 0002"));
        AddDeviceActivity add = follow(AddDeviceActivity.class);
        type(add, R.id.txt_lock_name, "Gate");
        tap(add, R.id.btn_add_device);
        until(() -> dialogShows(string(R.string.device_has_been_bound_hint)));
        // Counted before confirming, so exactly one new request can be asserted.
        int requests = backend.state.authRequests.size();
        tapInDialog(string(R.string.confirm));
        until(add::isFinishing);
        assertEquals(string(R.string.sent_success), toast());
        assertEquals(requests + 1, backend.state.authRequests.size());
        State.AuthRequest request = backend.state.authRequests.get(backend.state.authRequests.size() - 1);
        assertEquals(backend.state.byBarcode("BL0000000002").id, request.lockId);
        assertEquals(backend.state.byAccount(Seed.OWNER).id, request.uid);
        assertEquals(backend.state.byAccount(Seed.FRIEND).id, backend.state.byBarcode("BL0000000002").owner);
    }

    /**
     * The search screen as the add-device sheet opens it, with three locks around.
     */
    private SearchDeviceActivity search() {
        SearchDeviceActivity search = open(SearchDeviceActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchDeviceActivity.class));
        // The locks start advertising only once scanning has begun, so no advertisement is missed.
        until(LockScreenTest::scanning);
        run(1000);
        free.advertise();
        friends.advertise();
        lock.advertise();
        // Waits until the friend's row is listed before returning.
        until(() -> withText(search.getWindow().getDecorView(), string(R.string.blue_tooth_name_format, "BL-P1 0002")) != null);
        return search;
    }
}
