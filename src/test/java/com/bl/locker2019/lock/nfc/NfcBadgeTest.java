package com.bl.locker2019.lock.nfc;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.nfc.tech.NfcA;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.badge.BadgeActivity;
import com.bl.locker2019.activity.badge.BadgeListActivity;
import com.bl.locker2019.activity.badge.BrushActivity;
import com.bl.locker2019.activity.badge.ImageActivity;
import com.bl.locker2019.activity.badge.WorkCardDetailActivity;
import com.bl.locker2019.activity.badge.phone.Image2Activity;
import com.bl.locker2019.activity.lock.BadgeLockActivity;
import com.bl.locker2019.activity.lock.nfc.NFCAddActivity;
import com.bl.locker2019.activity.user.info.EditNameActivity;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.backend.State;
import com.bl.stubs.nfctag.InkScreen;
import com.ixlatix.locksdk.LockControlSdk;
import com.ixlatix.locksdk.SdkSpecCreator;

import org.apache.commons.codec.binary.Hex;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The e-ink badge (TN-3.7, panel 0xC2, black then red layer of 240x416) and an NFC screen lock
 * (0xB4): an image made in an editor is pushed whole to the tag.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NfcBadgeTest extends NfcTest {
    private static final String MAC = "04B1B2B3B4B501";

    private BadgeActivity badge() throws Exception {
        signInWithDevices(Seed.OWNER);
        NFCAddActivity add = launch(NFCAddActivity.class);
        forgetStarted();
        tap(add, new InkScreen(Hex.decodeHex(MAC), (byte) 0xC2), NfcA.class.getName());
        return next(BadgeActivity.class);
    }

    /**
     * Enter in the mode dialog an editor shows (SelectModelDialog); the editor then starts the badge
     * screen, which Android brings back to the front (singleTask) with the new picture.
     */
    private static void chooseMode(FragmentActivity editor, BadgeActivity badge) {
        DialogFragment modes = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("SelectModelDialog");
        assertNotNull("no mode dialog", modes);
        assertTrue(modes.getDialog().findViewById(R.id.btn_enter).performClick());
        settle();
        Intent back = started(BadgeActivity.class);
        ActivityInfo info = ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getApplication().getPackageManager(), "getActivityInfo",
                ReflectionHelpers.ClassParameter.from(ComponentName.class, back.getComponent()),
                ReflectionHelpers.ClassParameter.from(int.class, 0));
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(badge);
        instrumentation.callActivityOnNewIntent(badge, back);
        instrumentation.callActivityOnResume(badge);
        settle();
    }

    @Test
    public void aTextBadgeIsPushedWholeAndTheBadgeRenamed() throws Exception {
        BadgeActivity badge = badge();
        click(badge, R.id.btn_text);
        BrushActivity brush = launch(BrushActivity.class, started(BrushActivity.class));
        // A card with no text yet is drawn at the badge's size.
        click(brush, R.id.tv_more);
        assertEquals(240, BadgeActivity.selectBg.getWidth());
        assertEquals(416, BadgeActivity.selectBg.getHeight());
        chooseMode(brush, badge);
        assertNotNull(BadgeActivity.sendBitmap);

        click(badge, R.id.btn_push);
        State.Device device = backend.state.byBarcode("BD0000000001");
        // A badge of another panel refuses the picture; the dialog asks for the phone to be held
        // there again, and the next tap writes it.
        tap(badge, new InkScreen(Hex.decodeHex(MAC), (byte) 0xC3), NfcA.class.getName());
        awaitTag(() -> logged(device, 3));
        InkScreen tag = new InkScreen(Hex.decodeHex(MAC), (byte) 0xC2);
        tap(badge, tag, NfcA.class.getName());
        awaitTag(() -> tag.image() != null);
        byte[] black = badge.bitmapToBytes(BadgeActivity.sendBitmap, false, 240, 416);
        byte[] red = badge.bitmapToBytesRed(BadgeActivity.sendBitmap, false, 240, 416);
        byte[] expected = Arrays.copyOf(black, black.length + red.length);
        System.arraycopy(red, 0, expected, black.length, red.length);
        assertArrayEquals(expected, tag.image());
        waitFor(() -> logged(device, 1));

        click(badge, R.id.btn_edit_name);
        Intent edit = started(EditNameActivity.class);
        EditNameActivity name = launch(EditNameActivity.class, edit);
        ((EditText) name.findViewById(R.id.et_name)).setText("Desk badge");
        click(name, R.id.tv_save);
        returnResult(name, badge, edit);
        waitFor(() -> "Desk badge".equals(device.names.get(device.owner)));
    }

    /** Whether the badge's log holds a badge write (use type 8) with this status: 1 written, 3 failed. */
    private boolean logged(State.Device device, int status) {
        for (JSONObject log : backend.locks.logs) {
            if (log.getIntValue("lockId") == device.id && log.getIntValue("status") == status && log.getIntValue("useType") == 8) return true;
        }
        return false;
    }

    @Test
    public void theGalleriesHandAPictureToTheBadge() throws Exception {
        BadgeActivity badge = badge();
        click(badge, R.id.btn_img);
        ImageActivity art = launch(ImageActivity.class, started(ImageActivity.class));
        tapRow(art.findViewById(R.id.recycler_img), 0);
        chooseMode(art, badge);
        assertNotNull(BadgeActivity.sendBitmap);

        // The phone-case gallery: nothing starts it.
        BadgeActivity.sendBitmap = null;
        Image2Activity cases = launch(Image2Activity.class);
        tapRow(cases.findViewById(R.id.recycler_img), 1);
        chooseMode(cases, badge);
        assertNotNull(BadgeActivity.sendBitmap);

        // A work card, filled in, is drawn at the badge's size with its fields on it.
        BadgeActivity.sendBitmap = null;
        click(badge, R.id.btn_card);
        BadgeListActivity cards = launch(BadgeListActivity.class, started(BadgeListActivity.class));
        Fragment workCards = cards.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("position") == 1).findFirst().get();
        tapRow(workCards.getView().findViewById(R.id.recycler_img), 5);
        WorkCardDetailActivity work = launch(WorkCardDetailActivity.class, started(WorkCardDetailActivity.class));
        ((EditText) work.findViewById(R.id.et_1)).setText("Ann Lee");
        click(work, R.id.tv_more);
        Bitmap blank = Bitmap.createBitmap(240, 416, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertEquals(240, BadgeActivity.selectBg.getWidth());
        assertEquals(416, BadgeActivity.selectBg.getHeight());
        assertFalse(BadgeActivity.selectBg.sameAs(blank));
        chooseMode(work, badge);
        assertNotNull(BadgeActivity.sendBitmap);
    }

    /** The NFC screen lock page (LockNfcInfoActivity's push button, hidden by a blanked product test). */
    @Test
    public void aPictureIsPushedToAnNfcScreenLock() throws Exception {
        signIn(Seed.OWNER);
        State.Device lock = backend.state.byBarcode("NF0000000001");
        BadgeLockActivity screen = launch(BadgeLockActivity.class, new Intent(RuntimeEnvironment.getApplication(), BadgeLockActivity.class)
                .putExtra("protocol", lock.protocol).putExtra("lockKey", lock.lockKey).putExtra("mac", lock.mac)
                .putExtra("lockId", String.valueOf(lock.id)).putExtra("name", lock.name));
        tapRow(screen.findViewById(R.id.recycler_list), 0, R.id.iv_image);
        InkScreen tag = new InkScreen(Hex.decodeHex(lock.mac), (byte) 0xB4);
        tap(screen, tag, NfcA.class.getName());
        awaitTag(() -> tag.image() != null);
        // The screen hands the SDK both its packed 300x200 layer and the 200x200 picture; the SDK sends
        // the black and red layers of the picture, the one given last.
        SdkSpecCreator sdk = LockControlSdk.init(screen).initSpec()
                .bitmapData(ReflectionHelpers.getField(screen, "mBitmapData"), 200, 200);
        byte[] sent = ReflectionHelpers.getField(sdk, "refreshData");
        assertArrayEquals(sent, Arrays.copyOf(tag.image(), sent.length));
    }
}
