package com.bl.locker2019.lock.nfc;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bl.locker2019.BackendTest;
import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.GsonUtil;
import com.bl.stubs.nfctag.NfcTags;
import com.bl.stubs.nfctag.ShadowNdef;
import com.bl.stubs.nfctag.ShadowNdefFormatable;
import com.bl.stubs.nfctag.ShadowNfcA;
import com.bl.stubs.nfctag.ShadowTagTechnology;
import com.bl.stubs.nfctag.TagEngine;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screen tests with NFC: a phone whose NFC is on, and a tag held to it, delivered to the screen that
 * asked for tags (foreground dispatch) the way Android's NFC dispatcher does it.
 */
@Config(shadows = {ShadowTagTechnology.class, ShadowNfcA.class, ShadowNdef.class, ShadowNdefFormatable.class})
public abstract class NfcTest extends BackendTest {

    @Before
    public void nfcOn() {
        App.getInstance().initSdk(); // the agreement was accepted on this phone (WelcomeActivity)
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Holds the tag of engine (techs as Android lists them) to the phone while screen is in front: the
     * intent screen's foreground dispatch asked for, with the action Android picks (NDEF, then TECH, then
     * TAG, by the screen's filters and tech lists), reaches the screen through onNewIntent.
     */
    protected static void tap(Activity screen, TagEngine engine, String... techs) {
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication()));
        assertSame("the screen does not take tags", screen, nfc.getEnabledActivity());
        Tag tag = NfcTags.tag(engine, techs);
        Intent found = found(tag, engine.ndef(), nfc.getFilters(), nfc.getTechLists());
        assertNotNull("the screen's filters take no such tag", found);
        Intent intent = new Intent(shadowOf(nfc.getIntent()).getSavedIntent());
        intent.fillIn(found, Intent.FILL_IN_ACTION | Intent.FILL_IN_DATA);
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnNewIntent(screen, intent);
        instrumentation.callActivityOnResume(screen);
        settle();
    }

    /**
     * Signs the account in with the device list its home page stored (HomeFragment.setDeviceList): the
     * list the NFC screens look a tapped tag up in.
     */
    protected void signInWithDevices(String account) {
        int uid = signIn(account).getId();
        List<DeviceListBean> list = new ArrayList<>();
        UserModel.getDeviceList(uid).subscribe(result -> list.addAll(GsonUtil.getObjectList(
                JSON.toJSONString(result.getResult()), DeviceListBean.class)));
        waitFor(() -> !list.isEmpty());
        App.getInstance().getDaoSession().getDeviceListBeanDao().insertInTx(list);
    }

    /** Lets the main looper's clock run on by ms (delayed steps of the screens). */
    protected static void passTime(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** The screen the app last asked Android to start (taken off the queue), without opening it. */
    protected static Intent started(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Presses the confirm button of the app's yes/no dialog (EnterCloseDialogFragment) on screen. */
    protected static void confirm(FragmentActivity screen) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("EnterCloseDialogFragment");
        assertNotNull("no confirmation shown", dialog);
        assertTrue(dialog.getDialog().findViewById(R.id.btn_enter).performClick());
        settle();
    }

    /** Taps a radio button (it checks itself; no click listener of its own). */
    protected static void choose(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    /** Presses the button reading text on the dialog shown last (e.g. an AlertView). */
    protected static void pressInDialog(String text) {
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        assertTrue(button.performClick());
        settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays a list out and taps its row at position. */
    protected static void tapRow(RecyclerView list, int position) {
        tapRow(list, position, View.NO_ID);
    }

    /** Lays a list out and taps the view id (View.NO_ID: the row itself) of its row at position. */
    protected static void tapRow(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertTrue((id == View.NO_ID ? row : row.findViewById(id)).performClick());
        settle();
    }

    /** Hands the result a screen finished with to the screen that started it for a result. */
    protected static void returnResult(Activity from, Activity to, Intent started) {
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    /**
     * Answers the cropper that host just started: a picture of width x height in color, saved as name in
     * the cache, is what the gallery picked, and the cropper's result goes back to host.
     */
    protected static void cropPicture(Activity host, String name, int width, int height, int color) throws IOException {
        Intent cropping = started(CropImageActivity.class);
        CropImageActivity crop = launch(CropImageActivity.class, cropping);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(crop).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        returnResult(crop, host, cropping);
    }

    /**
     * Runs the main looper's clock on while a screen talks to a tag on its own thread (the SDK's
     * delays and polls), until the condition holds.
     */
    protected static void awaitTag(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("the tag did not get there", condition.getAsBoolean());
        settle();
    }

    /**
     * Opens a screen while NFC is off, then switches NFC on in the settings and comes back to the
     * screen.
     */
    protected static <T extends Activity> T withNfcOff(Callable<T> open) throws Exception {
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication()));
        nfc.setEnabled(false);
        T screen = open.call();
        nfc.setEnabled(true);
        new Instrumentation().callActivityOnPause(screen);
        new Instrumentation().callActivityOnResume(screen);
        return screen;
    }

    /** Forgets the screens started so far (e.g. the system settings a screen opens on start). */
    protected static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** NfcDispatcher.tryOverrides: the intent a foreground dispatch with these filters gets, or null. */
    private static Intent found(Tag tag, NdefMessage message, IntentFilter[] filters, String[][] techLists) {
        if (filters == null && techLists == null) {
            return NfcTags.intent(NfcAdapter.ACTION_TAG_DISCOVERED, tag);
        }
        if (message != null) {
            Intent ndef = NfcTags.intent(NfcAdapter.ACTION_NDEF_DISCOVERED, tag);
            NdefRecord first = message.getRecords()[0];
            if (first.toMimeType() != null) {
                ndef.setType(first.toMimeType());
            } else if (first.toUri() != null) {
                ndef.setData(first.toUri());
            }
            if (matches(ndef, filters, techLists != null)) {
                return ndef;
            }
        }
        if (techLists != null) {
            List<String> has = Arrays.asList(tag.getTechList());
            for (String[] list : techLists) {
                if (has.containsAll(Arrays.asList(list))) {
                    return NfcTags.intent(NfcAdapter.ACTION_TECH_DISCOVERED, tag);
                }
            }
        }
        Intent any = NfcTags.intent(NfcAdapter.ACTION_TAG_DISCOVERED, tag);
        return matches(any, filters, techLists != null) ? any : null;
    }

    private static boolean matches(Intent intent, IntentFilter[] filters, boolean hasTechFilter) {
        if (filters == null) {
            return !hasTechFilter;
        }
        for (IntentFilter filter : filters) {
            if (filter.match(RuntimeEnvironment.getApplication().getContentResolver(), intent, false, "nfc") >= 0) {
                return true;
            }
        }
        return false;
    }
}
