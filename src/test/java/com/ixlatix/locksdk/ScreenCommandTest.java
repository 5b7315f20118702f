package com.ixlatix.locksdk;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcA;

import com.bl.stubs.nfctag.InkScreen;
import com.bl.stubs.nfctag.NfcTags;
import com.bl.stubs.nfctag.ShadowNfcA;
import com.bl.stubs.nfctag.ShadowTagTechnology;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * An e-ink image pushed through LockControlSdk (ScreenCommand, 60-byte packets) as InkScreenActivity
 * does, against the stand-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTagTechnology.class, ShadowNfcA.class})
public class ScreenCommandTest {
    private static final byte[] UID = {0x04, 0x0E, 0x1E, 0x2E, 0x3E, 0x4E, (byte) 0x80};
    private static final byte PANEL = (byte) 0xD1;

    private static Outcome push(InkScreen screen, byte[] image, byte panel) throws InterruptedException {
        Intent intent = NfcTags.intent(NfcAdapter.ACTION_TECH_DISCOVERED, NfcTags.tag(screen, NfcA.class.getName()));
        Outcome outcome = new Outcome();
        LockControlSdk.init(RuntimeEnvironment.getApplication()).initSpec().lockCategory("NFC_SCREEN_01")
                .refreshData(image)
                .control(new ControlBuilder.Builder().type(ControlBuilder.REFRESH_SCREEN).authCode("00000000").build())
                .nfcIntent(intent)
                .lockControlListener(outcome.refresh())
                .start(panel);
        return outcome.await();
    }

    @Test
    public void screenGetsTheWholeImage() throws InterruptedException {
        InkScreen screen = new InkScreen(UID, PANEL);
        byte[] image = new byte[150];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 7);
        }

        assertEquals("refreshed", push(screen, image, PANEL).success);
        assertEquals(180, screen.image().length);
        assertArrayEquals(image, Arrays.copyOf(screen.image(), 150));
        assertArrayEquals(new byte[30], Arrays.copyOfRange(screen.image(), 150, 180));
    }

    @Test
    public void screenRefusesAnImageForAnotherPanel() throws InterruptedException {
        InkScreen screen = new InkScreen(UID, PANEL);

        assertEquals(Integer.valueOf(2160), push(screen, new byte[120], (byte) 0xC3).failure);
        assertNull(screen.image());
    }
}
