/*
 * Drives the e-ink label flow end to end under Robolectric. inkScreen signs the owner in, taps the
 * label on the add screen and follows the app to InkScreenActivity. compose then opens one of that
 * screen's picture composers for a result. The first test pushes a template, then checks the
 * backend log, the authorisation hand-off and unbinding. The second test checks that each composer
 * (template, text, photo) leaves a picture in App's shared bitmap, which the test clears before
 * each save so a non-null value can only come from that save.
 */
package com.bl.locker2019.lock.nfc;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.nfc.tech.NfcA;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.InkScreenActivity;
import com.bl.locker2019.activity.lock.ModeActivity;
import com.bl.locker2019.activity.lock.PhotoActivity;
import com.bl.locker2019.activity.lock.TextActivity;
import com.bl.locker2019.activity.lock.auth.LockAuthActivity;
import com.bl.locker2019.activity.lock.nfc.NFCAddActivity;
import com.bl.locker2019.app.App;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.backend.State;
import com.bl.stubs.nfctag.InkScreen;
import com.fitsleep.sunshinelibrary.utils.ConvertUtils;

import org.apache.commons.codec.binary.Hex;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The black-and-white e-ink label: an image from one of its composers is pushed to the label over
 * NFC (the panel type and size come from blanked product names, so every label takes the 640x384 0xD1
 * path); authorisation and unbinding (the screen's list has no rename row). The screen opens with NFC
 * off, which is switched on before the phone comes back to it.
 */
public class NfcInkScreenTest extends NfcTest {
    /**
     * UID of the label in hex. It is decoded for both the binding tap and the later push tap, so
     * the push reaches the device that was bound.
     */
    private static final String MAC = "04E1E2E3E4E501";

    /**
     * Each call signs in again and binds the tag, so each test starts from its own screen.
     * forgetStarted drops intents queued before the tap, so next finds the intent that opens the
     * ink screen.
     */
    private InkScreenActivity inkScreen() throws Exception {
        signInWithDevices(Seed.OWNER);
        NFCAddActivity add = launch(NFCAddActivity.class);
        forgetStarted();
        tap(add, new InkScreen(Hex.decodeHex(MAC), (byte) 0xD1), NfcA.class.getName());
        return withNfcOff(() -> next(InkScreenActivity.class));
    }

    /** Opens the composer the screen starts for a result, to be finished by the test. */
    private <T extends Activity> T compose(InkScreenActivity screen, int button, int mode, Class<T> composer) {
        click(screen, button);
        // A mode of 0 means the button opens its composer directly. Otherwise the button shows a
        // dialog, and mode is the id of the option to press in it; that option must accept the
        // click.
        if (mode != 0) {
            assertTrue(ShadowDialog.getLatestDialog().findViewById(mode).performClick());
        }
        // started(composer) fetches the intent the screen fired, so the composer runs with the
        // extras the screen sent and its result can later be returned against that same request.
        return launch(composer, started(composer));
    }

    @Test
    public void aTemplateIsPushedToTheLabelWhichIsThenUnbound() throws Exception {
        InkScreenActivity screen = inkScreen();
        ModeActivity mode = compose(screen, R.id.layout_select_mode, R.id.iv_mode_one, ModeActivity.class);
        // The template list fills asynchronously; waiting for its three rows keeps tapRow from
        // hitting an empty adapter.
        waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) mode.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3);
        tapRow(mode.findViewById(R.id.recycler_view), 0);
        click(mode, R.id.btn_save);
        // Passing the composer's own intent delivers its result to the screen as the answer to the
        // request that compose launched.
        returnResult(mode, screen, mode.getIntent());

        // A second tag object with the same UID and panel byte; the push is checked against what
        // this object receives.
        InkScreen label = new InkScreen(Hex.decodeHex(MAC), (byte) 0xD1);
        tap(screen, label, NfcA.class.getName());
        // The write is not finished when tap returns, so the test polls until the label holds an
        // image.
        awaitTag(() -> label.image() != null);
        // The expected bytes are the screen's own conversion of the shared bitmap at 640x384. The
        // assertion therefore checks that exactly that frame reached the tag, not how the
        // conversion works.
        assertArrayEquals(screen.bitmapToBytes(App.getInstance().getBitmap(), false, 640, 384), label.image());
        // The device seeded under this barcode is the one the earlier tap bound.
        State.Device device = backend.state.byBarcode("EI0000000001");
        // The push is also reported to the backend. The test waits for a lock log entry for this
        // device with status 1 and useType 8.
        awaitTag(() -> {
            for (JSONObject log : backend.locks.logs) {
                if (log.getIntValue("lockId") == device.id && log.getIntValue("status") == 1 && log.getIntValue("useType") == 8) return true;
            }
            return false;
        });

        click(screen, R.id.layout_type_authorized);
        // Authorisation passes the lock id as a string extra, so it is compared with the device id
        // in decimal text.
        assertEquals(String.valueOf(device.id), started(LockAuthActivity.class).getStringExtra("lockId"));

        click(screen, R.id.layout_type_unbind);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the unbind dialog clears the owner on the backend asynchronously; an owner of
        // 0 is the unbound state the test waits for.
        waitFor(() -> device.owner == 0);
    }

    @Test
    public void theComposersHandBackTheirPictures() throws Exception {
        InkScreenActivity screen = inkScreen();

        // Template 3: its own QR code takes the new address.
        ModeActivity mode = compose(screen, R.id.layout_select_mode, R.id.iv_mode_three, ModeActivity.class);
        // Tapping template 3's QR image opens a menu whose update option leads to a text input
        // dialog.
        click(mode, R.id.iv_three_qr_code);
        pressInDialog(mode.getString(R.string.update_text));
        // Time is advanced 600 ms before the input dialog is looked up, so that dialog has been
        // shown.
        passTime(600);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etName)).setText("https://example.org/menu");
        pressInDialog(mode.getString(R.string.confirm));
        // The image is compared pixel by pixel with a fresh QR of the same address at 64 dp, so
        // both size and content must match.
        Bitmap qr = ((BitmapDrawable) ((ImageView) mode.findViewById(R.id.iv_three_qr_code)).getDrawable()).getBitmap();
        assertTrue(qr.sameAs(ModeActivity.createQRImage("https://example.org/menu", ConvertUtils.dp2px(mode, 64))));

        // The text composer opens straight from its button, hence a mode of 0.
        TextActivity text = compose(screen, R.id.layout_fount, 0, TextActivity.class);
        ((EditText) text.findViewById(R.id.tv_text)).setText("Olivia Owner");
        // The style list fills after typing; time is advanced and the list polled before its first
        // row is tapped.
        passTime(600);
        waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) text.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        tapRow(text.findViewById(R.id.recycler_view), 0);
        // Clearing the shared bitmap before saving means the non-null check below can only pass if
        // saving stored a new picture.
        App.getInstance().setBitmap(null);
        click(text, R.id.tv_save);
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        assertNotNull(App.getInstance().getBitmap());

        // The permissions are granted before the photo composer opens, so its picture flow runs
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoActivity photo = compose(screen, R.id.layout_img, 0, PhotoActivity.class);
        click(photo, R.id.rdo_img_menu_3);
        // A 600x400 dark grey picture named portrait.png is supplied through cropPicture as the
        // composer's chosen photo.
        cropPicture(photo, "portrait.png", 600, 400, Color.DKGRAY);
        waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) photo.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        tapRow(photo.findViewById(R.id.recycler_view), 0);
        // As with the text composer, clearing first makes the later non-null check prove the save.
        App.getInstance().setBitmap(null);
        click(photo, R.id.tv_save);
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        assertNotNull(App.getInstance().getBitmap());
    }
}
