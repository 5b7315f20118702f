/*
 * Drives MailboxLock through LockControlSdk with the "LOCK_CATEGORY_O55" category over four
 * protocols, checking opens, closes, status reads and refusals. Each test checks both what the
 * listener reports and, where it matters, the lock's own isOpen. start wraps the lock's NfcA tag
 * in a tech-discovered intent and hands the SDK a control of the given type and key. Because start
 * only launches the work, every test blocks on its Outcome's await before asserting.
 */
package com.ixlatix.locksdk;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcA;

import com.bl.stubs.nfctag.MailboxLock;
import com.bl.stubs.nfctag.NfcTags;
import com.bl.stubs.nfctag.ShadowNfcA;
import com.bl.stubs.nfctag.ShadowTagTechnology;
import com.ixlatix.locksdk.listenner.LockControlListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The mailbox locks (O55 "nfcstd10", V2 "nfcstd20", V2_3 "nfcstd23") driven through LockControlSdk as
 * the NFC lock screens call it, against the stand-in lock. V41 ("nfcstd30") reads its result with a blank
 * frame (LockO55CommandV41:241), which the chip refuses, and then reports that the result could not be read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTagTechnology.class, ShadowNfcA.class})
public class LockO55FamilyTest {
    private static final byte[] UID = {0x04, 0x11, 0x22, 0x33, 0x44, 0x55, (byte) 0x80};
    private static final String KEY = "12345678";

    // The listener is picked by the caller, open(), close() or status(), to match the kind of
    // result the control type returns.
    private static void start(MailboxLock lock, int type, String key, String protocol, LockControlListener listener) {
        Intent intent = NfcTags.intent(NfcAdapter.ACTION_TECH_DISCOVERED, NfcTags.tag(lock, NfcA.class.getName()));
        LockControlSdk.init(RuntimeEnvironment.getApplication()).initSpec().lockCategory("LOCK_CATEGORY_O55")
                .control(new ControlBuilder.Builder().type(type).authCode(key).build())
                .nfcIntent(intent)
                .lockControlListener(listener)
                .start(protocol);
    }

    @Test
    public void o55OpensWithTheLockKey() throws InterruptedException {
        MailboxLock lock = new MailboxLock(UID, KEY, false);
        Outcome outcome = new Outcome();

        start(lock, ControlBuilder.OPEN, KEY, "nfcstd10", outcome.open());
        outcome.await();

        assertEquals("opened", outcome.success);
        assertTrue(lock.isOpen());
        Context app = RuntimeEnvironment.getApplication();
        // Besides the result, the progress texts must include the connecting message and the
        // in-operation message filled in with the open action's name.
        assertTrue(outcome.operations.contains(app.getString(R.string.lock_sdk_nfc_connecting)));
        assertTrue(outcome.operations.contains(String.format(app.getString(R.string.lock_sdk_nfc_in_operation), app.getString(R.string.lock_sdk_open))));
    }

    @Test
    public void o55RefusesAWrongKey() throws InterruptedException {
        MailboxLock lock = new MailboxLock(UID, KEY, false);
        Outcome outcome = new Outcome();

        start(lock, ControlBuilder.OPEN, "87654321", "nfcstd10", outcome.open());
        outcome.await();

        // A wrong key gives 2105 and leaves the lock as it was.
        assertEquals(Integer.valueOf(2105), outcome.failure);
        assertFalse(lock.isOpen());
    }

    @Test
    public void o55ReadsTheStatusTheLockKeeps() throws InterruptedException {
        Outcome open = new Outcome();
        // The two locks differ only in their third argument, and the status read must tell them
        // apart: 3100 for the first, 3110 for the second.
        start(new MailboxLock(UID, KEY, true), ControlBuilder.READ_STATUS, KEY, "nfcstd10", open.status());
        open.await();
        Outcome closed = new Outcome();
        start(new MailboxLock(UID, KEY, false), ControlBuilder.READ_STATUS, KEY, "nfcstd10", closed.status());
        closed.await();

        assertEquals(3100, open.success);
        assertEquals(3110, closed.success);
    }

    @Test
    public void v2ClosesWithTheTokenItGot() throws InterruptedException {
        MailboxLock lock = new MailboxLock(UID, KEY, true);
        Outcome outcome = new Outcome();

        // The close control is sent with the lock's key, and the lock must end up no longer open.
        start(lock, ControlBuilder.CLOSE, KEY, "nfcstd20", outcome.close());
        outcome.await();

        assertEquals("closed", outcome.success);
        assertFalse(lock.isOpen());
    }

    @Test
    public void v2_3OpensAndRefusesAWrongKey() throws InterruptedException {
        // The same lock serves both attempts, so the refused one must leave it shut and must not
        // stop the right key from opening it afterwards.
        MailboxLock lock = new MailboxLock(UID, KEY, false);
        Outcome refused = new Outcome();
        start(lock, ControlBuilder.OPEN, "87654321", "nfcstd23", refused.open());
        refused.await();
        assertEquals(Integer.valueOf(2105), refused.failure);
        assertFalse(lock.isOpen());

        Outcome opened = new Outcome();
        start(lock, ControlBuilder.OPEN, KEY, "nfcstd23", opened.open());
        opened.await();
        assertEquals("opened", opened.success);
        assertTrue(lock.isOpen());
    }

    @Test
    public void v41SaysWhenItCannotReadTheResult() throws InterruptedException {
        Outcome outcome = new Outcome();
        // With "nfcstd30" the open fails with 2110, and the message must be the read-result-failed
        // string rather than a refusal.
        start(new MailboxLock(UID, KEY, false), ControlBuilder.OPEN, KEY, "nfcstd30", outcome.open());
        outcome.await();

        assertEquals(Integer.valueOf(2110), outcome.failure);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lock_sdk_read_result_failed), outcome.message);
    }

    @Test
    public void v41RefusesToSaveAKeyWithoutANewOne() throws InterruptedException {
        Outcome outcome = new Outcome();
        // The control carries only the current key as authCode and nothing else, and the SDK
        // reports 1170.
        start(new MailboxLock(UID, KEY, false), ControlBuilder.SET_NEW_KEY, KEY, "nfcstd30", outcome.open());
        outcome.await();

        assertEquals(Integer.valueOf(1170), outcome.failure);
    }
}
