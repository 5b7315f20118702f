/*
 * Covers the lock's open guard, the Wi-Fi and app pickers, an IoT-cloud lock and the sensor scan,
 * each by opening screens and acting as a user would. The guard tests read the chosen open type
 * from shared preferences, under the MAC joined with KEY_OF. The IoT test runs a local IotCloud,
 * points the server client at it and stops it in finally. dynamicPassword() opens and closes the
 * dynamic-code screen to read one 8-digit code, and keys() taps a run of keypad buttons, draining
 * the main looper after each.
 */
package com.bl.locker2019.lock.ble;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.alibaba.fastjson.JSONObject;
import com.bl.blelibrary.utils.ConvertUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.LockInfoActivity;
import com.bl.locker2019.activity.lock.password.DynamicPasswordActivity;
import com.bl.locker2019.activity.lock.password.add.AddPasswordActivity;
import com.bl.locker2019.activity.lock.safe.LockSafeActivity;
import com.bl.locker2019.activity.lock.safe.PasswordNumberActivity;
import com.bl.locker2019.activity.lock.wifi.AppPackageActivity;
import com.bl.locker2019.activity.lock.wifi.LockWifiActivity;
import com.bl.locker2019.activity.user.neb.NebTestActivity;
import com.bl.locker2019.app.App;
import com.bl.nokeiotlibrary.IOTUtils;
import com.bl.nokeiotlibrary.http.ServerAPIClient;
import com.bl.stubs.blelock.BleLock;
import com.bl.stubs.iotcloud.IotCloud;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rest of the BLE lock side: the open guard and its password, the Wi-Fi and app pickers, the
 * type-7 (IoT cloud) lock, and the sensor scan.
 */
public class LockExtrasTest extends LockScreenTest {

    /**
     * Suffix of the preference key; the full key is the lock's MAC followed by this text.
     */
    private static final String KEY_OF = "com.nokelock.y.activity.openTpye";

    @Test
    public void openGuardIsSetAndLeftOnlyWithItsPassword() {
        Context app = RuntimeEnvironment.getApplication();
        LockSafeActivity safe = open(LockSafeActivity.class, new Intent(app, LockSafeActivity.class).putExtra("mac", MAC));
        tap(safe, R.id.btn_type_password);
        PasswordNumberActivity set = follow(PasswordNumberActivity.class);
        assertEquals(string(R.string.please_set_unlock_pwd), text(set, R.id.tv_hint));
        // Eight presses enter the password 1984 twice, once as the entry and once as the
        // confirmation. Afterwards the stored open type is 2.
        keys(set, R.id.tv_one, R.id.tv_nine, R.id.tv_eight, R.id.tv_four, R.id.tv_one, R.id.tv_nine, R.id.tv_eight, R.id.tv_four);
        until(set::isFinishing);
        assertEquals(2, UtilSharedPreference.getIntValue(app, MAC + KEY_OF));

        tap(safe, R.id.btn_type_not);
        PasswordNumberActivity check = follow(PasswordNumberActivity.class);
        // A wrong entry, 1234, brings the error toast and the screen stays open. Only 1984
        // finishes it and clears the open type to 0.
        keys(check, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four);
        assertEquals(string(R.string.pwd_error_agein_enter), toast());
        keys(check, R.id.tv_one, R.id.tv_nine, R.id.tv_eight, R.id.tv_four);
        until(check::isFinishing);
        assertEquals(string(R.string.pwd_correct), toast());
        assertEquals(0, UtilSharedPreference.getIntValue(app, MAC + KEY_OF));
    }

