package com.bl.locker2019.lock.nfc;

import com.ixlatix.locksdk.ControlBuilder;
import com.ixlatix.locksdk.LockControlSdk;
import com.ixlatix.locksdk.command.ScreenCommandV3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The four-colour badge ("nfcfdw30s") picture goes out in 180-byte chunks, each with its byte sum; the
 * last one is filled up with FF: the picture's last chunk must be its own bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenCommandV3ChunksTest {

    @Test
    public void theLastChunkCarriesThePictureTail() {
        LockControlSdk.init(RuntimeEnvironment.getApplication()).initSpec().lockCategory("NFC_SCREEN_01")
                .control(new ControlBuilder.Builder().type(1200).build());
        byte[] picture = new byte[200];
        for (int i = 0; i < picture.length; i++) picture[i] = (byte) (i + 1);

        List<byte[]> chunks = ReflectionHelpers.getField(new ScreenCommandV3(RuntimeEnvironment.getApplication(), picture), "mList");

        assertEquals(2, chunks.size());
        byte[] last = chunks.get(1);
        assertEquals(181, last.length);
        assertArrayEquals(Arrays.copyOfRange(picture, 180, 200), Arrays.copyOfRange(last, 0, 20));
        byte sum = 0;
        for (int i = 0; i < 180; i++) sum += last[i];
        assertEquals((byte) 0xFF, last[20]);
        assertEquals(sum, last[180]);
    }
}
