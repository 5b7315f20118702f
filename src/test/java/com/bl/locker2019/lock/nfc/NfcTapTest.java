/*
 * Drives the main screen and the add-by-NFC screen with simulated tag taps, and checks where each
 * tag leads: which screen is started with which extra, whether a lock opens, what the backend logs
 * and whether an account is bound. Each test signs in, launches a screen, then empties the start
 * queue with forgetStarted, so started() sees only the starts the taps cause. Tags are built from
 * hex UIDs and passed to tap with the tech names Android would list, so the screen's foreground
 * filters decide which action reaches it.
 */
package com.bl.locker2019.lock.nfc;

import android.content.Intent;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.lock.AddDeviceActivity;
import com.bl.locker2019.activity.lock.InkScreenRedActivityV2;
import com.bl.locker2019.activity.lock.LockNfcInfoActivity;
import com.bl.locker2019.activity.lock.LockNfcInfoActivityV2;
import com.bl.locker2019.activity.lock.NFCLabelActivity;
import com.bl.locker2019.activity.lock.nfc.NFCAddActivity;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.backend.State;
import com.bl.stubs.nfctag.MailboxLock;
import com.bl.stubs.nfctag.NtagLabel;

import org.apache.commons.codec.binary.Hex;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A tag held to the phone on the main screen or on the add-by-NFC screen: a known tag opens its
 * screen by protocol (an NFC lock is opened first and the opening logged), an unknown one is looked up.
 */
public class NfcTapTest extends NfcTest {

    /**
     * Decodes the hex text into bytes, so a 14-digit string gives 7 bytes; decodeHex throws on an
     * odd length or a non-hex digit, which is why callers declare Exception.
     */
    private static byte[] uid(String mac) throws Exception {
        return Hex.decodeHex(mac);
    }

    /** The opening records of the device with that barcode. */
    private JSONObject lastLog(String barcode) {
        // A barcode with no device here ends in a NullPointerException.
        int id = backend.state.byBarcode(barcode).id;
        JSONObject last = null;
        // The loop keeps overwriting last, so the result is the latest log for this lock id in
        // list order, or null when there is none.
        for (JSONObject log : backend.locks.logs) {
            if (log.getIntValue("lockId") == id) last = log;
        }
        return last;
    }

    @Test
    public void theMainScreenOpensAMyLockAndLogsIt() throws Exception {
        signIn(Seed.OWNER);
        MainActivity main = launch(MainActivity.class);
        // Waits until the home page has stored the device list in the local database, because
        // signInWithDevices's note says the NFC screens look a tapped tag up in that list.
        waitFor(() -> com.bl.locker2019.app.App.getInstance().getDaoSession().getDeviceListBeanDao().count() > 0);
        // Drops the starts made while launching, so started() below sees only what the taps cause.
        forgetStarted();

        // The lock checks the first four bytes of the key it was given (LockO55Command.auth).
        MailboxLock lock = new MailboxLock(uid("04A1B2C3D4E501"), "10111213", false);
        tap(main, lock, NfcA.class.getName());
        waitFor(lock::isOpen);
        // Polls until the latest log for this barcode exists and has status 1; each poll reads the
        // logs again.
        waitFor(() -> lastLog("NF0000000001") != null && lastLog("NF0000000001").getIntValue("status") == 1);
        assertEquals(5, lastLog("NF0000000001").getIntValue("useType"));
        // Runs the main looper 1300 ms on, so the screen's delayed step fires and the info screen
        // is asked for.
        passTime(1300);
        assertEquals("04A1B2C3D4E501", started(LockNfcInfoActivity.class).getStringExtra("mac"));

        // A label listed with NfcA and Ndef goes straight to the label screen, with no opening
        // step.
        tap(main, new NtagLabel(uid("04C1C2C3C4C501")), NfcA.class.getName(), Ndef.class.getName());
        assertEquals("NT0000000001", started(NFCLabelActivity.class).getStringExtra("barcode"));
    }

    @Test
    public void theMainScreenLooksUpATagNotMine() throws Exception {
        signIn(Seed.FRIEND);
        MainActivity main = launch(MainActivity.class);
        forgetStarted();

        // 5016: the demonstration lock opens and shows its guest screen.
        MailboxLock demo = new MailboxLock(uid("04D1D2D3D4D501"), "50515253", false);
        tap(main, demo, NfcA.class.getName());
        waitFor(demo::isOpen);
        passTime(1300);
        assertEquals("DEMO00000001", started(LockNfcInfoActivityV2.class).getStringExtra("barcode"));

        // 2000: a free lock goes to the add screen, which binds it.
        tap(main, new MailboxLock(uid("04A1B2C3D4E601"), "80818283", false), NfcA.class.getName());
        // A free lock's UID, in hex, arrives on the add screen as the lockId extra.
        Intent add = started(AddDeviceActivity.class);
        assertEquals("04A1B2C3D4E601", add.getStringExtra("lockId"));
        // started() only takes the intent off the queue, so the test opens the add screen itself
        // with that intent.
        AddDeviceActivity screen = launch(AddDeviceActivity.class, add);
        ((EditText) screen.findViewById(R.id.txt_lock_name)).setText("Locker 7");
        click(screen, R.id.btn_add_device);
        State.Device free = backend.state.byBarcode("NF0000000101");
        // Binding is done once the backend device with barcode NF0000000101 has FRIEND's id as
        // owner; free is read once and the lambda polls its owner field.
        waitFor(() -> free.owner == backend.state.byAccount(Seed.FRIEND).id);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theAddByNfcScreenRoutesEachTag() throws Exception {
        // signInWithDevices stores the device list first, since without the main screen nothing
        // else would fill the list this screen looks tags up in.
        signInWithDevices(Seed.OWNER);
        NFCAddActivity add = launch(NFCAddActivity.class);
        forgetStarted();

        tap(add, new NtagLabel(uid("04C1C2C3C4C501")), NfcA.class.getName(), Ndef.class.getName());
        assertEquals("NT0000000001", started(NFCLabelActivity.class).getStringExtra("barcode"));
        // A label listed with NfcA only, with no Ndef, goes to the ink-screen page with protocol
        // boda, and the add screen stays open.
        tap(add, new NtagLabel(uid("00000000000000")), NfcA.class.getName());
        assertEquals("boda", started(InkScreenRedActivityV2.class).getStringExtra("protocol"));
        assertFalse(add.isFinishing());

        // This label goes to the add screen with its barcode as lockName, and this time the add
        // screen finishes.
        tap(add, new NtagLabel(uid("04C1C2C3C4C601")), NfcA.class.getName(), Ndef.class.getName());
        assertEquals("NT0000000101", started(AddDeviceActivity.class).getStringExtra("lockName"));
        assertTrue(add.isFinishing());
    }
}
