package com.ixlatix.locksdk;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcV;

import com.bl.stubs.nfctag.IcodeLock;
import com.bl.stubs.nfctag.NfcTags;
import com.bl.stubs.nfctag.ShadowTagTechnology;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The S2 NFC-V lock ("nfc15693", password masked with the tag's random number) opened through
 * LockControlSdk as MainActivity does, against the stand-in lock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTagTechnology.class})
public class LockS2Test {
    private static final byte[] UID = {(byte) 0xE0, 0x04, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06};
    private static final String PASSWORD = "A1B2C3D4";

    private static Outcome open(IcodeLock lock, String password) throws InterruptedException {
        Intent intent = NfcTags.intent(NfcAdapter.ACTION_TECH_DISCOVERED, NfcTags.tag(lock, NfcV.class.getName()));
        Outcome outcome = new Outcome();
        LockControlSdk.init(RuntimeEnvironment.getApplication()).initSpec().lockCategory("LOCK_CATEGORY_S2")
                .control(new ControlBuilder.Builder().type(ControlBuilder.OPEN).authCode(password).build())
                .nfcIntent(intent)
                .lockControlListener(outcome.open())
                .start("nfc15693");
        return outcome.await();
    }

    @Test
    public void opensWithItsPassword() throws InterruptedException {
        IcodeLock lock = new IcodeLock(UID, PASSWORD);

        assertEquals("opened", open(lock, PASSWORD).success);
        assertTrue(lock.isOpen());
    }

    @Test
    public void refusesAWrongPassword() throws InterruptedException {
        IcodeLock lock = new IcodeLock(UID, PASSWORD);

        assertEquals(Integer.valueOf(2130), open(lock, "00000000").failure);
        assertFalse(lock.isOpen());
    }
}
