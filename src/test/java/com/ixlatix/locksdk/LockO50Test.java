/*
 * Opens an UltralightCLock through LockControlSdk with the "LOCK_CATEGORY_O50" category and the
 * "nfcbase10" protocol, once with the lock's own key and once with another. open wraps the lock's
 * NfcA tag in a tech-discovered intent, starts the SDK with an OPEN control carrying the key, and
 * blocks on an Outcome until the listener reports.
 */
package com.ixlatix.locksdk;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcA;

import com.bl.stubs.nfctag.NfcTags;
import com.bl.stubs.nfctag.ShadowNfcA;
import com.bl.stubs.nfctag.ShadowTagTechnology;
import com.bl.stubs.nfctag.UltralightCLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The O50 lock ("nfcbase10", 3DES mutual authentication) opened through LockControlSdk as MainActivity
 * does, against the stand-in lock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTagTechnology.class, ShadowNfcA.class})
public class LockO50Test {
    private static final byte[] UID = {0x04, 0x50, 0x50, 0x50, 0x50, 0x50, (byte) 0x80};
    private static final String KEY = "00112233445566778899AABBCCDDEEFF";

    // Each call initialises LockControlSdk afresh, so the two tests share no session; the result
    // returned is the one the listener reported.
    private static Outcome open(UltralightCLock lock, String key) throws InterruptedException {
        Intent intent = NfcTags.intent(NfcAdapter.ACTION_TECH_DISCOVERED, NfcTags.tag(lock, NfcA.class.getName()));
        Outcome outcome = new Outcome();
        LockControlSdk.init(RuntimeEnvironment.getApplication()).initSpec().lockCategory("LOCK_CATEGORY_O50")
                .control(new ControlBuilder.Builder().type(ControlBuilder.OPEN).authCode(key).build())
                .nfcIntent(intent)
                .lockControlListener(outcome.open())
                .start("nfcbase10");
        return outcome.await();
    }

    @Test
    public void opensWhenBothSidesProveTheKey() throws InterruptedException {
        UltralightCLock lock = new UltralightCLock(UID, KEY);

        assertEquals("opened", open(lock, KEY).success);
        assertTrue(lock.isOpen());
    }

    @Test
    public void refusesAWrongKey() throws InterruptedException {
        UltralightCLock lock = new UltralightCLock(UID, KEY);

        // The wrong key is the right key's bytes in reverse order, so it differs in every byte;
        // the SDK reports 2130 and the lock stays shut.
        assertEquals(Integer.valueOf(2130), open(lock, "FFEEDDCCBBAA99887766554433221100").failure);
        assertFalse(lock.isOpen());
    }
}
