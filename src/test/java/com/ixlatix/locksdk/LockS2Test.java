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

/**
 * The S2 NFC-V lock ("nfc15693") opened through LockControlSdk as MainActivity does, against the
 * stand-in lock: the SDK asks for the tag's random number with a blank frame (LockS2Command:78), which
 * the tag refuses, so the lock stays shut and the SDK reports that opening failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTagTechnology.class})
public class LockS2Test {
    private static final byte[] UID = {(byte) 0xE0, 0x04, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06};
    private static final String PASSWORD = "A1B2C3D4";

    @Test
    public void theBlankRandomNumberRequestLeavesTheLockShut() throws InterruptedException {
        IcodeLock lock = new IcodeLock(UID, PASSWORD);
        Intent intent = NfcTags.intent(NfcAdapter.ACTION_TECH_DISCOVERED, NfcTags.tag(lock, NfcV.class.getName()));
        Outcome outcome = new Outcome();
        LockControlSdk.init(RuntimeEnvironment.getApplication()).initSpec().lockCategory("LOCK_CATEGORY_S2")
                .control(new ControlBuilder.Builder().type(ControlBuilder.OPEN).authCode(PASSWORD).build())
                .nfcIntent(intent)
                .lockControlListener(outcome.open())
                .start("nfc15693");
        outcome.await();

        assertEquals(Integer.valueOf(2130), outcome.failure);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lock_sdk_open_failed), outcome.message);
        assertFalse(lock.isOpen());
    }
}
