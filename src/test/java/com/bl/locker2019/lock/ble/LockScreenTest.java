package com.bl.locker2019.lock.ble;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blelibrary.BLEService;
import com.bl.blelibrary.utils.ConvertUtils;
import com.bl.locker2019.BackendTest;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.home.HomeFragment;
import com.bl.locker2019.activity.lock.LockInfoActivity;
import com.bl.locker2019.utils.SPUtils;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.blelock.BleLock;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the BLE lock screen tests: the owner signed in, Bluetooth on and granted, the seeded lock
 * "Front door" (BL0000000001) played by the BLE lock stand-in with the seed's MAC, key and password,
 * and the steps a person takes. The clock is Robolectric's: run() moves it on while the server's
 * answers arrive; started and stopped services (BLEService) are created and destroyed as Android
 * would.
 */
public abstract class LockScreenTest extends BackendTest {

    static final String MAC = "C1:D2:E3:F4:05:01";
    static final byte[] KEY = ConvertUtils.hexString2Bytes("000102030405060708090A0B0C0D0E0F");
    static final String PASSWORD = "12345678";
    /**
     * The seeded BR38 lock "Back door" (BL0000000003).
     */
    static final String BR38_MAC = "C1:D2:E3:F4:05:03";
    static final byte[] BR38_KEY = ConvertUtils.hexString2Bytes("909192939495969798999A9B9C9D9E9F");
    static final String BR38_PASSWORD = "56785678";
    /**
     * The seeded M3 lock "Side gate" (BL0000000004).
     */
    static final String M3_MAC = "C1:D2:E3:F4:05:04";
    static final byte[] M3_KEY = ConvertUtils.hexString2Bytes("A0A1A2A3A4A5A6A7A8A9AAABACADAEAF");
    static final String M3_PASSWORD = "34563456";

    protected BleLock lock;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private ServiceController<BLEService> service;

    @Before
    public void bluetooth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        lock = new BleLock(MAC, "BL-P1", KEY, PASSWORD);
        signIn(Seed.OWNER);
        // The first-run guide of the lock screen has been seen.
        new SPUtils(RuntimeEnvironment.getApplication(), "bluetoothGuide").putBoolean("isFirst", false);
    }

    @After
    public void closeScreens() {
        ActivityController<?> top = top();
        if (top != null) top.pause().stop();
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) screens.get(i).destroy();
        }
        if (service != null) service.destroy();
        service = null;
    }

    /**
     * Opens a screen over the one on top, which pauses and stops as Android does it.
     */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<?> below = top();
        if (below != null) below.pause();
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        if (below != null) below.stop();
        screens.add(controller);
        run(0);
        return controller.get();
    }

    private ActivityController<?> top() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) return screens.get(i);
        }
        return null;
    }

    /**
     * A screen that finished goes: the one below gets its result (as it stood at finish()) if it
     * asked for one, and comes back to the front.
     */
    private void leave() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> finished = screens.get(i);
            Activity a = finished.get();
            if (!a.isFinishing() || a.isDestroyed()) continue;
            if (finished != top()) {
                finished.destroy();
                continue;
            }
            int code = shadowOf(a).getResultCode();
            Intent data = shadowOf(a).getResultIntent();
            finished.pause();
            for (int j = i - 1; j >= 0; j--) {
                ActivityController<?> below = screens.get(j);
                if (below.get().isDestroyed()) continue;
                try {
                    shadowOf(below.get()).receiveResult(a.getIntent(), code, data);
                } catch (RuntimeException notStartedForResult) {
                    // started with startActivity: no result
                }
                if (!below.get().isFinishing()) below.restart().resume();
                break;
            }
            finished.stop().destroy();
        }
    }

    /**
     * Opens the screen that the app last asked Android to start.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertTrue("started " + intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        return open(expected, intent);
    }

    /**
     * The Home grid → the device with this name, as a tap opens it.
     */
    protected LockInfoActivity fromHome(String name) {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        HomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        RecyclerView grid = home.getView().findViewById(R.id.ry_view);
        until(() -> withText(grid, name) != null);
        View item = withText(grid, name);
        while (item.getParent() != grid) item = (View) item.getParent();
        item.performClick();
        return follow(LockInfoActivity.class);
    }

    /**
     * Moves the clock on by millis, in steps, with real time for the server between them.
     */
    protected void run(long millis) {
        for (long t = 0; t <= millis; t += 100) {
            step();
        }
    }

    /**
     * Runs the clock (20 s at most) until the condition holds.
     */
    protected void until(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) return;
            step();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * Like until(), with the clock standing still: only what is due now runs (and the server's answers).
     */
    protected void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) return;
            runDue();
            pause();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private void step() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        runDue();
        pause();
    }

    /**
     * Runs the main looper's due tasks one by one, letting finished screens go after each.
     */
    private void runDue() {
        leave();
        services();
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        while (!looper.isIdle()) {
            looper.runOneTask();
            leave();
            services();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(4);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void services() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStoppedService()) != null) {
            if (service != null && isBle(intent)) {
                service.destroy();
                service = null;
            }
        }
        while ((intent = app.getNextStartedService()) != null) {
            if (!isBle(intent)) continue;
            if (service == null) service = Robolectric.buildService(BLEService.class, intent).create();
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    private static boolean isBle(Intent intent) {
        return intent.getComponent() != null && intent.getComponent().getClassName().equals(BLEService.class.getName());
    }

    /**
     * True while an app screen scans for BLE devices.
     */
    protected static boolean scanning() {
        return !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty();
    }

    /**
     * Taps the view with this id on the screen.
     */
    protected void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull("no view " + screen.getResources().getResourceEntryName(id), view);
        assertTrue(view.isShown());
        view.performClick();
        run(0);
    }

    /**
     * Taps the view showing this text (a row, a button) in the topmost dialog.
     */
    protected void tapInDialog(String text) {
        Dialog dialog = dialogWith(d -> withText(d.getWindow().getDecorView(), text) != null);
        clickable(dialog.getWindow().getDecorView(), text, false).performClick();
        run(0);
    }

    /**
     * The topmost showing dialog that holds what is looked for (a loading spinner may lie above it).
     */
    private static Dialog dialogWith(java.util.function.Predicate<Dialog> holds) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && holds.test(shown.get(i))) return shown.get(i);
        }
        throw new AssertionError("no dialog holds it");
    }

    /**
     * Taps (or presses long) the list row showing this text, on its part that takes taps.
     */
    protected void tapRow(Activity screen, String text, int part, boolean longPress) {
        View view = withText(screen.getWindow().getDecorView(), text);
        assertNotNull("no row \"" + text + "\"", view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        View target = view.findViewById(part);
        if (longPress) target.performLongClick();
        else target.performClick();
        run(0);
    }

    protected void tapInDialog(int id) {
        dialogWith(d -> d.findViewById(id) != null).findViewById(id).performClick();
        run(0);
    }

    protected void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected void typeInDialog(int id, String text) {
        ((TextView) dialogWith(d -> d.findViewById(id) != null).findViewById(id)).setText(text);
    }

    /**
     * True when a dialog on screen shows this text.
     */
    protected static boolean dialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null) return true;
        }
        return false;
    }

    protected static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /**
     * Opens the lock screen from Home and lets it connect to the lock (which opens it).
     */
    protected LockInfoActivity connected(String name) {
        LockInfoActivity screen = fromHome(name);
        tap(screen, R.id.tv_open_lock);
        until(LockScreenTest::scanning);
        lock.advertise();
        until(() -> lock.open);
        run(1500);
        return screen;
    }
}
