package com.ixlatix.locksdk;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcA;

import com.bl.stubs.nfctag.EncryptedLock;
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
 * The charged, encrypted locks (V3FDW "nfc_fdw", AES; V3_S "nfcfdw30ls", AES or SM4) driven through
 * LockControlSdk as the NFC lock screens call it, against the stand-in lock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTagTechnology.class, ShadowNfcA.class})
public class LockV3FamilyTest {
    private static final byte[] UID = {0x04, 0x21, 0x32, 0x43, 0x54, 0x65, (byte) 0x80};
    private static final String KEY = "0011223344556677";

    private static void start(EncryptedLock lock, int type, String key, String protocol, LockControlListener listener) {
        Intent intent = NfcTags.intent(NfcAdapter.ACTION_TECH_DISCOVERED, NfcTags.tag(lock, NfcA.class.getName()));
        LockControlSdk.init(RuntimeEnvironment.getApplication()).initSpec().lockCategory("LOCK_CATEGORY_O55")
                .control(new ControlBuilder.Builder().type(type).authCode(key).build())
                .nfcIntent(intent)
                .lockControlListener(listener)
                .start(protocol);
    }

    @Test
    public void v3fdwOpensOnceCharged() throws InterruptedException {
        EncryptedLock lock = new EncryptedLock(UID, KEY, false, false);
        Outcome outcome = new Outcome();

        start(lock, ControlBuilder.OPEN, KEY, "nfc_fdw", outcome.open());
        outcome.await();

        assertEquals("opened", outcome.success);
        assertTrue(lock.isOpen());
    }

    @Test
    public void v3sClosesOverSm4() throws InterruptedException {
        EncryptedLock lock = new EncryptedLock(UID, KEY, true, true);
        Outcome outcome = new Outcome();

        start(lock, ControlBuilder.CLOSE, KEY, "nfcfdw30ls", outcome.close());
        outcome.await();

        assertEquals("closed", outcome.success);
        assertFalse(lock.isOpen());
    }

    @Test
    public void v3sRefusesAWrongKey() throws InterruptedException {
        EncryptedLock lock = new EncryptedLock(UID, KEY, false, false);
        Outcome outcome = new Outcome();

        start(lock, ControlBuilder.OPEN, "7766554433221100", "nfcfdw30ls", outcome.open());
        outcome.await();

        assertEquals(Integer.valueOf(0), outcome.failure);
        assertFalse(lock.isOpen());
    }
}
