/*
 * Checks createIndexedImage, which reduces a bitmap to the panel's colours. In sharp mode each
 * pixel becomes the nearest colour of the palette chosen by the last argument: 0 gives black and
 * white, 1 adds red, 2 adds yellow, and a fully transparent pixel comes out white in every mode.
 * With dithering, flat grey has to come out only black and white in about equal shares, so the
 * assertions compare exact Color constants.
 */
package com.bl.locker2019.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/**
 * The indexed image holds only the panel's colours, which the byte packers compare exactly.
 */
@RunWith(RobolectricTestRunner.class)
public class EPaperPictureTest {

    /**
     * Row stride equals the width, so pixel (x, y) lands at index y × width + x.
     */
    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void sharpModeMapsEachPixelToTheNearestPanelColour() {
        Bitmap src = Bitmap.createBitmap(5, 1, Bitmap.Config.ARGB_8888);
        // Reddish, near white, near black, fully transparent and yellowish pixels, one for each
        // case below.
        src.setPixels(new int[]{0xFFE02020, 0xFFF0F0F0, 0xFF202020, 0x00000000, 0xFFE0E010}, 0, 5, 0, 0, 5, 1);

        // With black and white only, both reddish and yellowish fall to black or white, whichever
        // is nearer.
        assertArrayEquals(new int[]{Color.BLACK, Color.WHITE, Color.BLACK, Color.WHITE, Color.WHITE},
                pixels(EPaperPicture.createIndexedImage(src, true, 5, 1, 0)));
        assertArrayEquals(new int[]{Color.RED, Color.WHITE, Color.BLACK, Color.WHITE, Color.RED},
                pixels(EPaperPicture.createIndexedImage(src, true, 5, 1, 1)));
        assertArrayEquals(new int[]{Color.RED, Color.WHITE, Color.BLACK, Color.WHITE, Color.YELLOW},
                pixels(EPaperPicture.createIndexedImage(src, true, 5, 1, 2)));
    }

    @Test
    public void ditheringKeepsGreyAsAMixOfBlackAndWhite() {
        Bitmap src = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        src.eraseColor(0xFF808080);

        int white = 0;
        // Dithering mode, 20 × 20 pixels, two-colour-plus-red palette; grey must still come out as
        // only black and white.
        for (int p : pixels(EPaperPicture.createIndexedImage(src, false, 20, 20, 1))) {
            assertTrue(p == Color.BLACK || p == Color.WHITE);
            if (p == Color.WHITE) white++;
        }
        // Of 400 pixels, between 161 and 239 must be white, that is 40 % to 60 %, about half for
        // mid grey.
        assertTrue("white share " + white, white > 160 && white < 240);
    }
}
