/*
 * Covers the red e-ink table card. byTag binds a tag on the add screen and opens the screen the
 * app picks for it with NFC switched off. tableCard then opens the TableCardActivity editor from
 * that screen with the intent the screen started. The first test composes a text card, pushes it,
 * and compares the bytes the tag receives with the screen's own black and red planes of the shown
 * picture. The second test builds a card from a cropped photo on the demo screen through the mode
 * dialog, and checks that the screen shows the shared App bitmap.
 */
package com.bl.locker2019.lock.nfc;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.nfc.tech.NfcA;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.InkScreenRedActivityV2;
import com.bl.locker2019.activity.lock.nfc.NFCAddActivity;
import com.bl.locker2019.activity.lock.screen.InkScreenRedActivity;
import com.bl.locker2019.activity.lock.screen.TableCardActivity;
import com.bl.locker2019.app.App;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.nfctag.InkScreen;
import com.bl.stubs.nfctag.NtagLabel;

import org.apache.commons.codec.binary.Hex;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The red e-ink table card. The panel is chosen by blanked product names, so the seeded TN-R-7.5
 * card takes the 200x200 black+red 0xC1 path; the zero-UID demo card composes but cannot refresh (its raw
 * frames are blanked). Each screen opens with NFC off, which is switched on before the phone comes back to
 * it. Native graphics: the screen relies on Android's Bitmap copy rules when scaling.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NfcTableCardTest extends NfcTest {
    /**
     * Tag UID used by both the binding tap and the push tap, so both reach the same card.
     */
    private static final String MAC = "04E1E2E3E4E502";

    private <T extends Activity> T byTag(String mac, Class<T> screen) throws Exception {
        signInWithDevices(Seed.OWNER);
        NFCAddActivity add = launch(NFCAddActivity.class);
        forgetStarted();
        tap(add, new NtagLabel(Hex.decodeHex(mac)), NfcA.class.getName());
        return withNfcOff(() -> next(screen));
    }

    /** The table card editor the screen opens with tv_open_lock. */
    private TableCardActivity tableCard(Activity screen) {
        click(screen, R.id.tv_open_lock);
        return launch(TableCardActivity.class, started(TableCardActivity.class));
    }

    /**
     * Pads a plane with zero bytes up to a multiple of 60, so the expected frame lines up with
     * what the tag receives. For example, 5000 bytes has remainder 20 and becomes 5000 + 60 - 20 =
     * 5040. A length already divisible by 60 still gains a full 60 bytes, so 4980 becomes 5040.
     */
    private static byte[] padded(byte[] plane) {
        return Arrays.copyOf(plane, plane.length + 60 - plane.length % 60);
    }

    @Test
    public void aCardWithTextIsPushedToTheRedScreen() throws Exception {
        // The scale is set before any screen is created, so every view below is laid out under it.
        RuntimeEnvironment.setFontScale(1.1f);
        InkScreenRedActivity screen = byTag(MAC, InkScreenRedActivity.class);
        TableCardActivity card = tableCard(screen);
        // The card shows in the window, in the panel's proportions (5:3, as createTextBitmap draws it).
        View content = card.findViewById(R.id.layout_content);
        Rect visible = new Rect();
        // getGlobalVisibleRect must succeed and match the view's full size, so no part of the card
        // is clipped by the window.
        assertTrue(content.getGlobalVisibleRect(visible));
        assertEquals(content.getWidth(), visible.width());
        assertEquals(content.getHeight(), visible.height());
        // 800/480 is the 5:3 ratio; the 0.01 tolerance absorbs pixel rounding of the laid-out
        // size.
        assertEquals(800f / 480, (float) content.getWidth() / content.getHeight(), 0.01f);
        card.findViewById(R.id.btn_add_text).performClick();
        // After add-text, picking row 1 of the background list places exactly one text view in the
        // card.
        tapRow(card.findViewById(R.id.recycler_background), 1);
        assertEquals(1, ((RelativeLayout) card.findViewById(R.id.layout_content)).getChildCount());
        // A text that is dragged keeps its size with the phone's font scale (set above).
        TextView text = (TextView) ((RelativeLayout) card.findViewById(R.id.layout_content)).getChildAt(0);
        float size = text.getTextSize();
        // A down and an up at the same point make a touch with no movement; the text size must be
        // the same afterwards.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(size, text.getTextSize(), 0.01f);
        click(card, R.id.tv_more);
        returnResult(card, screen, card.getIntent());

        // btn_push arms the push, which happens on the next tap of the tag.
        click(screen, R.id.btn_push);
        InkScreen red = new InkScreen(Hex.decodeHex(MAC), (byte) 0xC1);
        tap(screen, red, NfcA.class.getName());
        awaitTag(() -> red.image() != null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_photo)).getDrawable()).getBitmap();
        // The expected frame is built from the bitmap the screen shows. The black plane (last
        // argument true) comes first, then the red plane (false), each converted at 200x200,
        // padded, and placed one after the other.
        byte[] black = padded(screen.bitmapToBytes(shown, false, 200, 200, true));
        byte[] redPlane = padded(screen.bitmapToBytes(shown, false, 200, 200, false));
        byte[] expected = Arrays.copyOf(black, black.length + redPlane.length);
        System.arraycopy(redPlane, 0, expected, black.length, redPlane.length);
        assertArrayEquals(expected, red.image());
    }

    @Test
    public void theDemoCardTakesAPhotoThroughTheModeDialog() throws Exception {
        // This UID makes the add screen open the demo screen InkScreenRedActivityV2 instead of the
        // red screen.
        InkScreenRedActivityV2 demo = byTag("00000000000000", InkScreenRedActivityV2.class);
        TableCardActivity card = tableCard(demo);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Row 0 of the background list starts the photo path, and cropPicture supplies a 500x256
        // red picture to it.
        tapRow(card.findViewById(R.id.recycler_background), 0);
        cropPicture(card, "table.png", 500, 256, Color.RED);

        click(card, R.id.tv_more);
        // tv_more shows the mode dialog instead of returning at once. Gray mode is chosen and
        // confirmed, and settle lets the pending work finish before the result code is read.
        DialogFragment modes = (DialogFragment) card.getSupportFragmentManager().findFragmentByTag("SelectModelDialog");
        assertTrue(modes.getDialog().findViewById(R.id.iv_gray).performClick());
        assertTrue(modes.getDialog().findViewById(R.id.btn_enter).performClick());
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        returnResult(card, demo, card.getIntent());
        // The photo area becomes visible, and the image view holds the very bitmap object stored
        // in App, checked by identity rather than by pixels.
        assertEquals(android.view.View.VISIBLE, demo.findViewById(R.id.ll_photo).getVisibility());
        assertTrue(((BitmapDrawable) ((ImageView) demo.findViewById(R.id.iv_photo)).getDrawable()).getBitmap() == App.getInstance().getBitmap());
    }
}
