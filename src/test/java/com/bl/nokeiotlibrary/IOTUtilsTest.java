/*
 * Checks that IOTUtils.resetDevice, on a type 7 BLE connection, empties the lock's password groups
 * and fingerprints. Before each test an IotCloud is started with "dev-1" and ServerAPIClient is
 * pointed at its url, the BleLock and GlobalParameterUtils are given the same key, and BLEService
 * is started with the lock's device. Every broadcast on "com.nokelock.y.ble_data" is recorded in
 * parsed, and the tests wait on parsed through await, which keeps running the main looper because
 * cloud answers come on other threads.
 */
package com.bl.nokeiotlibrary;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bl.blelibrary.BLEService;
import com.bl.blelibrary.WLSAPI;
import com.bl.blelibrary.utils.ConvertUtils;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.nokeiotlibrary.http.ServerAPIClient;
import com.bl.stubs.blelock.BleLock;
import com.bl.stubs.iotcloud.IotCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * IOTUtils as the type 7 lock screens call it, against the IoT cloud stand-in and the BLE lock
 * stand-in: the cloud builds the frames, WLSAPI.SEND_CMD writes them, the lock's answers go back to
 * the cloud to be parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class IOTUtilsTest {

    /**
     * The cloud gets this key for "dev-1", while the lock and GlobalParameterUtils get it written
     * twice in a row, so changing it here changes all three.
     */
    private static final String LOCK_KEY = "0011223344556677";

    /**
     * Each entry is the msgId extra, a colon and the result extra: msgId 5 with result "03"
     * becomes "5:03", and a missing msgId shows as -1.
     */
    private final List<String> parsed = new CopyOnWriteArrayList<>();
    private IotCloud cloud;
    private BleLock lock;
    private ServiceController<BLEService> service;
    private Activity activity;

    @Before
    public void connect() throws Exception {
        cloud = new IotCloud(0);
        cloud.addLock("dev-1", LOCK_KEY, "12345678");
        // Set before NokeLibrary.init and any IOTUtils call, so that every request in the test
        // reaches this cloud.
        ServerAPIClient.SERVER_URL = cloud.url();
        lock = new BleLock("C0:FF:EE:00:00:07", "LOCK-07", ConvertUtils.hexString2Bytes(LOCK_KEY + LOCK_KEY), "12345678");

        Context app = RuntimeEnvironment.getApplication();
        NokeLibrary.init(app);
        // Registered before any command goes out, so that the answer to GET_LOCK_STATUS below is
        // already recorded.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                parsed.add(intent.getIntExtra("msgId", -1) + ":" + intent.getStringExtra("result"));
            }
        }, new IntentFilter("com.nokelock.y.ble_data"));
        // "dev-1" has to match the device id the cloud was given above.
        IOTUtils.setData(1, "dev-1");
        GlobalParameterUtils.getInstance().setType(7);
        GlobalParameterUtils.getInstance().setKey(ConvertUtils.hexString2Bytes(LOCK_KEY + LOCK_KEY));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        service = Robolectric.buildService(BLEService.class,
                new Intent().putExtra("CONNECT_DEVICE", lock.device())).create().startCommand(0, 1);
        // Idling lets the service finish connecting; the state must read 7 before any command is
        // sent.
        idle();
        assertEquals(7, BLEService.getConnectState());

        // As LockInfoActivity does on connecting: the lock answers without the token it expects,
        // and the cloud learns the token from that answer.
        WLSAPI.GET_LOCK_STATUS();
        await(() -> parsed.contains("5:03"));
    }

    @After
    public void disconnect() {
        // Both are torn down after each test, so no connection or server carries over into the
        // next.
        service.destroy();
        cloud.stop();
    }

    @Test
    public void resetDeviceWipesTheLock() {
        // Seeding one password group and one fingerprint makes the emptiness checks below show a
        // wipe, not a lock that was empty to begin with.
        lock.passwordGroups.put(1, "11223344");
        lock.fingerprints.add(1);

        IOTUtils.resetDevice(activity);
        // The lock's collections are only checked once the reset's answer, msgId 15 with result
        // "00", has been parsed.
        await(() -> parsed.contains("15:00"));
        assertTrue(lock.passwordGroups.isEmpty());
        assertTrue(lock.fingerprints.isEmpty());
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (the cloud answers on other threads).
     */
    private void await(BooleanSupplier condition) {
        // The condition is checked after each idle, so one that already holds returns at once;
        // past 5000 ms the loop fails with "timed out".
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
