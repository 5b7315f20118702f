/*
 * Drives SmartLockAPI through a simulated NFC-A tag wrapping an SfrLock, and checks the lock's
 * MOTOR register after each call. The Robolectric shadows for the tag technologies route the API's
 * NFC traffic to that lock object.
 */
package com.belvozo.cre.smartlocklibrary;

import android.nfc.Tag;
import android.nfc.tech.NfcA;

import com.bl.stubs.nfctag.NfcTags;
import com.bl.stubs.nfctag.SfrLock;
import com.bl.stubs.nfctag.ShadowNfcA;
import com.bl.stubs.nfctag.ShadowTagTechnology;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * SmartLockAPI as NFCUnlockActivity2 calls it (init, then rotate), against the stand-in rotate lock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTagTechnology.class, ShadowNfcA.class})
public class SmartLockAPITest {
    // UID of the lock that the first test drives.
    private static final byte[] LOCK_UID = {(byte) 0xFF, 0x11, 0x00, 0x12, 0x0B, 0x01, (byte) 0xC0};

    @Test
    public void rotateRightThenLeftDrivesTheMotor() {
        SfrLock lock = new SfrLock(LOCK_UID);
        SmartLockAPI api = new SmartLockAPI(NfcTags.tag(lock, NfcA.class.getName()));

        assertTrue(api.init());
        // init alone leaves MOTOR at 0x00.
        assertEquals(Integer.valueOf(0x00), lock.register(SfrLock.MOTOR));
        assertTrue(api.rotateRight());
        // Each rotate call overwrites the register, so the left value replaces the right one.
        assertEquals(Integer.valueOf(0x04), lock.register(SfrLock.MOTOR));
        assertTrue(api.rotateLeft());
        assertEquals(Integer.valueOf(0x02), lock.register(SfrLock.MOTOR));
    }

    @Test
    public void anotherTagIsNotDriven() {
        // The same lock model with a different UID; init is never called on it.
        SfrLock other = new SfrLock(new byte[]{0x04, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06});
        Tag tag = NfcTags.tag(other, NfcA.class.getName());

        assertFalse(new SmartLockAPI(tag).rotateRight());
        // null means nothing was ever written to MOTOR.
        assertNull(other.register(SfrLock.MOTOR));
    }
}
