/*
 * Checks the keypad password screens end to end. Each test connects to a seeded lock, enters
 * digits on the screens, and then waits until both the stub lock's fields and the backend's
 * password list for device BL0000000001 agree. The passwords helper turns that server list into
 * "password name" strings, so whole lists can be compared as text. The find helper locates a view
 * of a given class in a dialog.
 */
package com.bl.locker2019.lock.ble;

import android.content.Intent;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.LockInfoActivity;
import com.bl.locker2019.activity.lock.password.ChangePasswordActivity;
import com.bl.locker2019.activity.lock.password.DynamicPasswordActivity;
import com.bl.locker2019.activity.lock.password.PasswordActivity;
import com.bl.locker2019.activity.lock.password.add.AddPasswordActivity;
import com.bl.locker2019.activity.lock.password.key.ChangeKeyPasswordActivity;
import com.bl.locker2019.utils.Base32;
import com.bl.locker2019.utils.LinAuthenication;
import com.bl.stubs.blelock.BleLock;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Keypad passwords: groups added, deleted and cleared, the admin password, the key password of a
 * BR38 lock, a temporary password, the dynamic code.
 */
public class PasswordsTest extends LockScreenTest {

    @Test
    public void groupsAreAddedDeletedAndClearedAndTheAdminPasswordSet() {
        // The seed's "Cleaner" (group 1) is on the lock.
        lock.passwordGroups.put(1, "246810");
        LockInfoActivity screen = connected("Front door");
        tapText(screen, string(R.string.password_set));
        PasswordActivity list = follow(PasswordActivity.class);
        until(() -> withText(list.getWindow().getDecorView(), "Cleaner") != null);

        // tv_more asks for a name in a dialog first, and confirming it opens the keypad screen.
        tap(list, R.id.tv_more);
        typeInDialog(R.id.etName, "Guest");
        tapInDialog(string(R.string.confirm));
        ChangePasswordActivity add = follow(ChangePasswordActivity.class);
        // Clearing first means only the four tapped digits are sent.
        tap(add, R.id.tv_clear);
        for (int key : new int[]{R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four}) tap(add, key);
        tap(add, R.id.btn_post);
        until(add::isFinishing);
        // The new group takes id 2, the one after the seeded group 1.
        assertEquals("1234", lock.passwordGroups.get(2));
        // The server's password field carries the group id and the digits joined by &, followed
        // here by the name.
        assertEquals("[1&246810 Cleaner, 2&1234 Guest]", passwords());
        until(() -> withText(list.getWindow().getDecorView(), "Guest") != null);

        tapRow(list, "Guest", R.id.iv_delete_password, false);
        tapInDialog(R.id.tv_confirm);
        until(() -> passwords().equals("[1&246810 Cleaner]"));
        // Deleting removes the group from the lock as well, leaving only group 1.
        assertEquals("{1=246810}", lock.passwordGroups.toString());

        // On the master row the same icon opens the change screen instead of deleting.
        tapRow(list, string(R.string.password_master), R.id.iv_delete_password, false);
        ChangePasswordActivity master = follow(ChangePasswordActivity.class);
        tap(master, R.id.tv_clear);
        for (int key : new int[]{R.id.tv_six, R.id.tv_five, R.id.tv_four, R.id.tv_three, R.id.tv_two, R.id.tv_one}) tap(master, key);
        tap(master, R.id.btn_post);
        until(master::isFinishing);
        // The admin password is read back from the lock's keyPassword field.
        assertEquals("654321", lock.keyPassword);

        // Clearing needs no confirmation here; it empties both the server list and the lock's
        // groups.
        tap(list, R.id.btn_clear);
        until(() -> passwords().equals("[]"));
        assertTrue(lock.passwordGroups.isEmpty());
    }

    @Test
    public void br38KeyPasswordIsSetFromItsFourKeys() {
        lock = new BleLock(BR38_MAC, "BR38", BR38_KEY, BR38_PASSWORD);
        LockInfoActivity screen = connected("Back door");
        tapText(screen, string(R.string.password_set));
        ChangeKeyPasswordActivity key = follow(ChangeKeyPasswordActivity.class);
        // The tap order is the password, so buttons 4, 2, 3, 1 give "4231".
        for (int button : new int[]{R.id.btn_set_password_4, R.id.btn_set_password_2, R.id.btn_set_password_3, R.id.btn_set_password_1}) {
            tap(key, button);
        }
        tap(key, R.id.bt_commit);
        until(key::isFinishing);
        assertEquals("4231", lock.keyPassword);
        assertEquals(string(R.string.successfully_modified), toast());
    }

    @Test
    public void temporaryPasswordGoesToTheLockAndTheServer() {
        connected("Front door");
        // Opened directly with the lock id and name extras the screen reads.
        AddPasswordActivity add = open(AddPasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddPasswordActivity.class).putExtra("lockId", lockId()).putExtra("name", "Visitor"));
        type(add, R.id.txt_password, "135790");
        tap(add, R.id.btn_add);
        tap(add, R.id.btn_add);
        // Two taps on btn_add show 2 in txt_num.
        assertEquals("2", text(add, R.id.txt_num));
        tap(add, R.id.btn_end_time);
        NumberPicker year = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        // Choosing the picker's highest year guarantees the end time text differs from the default
        // shown before.
        year.setValue(year.getMaxValue());
        tapInDialog(string(R.string.save));
        assertTrue(!string(R.string.password_add_time_default).equals(text(add, R.id.txt_end_time)));
        tap(add, R.id.btn_save);
        until(add::isFinishing);
        assertEquals("135790", lock.keyPassword);
        // Checked with contains because each server entry may carry a group prefix before the
        // digits.
        assertTrue(passwords().contains("135790 Visitor"));
        assertEquals(string(R.string.add_password_success), toast());
    }

    @Test
    public void dynamicCodeComesFromTheLockKey() throws Exception {
        connected("Front door");
        DynamicPasswordActivity dynamic = open(DynamicPasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(), DynamicPasswordActivity.class));
        // Arrays.copyOf pads the lock key with zero bytes, or truncates it, to 20 bytes. The
        // screen must show the code generated from that secret's Base32 form at the same moment.
        byte[] secret = Arrays.copyOf(KEY, 20);
        assertEquals(LinAuthenication.getCurrentCode(Base32.encode(secret)), text(dynamic, R.id.txt_password));
    }

    private String lockId() {
        return String.valueOf(backend.state.byBarcode("BL0000000001").id);
    }

    private String passwords() {
        List<String> list = new ArrayList<>();
        // An absent list yields an empty one, so no stored passwords reads as "[]".
        for (JSONObject p : backend.locks.passwords.getOrDefault(backend.state.byBarcode("BL0000000001").id, new ArrayList<>())) {
            list.add(p.getString("password") + " " + p.getString("name"));
        }
        return list.toString();
    }

    /**
     * Searches depth first in child order and returns the first view of the class, or null when
     * there is none.
     */
    private static <T> T find(android.view.View root, Class<T> kind) {
        if (kind.isInstance(root)) return kind.cast(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), kind);
                if (found != null) return found;
            }
        }
        return null;
    }
}
