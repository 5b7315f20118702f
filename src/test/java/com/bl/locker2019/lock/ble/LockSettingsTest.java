/*
 * Exercises the lock screen against a stub Bluetooth lock and the stub backend. Each test connects
 * to a seeded lock, drives views through the LockScreenTest helpers, and then polls lock fields or
 * backend state until the expected change appears. Steps within a test build on each other: the
 * interval is saved before an open is timed, and auto lock is switched off before the lock is
 * shown staying open. The synced helper looks for one card log the backend received, by lock id,
 * time and card number.
 */
package com.bl.locker2019.lock.ble;

import android.os.SystemClock;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.EditTimeActivity;
import com.bl.locker2019.activity.lock.LockInfoActivity;
import com.bl.locker2019.activity.lock.LockSettingActivity;
import com.bl.locker2019.activity.log.LogActivity;
import com.bl.locker2019.activity.user.info.EditNameActivity;
import com.bl.locker2019.dialog.LedDialog;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.backend.State;
import com.bl.stubs.blelock.BleLock;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the lock screen sets on the lock and the server: open interval, LED, auto lock / normally
 * open (also on LockSettingActivity), offline records, name, unbinding and reset.
 */
public class LockSettingsTest extends LockScreenTest {

    @Test
    public void br38OpensForTheSetIntervalAndKeepsItsLedAndAutoLockSettings() {
        // Replaces the default lock before connecting, so the screen is built for a BR38 lock.
        lock = new BleLock(BR38_MAC, "BR38", BR38_KEY, BR38_PASSWORD);
        // Must happen before the screen loads, since the appended description is what later shows
        // the lock setting row.
        backend.state.byBarcode("BL0000000003").product_desc += " 常开";
        LockInfoActivity screen = connected("Back door");
        // Opened for the default 3 s, then closed by itself.
        until(() -> string(R.string.close_lock_success).equals(text(screen, R.id.tv_bluetooth)));
        assertFalse(lock.open);

        tapText(screen, string(R.string.lock_interval_setting));
        EditTimeActivity interval = follow(EditTimeActivity.class);
        // A number too long for the field is refused with a message.
        type(interval, R.id.et_name, "99999999999");
        tap(interval, R.id.tv_save);
        assertEquals(string(R.string.remark_name_too_long3), toast());
        assertFalse(interval.isFinishing());
        // The leading space is accepted, and a valid value makes the editor finish.
        type(interval, R.id.et_name, " 5");
        tap(interval, R.id.tv_save);
        assertTrue(interval.isFinishing());
        run(2000);
        long tapped = SystemClock.uptimeMillis();
        tap(screen, R.id.tv_open_lock);
        until(() -> lock.open);
        until(() -> !lock.open);
        // A 5 s interval must keep the lock open at least 4.5 s from the tap. If it still closed
        // after the old 3 s default, the difference would be about 3000 and fail.
        assertTrue(SystemClock.uptimeMillis() - tapped >= 4500);

        tapText(screen, string(R.string.led_set));
        until(() -> screen.getSupportFragmentManager().findFragmentByTag("ledDialog") != null);
        // The dialog is fetched by its tag only once the wait above has seen it attached.
        LedDialog led = (LedDialog) screen.getSupportFragmentManager().findFragmentByTag("ledDialog");
        assertTrue(led.mSwitchButton.isChecked());
        assertEquals(0xffffffff, led.tv10.getCurrentTextColor());
        led.tv20.performClick();
        // Choosing the 20 option is checked on the lock itself, through its ledSeconds field.
        until(() -> lock.ledSeconds == 20);
        led.mSwitchButton.performClick();
        until(() -> !lock.ledOn);

        View autoLock = withText(screen.getWindow().getDecorView(), string(R.string.auto_lock));
        // Several rows share the switch_button id, so the switch is searched inside the auto lock
        // label's parent row only.
        SwitchButton autoLockSwitch = ((View) autoLock.getParent()).findViewById(R.id.switch_button);
        assertTrue(autoLockSwitch.isChecked());
        autoLockSwitch.performClick();
        // Turning auto lock off shows up on the lock as normalMode 0.
        until(() -> lock.normalMode == 0);
        run(2000);
        tap(screen, R.id.tv_open_lock);
        until(() -> lock.open);
        // Six seconds is longer than the 5 s interval set above, so a lock still open afterwards
        // no longer closes by itself.
        run(6000);
        assertTrue(lock.open);

        // The lock setting row, shown for a description with 常开, opens the lock setting screen.
        tapText(screen, string(R.string.lock_setting));
        LockSettingActivity setting = follow(LockSettingActivity.class);
        SwitchButton normallyOpen = setting.findViewById(R.id.sb_normally);
        // Waits for the screen to load the current mode as checked; clicking earlier could toggle
        // from the wrong state.
        until(normallyOpen::isChecked);
        normallyOpen.performClick();
        // Switching normally open on is seen on the lock as normalMode 1.
        until(() -> lock.normalMode == 1);
    }