    /** Fingerprint was chosen and then its prints were removed: leaving it asks for the lock-screen credential. */
    @Test
    public void aFingerprintGuardThatCanNoLongerBeUsedIsLeftWithTheLockScreenCredential() {
        Context app = RuntimeEnvironment.getApplication();
        // Open type 1 is stored beforehand and the device is marked secure. Choosing a new guard
        // then starts the system's confirm-credential screen instead of the keypad.
        UtilSharedPreference.saveInt(app, MAC + KEY_OF, 1);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        LockSafeActivity safe = open(LockSafeActivity.class, new Intent(app, LockSafeActivity.class).putExtra("mac", MAC));
        tap(safe, R.id.btn_type_password);
        Intent confirm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, confirm.getAction());
        // The confirmation is answered with RESULT_OK by hand; only after that does the keypad
        // screen start.
        shadowOf(safe).receiveResult(confirm, Activity.RESULT_OK, null);
        PasswordNumberActivity set = follow(PasswordNumberActivity.class);
        keys(set, R.id.tv_one, R.id.tv_nine, R.id.tv_eight, R.id.tv_four, R.id.tv_one, R.id.tv_nine, R.id.tv_eight, R.id.tv_four);
        until(set::isFinishing);
        assertEquals(2, UtilSharedPreference.getIntValue(app, MAC + KEY_OF));
    }

    @Test
    public void wifiAndAppPickersHandBackTheChoice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ScanResult office = new ScanResult();
        office.SSID = "Office";
        ShadowWifiManager wifi = shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE));
        wifi.setScanResults(Collections.singletonList(office));
        LockWifiActivity networks = open(LockWifiActivity.class, new Intent(app, LockWifiActivity.class));
        // The scan result set above reaches the screen only through this broadcast, which is
        // handled on the next looper run.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        run(0);
        tapText(networks, "Office");
        typeInDialog(R.id.etName, "secret-1");
        tapInDialog(string(R.string.confirm));
        // The clock stands still here, so only tasks already due run until the screen finishes
        // with the SSID and password in its result.
        await(networks::isFinishing);
        assertEquals("Office", shadowOf(networks).getResultIntent().getStringExtra("ssidString"));
        assertEquals("secret-1", shadowOf(networks).getResultIntent().getStringExtra("passwordString"));

        PackageInfo notes = new PackageInfo();
        notes.packageName = "org.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        // An installed package labelled "Notes" gives the app list a row. Tapping it finishes the
        // picker at once, with the package name in the result.
        shadowOf(app.getPackageManager()).installPackage(notes);
        AppPackageActivity apps = open(AppPackageActivity.class, new Intent(app, AppPackageActivity.class));
        tapText(apps, "Notes");
        assertTrue(apps.isFinishing());
        assertEquals("org.example.notes", shadowOf(apps).getResultIntent().getStringExtra("packName"));
    }

    @Test
    public void iotLockOpensOnItsScreenAndTheCloudGivesItsPasswords() throws Exception {
        IotCloud cloud = new IotCloud(0);
        try {
            // The cloud entry and the lock built below share one key and password, so the lock
            // that the "Garage" screen reaches matches the cloud's record.
            cloud.addLock("IOT000000001", "20E944A6F321D02E10EFCD020546FEFA", "13572468");
            ServerAPIClient.SERVER_URL = cloud.url();
            lock = new BleLock("C1:D2:E3:F4:05:07", "SH-7", ConvertUtils.hexString2Bytes("20E944A6F321D02E10EFCD020546FEFA"), "13572468");
            LockInfoActivity screen = fromHome("Garage");
            // Logs are counted from here, so the single new entry checked below is the one this
            // open adds: status 1 and the IoT lock's server id.
            int logs = backend.locks.logs.size();
            tap(screen, R.id.tv_open_lock);
            until(LockScreenTest::scanning);
            lock.advertise();
            until(() -> lock.open);
            until(() -> backend.locks.logs.size() == logs + 1);
            JSONObject log = backend.locks.logs.get(logs);
            assertEquals(1, log.getIntValue("status"));
            assertEquals(backend.state.byBarcode("IO0000000001").id, log.getIntValue("lockId"));

            // The same lock in the same 5-minute step gets the same code (read again if a step ended in between).
            String code = dynamicPassword(), again = dynamicPassword();
            // Two reads that differ mean a step boundary fell between them. One more read after
            // the later code must then match that code.
            if (!again.equals(code)) {
                code = again;
                again = dynamicPassword();
            }
            assertEquals(code, again);

            Context app = RuntimeEnvironment.getApplication();
            AddPasswordActivity add = open(AddPasswordActivity.class, new Intent(app, AddPasswordActivity.class)
                    .putExtra("lockId", String.valueOf(backend.state.byBarcode("IO0000000001").id)).putExtra("name", "Courier"));
            // Saving the six-digit password for "Courier" sends it to the lock as its key password
            // before the add screen finishes.
            type(add, R.id.txt_password, "246802");
            tap(add, R.id.btn_add);
            tap(add, R.id.btn_save);
            until(() -> "246802".equals(lock.keyPassword));
            until(add::isFinishing);
            // Its limit reaches the lock: every day, from now, no end.
            until(() -> lock.limits.containsKey("2:0"));
            Object[] limit = lock.limits.get("2:0");
            assertEquals(255, limit[0]);
            // The start time is compared with the wall clock, allowing up to 60 seconds between
            // the app writing it and this check.
            assertTrue(Math.abs((Long) limit[1] - System.currentTimeMillis() / 1000) < 60);
            assertEquals(0L, limit[2]);

            cloud.addLock("IOT000000002", "3019A9799326117E4ED493E453F6E0DA", "24681357");
            // A second lock, with its own key and password, becomes the user's IoT data, and the
            // code computed for it must differ from the first lock's.
            IOTUtils.setData(App.getInstance().getUserBean().getId(), "IOT000000002");
            assertNotEquals(code, dynamicPassword());
        } finally {
            // Runs even when an assertion fails, so no cloud is left running into the next test.
            cloud.stop();
        }
    }

    @Test
    public void sensorScanListsEachSensorsReadings() {
        NebTestActivity sensors = open(NebTestActivity.class, new Intent(RuntimeEnvironment.getApplication(), NebTestActivity.class));
        until(LockScreenTest::scanning);
        BleLock sensor = new BleLock("7C:BE:6B:00:06:C9", "Kaiconn", KEY, PASSWORD);
        // Manufacturer data 88 99 …: temperature 25.3 ℃ (253) and humidity 60.5 % (605), low byte first, then power.
        byte[] record = {2, 0x01, 0x06, 14, (byte) 0xFF, (byte) 0x88, (byte) 0x99, 0, 0, 0, 0, 0, 0,
                (byte) 0xFD, 0x00, 0x5D, 0x02, 90};
        sensor.advertise(record);
        run(0);
        assertTrue(withText(sensors.getWindow().getDecorView(), "温度:25.3℃") != null);
        assertTrue(withText(sensors.getWindow().getDecorView(), "湿度:60.5%") != null);
        // Another advertisement updates the same row.
        record[13] = (byte) 0xFE;
        sensor.advertise(record);
        run(0);
        assertTrue(withText(sensors.getWindow().getDecorView(), "温度:25.4℃") != null);
    }

    private String dynamicPassword() {
        DynamicPasswordActivity dynamic = open(DynamicPasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(), DynamicPasswordActivity.class));
        // The code may take a few looper steps to appear. It counts only once the field holds
        // exactly eight digits.
        until(() -> text(dynamic, R.id.txt_password).matches("\\d{8}"));
        String code = text(dynamic, R.id.txt_password);
        // The screen is finished and the looper run, so the base class lets it go before the next
        // call opens a new one.
        dynamic.finish();
        run(0);
        return code;
    }

    private void keys(android.app.Activity screen, int... keys) {
        for (int key : keys) {
            // run(0) after each press lets the app handle that key before the next one, like
            // separate taps.
            screen.findViewById(key).performClick();
            run(0);
        }
    }
}
