/*
 * Opens the "Front door" lock screen from Home and checks each way of opening and closing against
 * the lock object and the server's log list. The log count is taken before the first action, and
 * each new entry is checked against that count. assertLogged() checks the newest entry's status,
 * useType 0, the owner's uid and the lock's server id.
 */
package com.bl.locker2019.lock.ble;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.LockInfoActivity;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.blelock.BleLock;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock screen (Home grid → LockInfoActivity) against the BLE lock stand-in: each way of opening
 * and closing, with what the screen shows and what the server is told.
 */
public class LockInfoTest extends LockScreenTest {

    @Test
    public void opensClosesOpensByShakeAndRemotelyLoggingEach() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is registered with the sensor manager before the screen opens.
        sensors.addSensor(accelerometer);
        LockInfoActivity screen = fromHome("Front door");
        int logs = logs().size();

        tap(screen, R.id.tv_open_lock);
        until(LockScreenTest::scanning);
        lock.advertise();
        until(() -> string(R.string.lock_open_success).equals(text(screen, R.id.tv_bluetooth)));
        assertTrue(lock.open);
        // Opening also fills the battery field, here with 80%.
        assertEquals("80%", text(screen, R.id.txt_electric));
        until(() -> logs().size() == logs + 1);
        assertLogged(1);

        // Three seconds pass on the clock before closing, and again before shaking.
        run(3000);
        tap(screen, R.id.btn_close_lock);
        until(() -> string(R.string.close_lock_success).equals(text(screen, R.id.tv_bluetooth)));
        assertFalse(lock.open);
        until(() -> logs().size() == logs + 2);
        assertLogged(0);

        run(3000);
        tap(screen, R.id.chk_sensor);
        // A reading of 30 on the y axis, with gravity on z, is the shake that opens the lock once
        // chk_sensor is on.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 30f, 9.8f}).build());
        run(0);
        until(() -> lock.open);
        until(() -> logs().size() == logs + 3);
        assertLogged(1);

        tapText(screen, string(R.string.remote_open_lock));
        until(() -> string(R.string.gps_unlock_success, "BL0000000001").equals(toast()));
        // The remote open is already logged when its toast shows, so the count is checked
        // directly, at four above the start.
        assertEquals(logs + 4, logs().size());
        assertLogged(1);
    }

    @Test
    public void lockRefusesAWrongPasswordAndTheFailureIsShownAndLogged() {
        // This lock expects 87654321 while the app holds the seed's password, so it refuses and
        // the log gets status 3.
        lock = new BleLock(MAC, "BL-P1", KEY, "87654321");
        LockInfoActivity screen = fromHome("Front door");
        int logs = logs().size();
        tap(screen, R.id.tv_open_lock);
        until(LockScreenTest::scanning);
        lock.advertise();
        until(() -> dialogShows(string(R.string.lock_open_failed)));
        assertFalse(lock.open);
        until(() -> logs().size() == logs + 1);
        assertLogged(3);
    }

    @Test
    public void lostLinkIsShownAndTheNextOpenConnectsAgainForANewToken() {
        LockInfoActivity screen = connected("Front door");
        // The lock is marked closed first, so the final wait proves a new open after reconnecting.
        lock.open = false;
        lock.dropLink();
        until(() -> string(R.string.disconnected).equals(text(screen, R.id.tv_bluetooth)));
        assertTrue(dialogShows(string(R.string.connect_failed)));

        tap(screen, R.id.tv_open_lock);
        until(LockScreenTest::scanning);
        lock.advertise();
        until(() -> lock.open);
    }

    private List<JSONObject> logs() {
        return backend.locks.logs;
    }

    private void assertLogged(int status) {
        // Reads the newest log. As these tests use them, status 1 is opened, 0 is closed and 3 is
        // refused.
        JSONObject log = logs().get(logs().size() - 1);
        assertEquals(status, log.getIntValue("status"));
        assertEquals(0, log.getIntValue("useType"));
        assertEquals(backend.state.byAccount(Seed.OWNER).id, log.getIntValue("uid"));
        assertEquals(backend.state.byBarcode("BL0000000001").id, log.getIntValue("lockId"));
    }
}
