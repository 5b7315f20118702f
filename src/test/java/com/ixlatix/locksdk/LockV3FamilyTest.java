package com.ixlatix.locksdk;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcA;

import com.bl.stubs.nfctag.EncryptedLock;
import com.bl.stubs.nfctag.NfcTags;
import com.bl.stubs.nfctag.ShadowNfcA;
import com.bl.stubs.nfctag.ShadowTagTechnology;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The charged, encrypted locks (V3FDW "nfc_fdw", V3 "nfcfdw30", V3_S "nfcfdw30ls") driven through
 * LockControlSdk as the NFC lock screens call it, against the stand-in lock. Each tap opens the chip's
 * channel with a seed request that the SDK sends blank (LockO55CommandV3FDW:303, LockO55CommandV3_S:367):
 * the chip refuses it, and the SDK reports that the authentication failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTagTechnology.class, ShadowNfcA.class})
public class LockV3FamilyTest {
    private static final byte[] UID = {0x04, 0x21, 0x32, 0x43, 0x54, 0x65, (byte) 0x80};
    private static final String KEY = "0011223344556677";

    @Test
    public void eachTapStopsAtTheBlankSeedRequest() throws InterruptedException {
        EncryptedLock lock = new EncryptedLock(UID, KEY, false, false);
        for (String protocol : new String[]{"nfc_fdw", "nfcfdw30ls"}) {
            Intent intent = NfcTags.intent(NfcAdapter.ACTION_TECH_DISCOVERED, NfcTags.tag(lock, NfcA.class.getName()));
            Outcome outcome = new Outcome();
            LockControlSdk.init(RuntimeEnvironment.getApplication()).initSpec().lockCategory("LOCK_CATEGORY_O55")
                    .control(new ControlBuilder.Builder().type(ControlBuilder.OPEN).authCode(KEY).build())
                    .nfcIntent(intent)
                    .lockControlListener(outcome.open())
                    .start(protocol);
            outcome.await();

            assertEquals(Integer.valueOf(2105), outcome.failure);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lock_sdk_auth_failed), outcome.message);
            assertFalse(lock.isOpen());
        }
    }
}