    @Test
    public void br38UnbindResetsTheLockAndTheServer() {
        lock = new BleLock(BR38_MAC, "BR38", BR38_KEY, BR38_PASSWORD);
        // A stored card in slot 1 gives the reset something to clear, which the empty check below
        // relies on.
        lock.cards.put(1, new Object[]{new byte[]{1, 2, 3, 4}, 0x7f, 0L, 0L});
        LockInfoActivity screen = connected("Back door");
        tap(screen, R.id.btn_unbind);
        tapInDialog(string(R.string.confirm));
        until(() -> string(R.string.unbind_lock_success).equals(toast()));
        assertTrue(lock.cards.isEmpty());
        // An owner of 0 means the server no longer binds the device to anyone.
        assertEquals(0, backend.state.byBarcode("BL0000000003").owner);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void guestOfABr38LockOpensTheRecordsRow() {
        // A type 1 grant on the BR38 device lets FRIEND see the lock without owning it.
        State.Grant grant = new State.Grant();
        grant.lockId = backend.state.byBarcode("BL0000000003").id;
        grant.uid = backend.state.byAccount(Seed.FRIEND).id;
        grant.type = 1;
        backend.state.grants.add(grant);
        signIn(Seed.FRIEND);
        // The guest reaches the screen from the home list, not by connecting as owner.
        LockInfoActivity screen = fromHome("Back door");
        tapText(screen, string(R.string.record));
        // Passes only if the records row starts LogActivity.
        follow(LogActivity.class);
    }

    @Test
    public void offlineRecordsAreSyncedEachTimeAndTheLockIsRenamedAndUnbound() {
        // Lock records hold times in seconds, so the current time is divided by 1000.
        long hourAgo = System.currentTimeMillis() / 1000 - 3600;
        lock.records.add(new Object[]{2, hourAgo, "3A4B5C6D"});
        LockInfoActivity screen = connected("Front door");
        String lockId = String.valueOf(backend.state.byBarcode("BL0000000001").id);

        tapText(screen, string(R.string.synchronize));
        await(() -> synced(lockId, hourAgo, "3A4B5C6D"));
        // The first sync reports 2 records and the second reports 4, as the shown dialog text must
        // match exactly.
        assertTrue(dialogShows(string(R.string.sync_success) + "：2" + string(R.string.tiao)));
        run(2500);

        // Opened by card twice more while the phone was away; the second sync takes all four.
        lock.records.add(new Object[]{2, hourAgo + 60, "1BDC8510"});
        lock.records.add(new Object[]{2, hourAgo + 120, "1BDC8510"});
        tapText(screen, string(R.string.synchronize));
        await(() -> synced(lockId, hourAgo + 120, "1BDC8510"));
        assertTrue(dialogShows(string(R.string.sync_success) + "：4" + string(R.string.tiao)));
        run(2500);

        tap(screen, R.id.btn_edit_name);
        EditNameActivity rename = follow(EditNameActivity.class);
        type(rename, R.id.et_name, "Main door");
        tap(rename, R.id.tv_save);
        State.Device device = backend.state.byBarcode("BL0000000001");
        // Names are stored per user, keyed by the owner account's id.
        until(() -> "Main door".equals(device.names.get(backend.state.byAccount(Seed.OWNER).id)));

        tap(screen, R.id.btn_unbind);
        tapInDialog(string(R.string.confirm));
        until(() -> string(R.string.unbind_lock_success).equals(toast()));
        assertEquals(0, device.owner);
        assertTrue(screen.isFinishing());
    }

    private boolean synced(String lockId, long seconds, String card) {
        for (JSONObject log : backend.locks.cardLogs) {
            // useTime is in milliseconds, so a record at 3600 s matches a log whose useTime is
            // 3600000.
            if (lockId.equals(log.getString("lockId")) && log.getLongValue("useTime") == seconds * 1000 && card.equals(log.getString("cardNumber"))) {
                return true;
            }
        }
        return false;
    }
}
