/*
 * Drives the fingerprint screens of a connected lock and checks two things after each action: the
 * ids enrolled on the lock and the server's fingerprint records. Each test first puts id 1 on the
 * lock and connects to "Front door", then works through one screen. The helpers read the server
 * records for BL0000000001 as "id name" strings, so a whole list can be compared as one string.
 */
package com.bl.locker2019.lock.ble;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.LockInfoActivity;
import com.bl.locker2019.activity.lock.fingerprint.AddFingerprintActivity;
import com.bl.locker2019.activity.lock.fingerprint.FingerprintListActivity;
import com.bl.locker2019.activity.lock.fingerprint.FingerprintSettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Fingerprints of the lock: enrolled at the lock with progress and recorded on the server, deleted,
 * the open-by-fingerprint mode, reset; and the settings screen.
 */
public class FingerprintsTest extends LockScreenTest {

    @Test
    public void fingerprintsAreEnrolledDeletedAndReset() {
        // The seed's "Right thumb" (id 1) is on the lock.
        lock.fingerprints.add(1);
        LockInfoActivity screen = connected("Front door");
        // The list is reached from the lock screen after connected() has opened the lock. The
        // "Right thumb" row appears only once the server's records arrive.
        tapText(screen, string(R.string.fingerprint_set));
        FingerprintListActivity list = follow(FingerprintListActivity.class);
        until(() -> withText(list.getWindow().getDecorView(), "Right thumb") != null);

        tap(list, R.id.tv_more);
        typeInDialog(R.id.etName1, "Left thumb");
        tapInDialog(string(R.string.confirm));
        AddFingerprintActivity enrol = follow(AddFingerprintActivity.class);
        // Placing a finger finishes the enrol screen. The new print then shows up as id 2 on the
        // lock and as "2 Left thumb" on the server, under the name typed in the dialog.
        lock.placeFinger();
        until(enrol::isFinishing);
        until(() -> fingerprints().contains("2 Left thumb"));
        assertTrue(lock.fingerprints.contains(2));
        until(() -> withText(list.getWindow().getDecorView(), "Left thumb") != null);

        tapRow(list, "Left thumb", R.id.layout_item, false);
        tapInDialog("OK");
        // Deleting the row leaves the server list as "[1 Right thumb]" and the lock's ids as
        // "[1]", so only the chosen print was removed.
        until(() -> fingerprints().equals("[1 Right thumb]"));
        assertEquals("[1]", lock.fingerprints.toString());

        tap(list, R.id.bt_check_zw);
        tapInDialog("打开通开模式");
        until(() -> lock.fingerprintMode == 1);

        // Clearing empties both the server list and the lock's ids, and also puts the
        // open-by-fingerprint mode back from 1 to 0.
        tap(list, R.id.btn_clear);
        tapInDialog("OK");
        until(() -> fingerprints().equals("[]"));
        assertTrue(lock.fingerprints.isEmpty());
        until(() -> lock.fingerprintMode == 0);
    }

    @Test
    public void settingsScreenCountsEnrolsChecksAndResets() {
        lock.fingerprints.add(1);
        connected("Front door");
        FingerprintSettingActivity setting = open(FingerprintSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FingerprintSettingActivity.class).putExtra("lockId", lockId()));
        // The count label is the fingerprint_number text followed by the count: "…1" here and "…2"
        // after one enrolment.
        until(() -> (string(R.string.fingerprint_number) + "1").equals(text(setting, R.id.tv_current_finger_number)));

        tap(setting, R.id.bt_register_zw);
        AddFingerprintActivity enrol = follow(AddFingerprintActivity.class);
        lock.placeFinger();
        until(enrol::isFinishing);
        until(() -> (string(R.string.fingerprint_number) + "2").equals(text(setting, R.id.tv_current_finger_number)));

        tap(setting, R.id.bt_check_zw);
        until(() -> string(R.string.check_success).equals(toast()));

        tap(setting, R.id.bt_reset_zw);
        tapInDialog(string(R.string.confirm));
        until(() -> string(R.string.reset_succeed).equals(toast()));
        assertTrue(lock.fingerprints.isEmpty());
    }

    private String lockId() {
        // The server's id for the seeded barcode, passed to the screen as a string in the lockId
        // extra.
        return String.valueOf(backend.state.byBarcode("BL0000000001").id);
    }

    private String fingerprints() {
        List<String> list = new ArrayList<>();
        // A lock with no records gives "[]" through the empty default, instead of failing on a
        // missing key.
        for (JSONObject f : backend.locks.fingerprints.getOrDefault(backend.state.byBarcode("BL0000000001").id, new ArrayList<>())) {
            list.add(f.getIntValue("fingerprintId") + " " + f.getString("name"));
        }
        return list.toString();
    }
}
