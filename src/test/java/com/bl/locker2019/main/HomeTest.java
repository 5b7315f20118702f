/*
 * Drives the Home page of MainActivity against the backend stub held in the inherited backend
 * field. Each test signs in, launches the main screen and reads the Home fragment's device grid.
 * Expected counts, names and ids come from backend.state rather than fixed numbers, so the checks
 * follow whatever the seed holds. Screens.started removes the intent it returns from Robolectric's
 * queue, so every tap must be matched by one started() before the next check. The QR tests reach
 * the scanner through the add-device sheet and feed it a generated bitmap.
 */
package com.bl.locker2019.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.BackendTest;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.badge.BadgeActivity;
import com.bl.locker2019.activity.home.HomeAddDeviceDialog;
import com.bl.locker2019.activity.home.HomeFragment;
import com.bl.locker2019.activity.lock.AddDeviceActivity;
import com.bl.locker2019.activity.lock.InkScreenActivity;
import com.bl.locker2019.activity.lock.LockInfoActivity;
import com.bl.locker2019.activity.lock.LockNfcInfoActivity;
import com.bl.locker2019.activity.lock.LockNfcInfoActivityV2;
import com.bl.locker2019.activity.lock.NFCLabelActivity;
import com.bl.locker2019.activity.lock.screen.InkScreenRedActivity;
import com.bl.locker2019.app.App;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.backend.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import me.devilsen.czxing.ScanActivity;
import me.devilsen.czxing.code.BarcodeWriter;

import static com.bl.locker2019.main.Screens.dialog;
import static com.bl.locker2019.main.Screens.page;
import static com.bl.locker2019.main.Screens.started;
import static com.bl.locker2019.main.Screens.starting;
import static com.bl.locker2019.main.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Home page of the main screen: the device grid, its filter and request badge, each device's
 * screen, and adding a device by its QR code.
 */
public class HomeTest extends BackendTest {

    /**
     * These fields are set by openHome, which every test calls first; text(int) and the grid waits
     * read them.
     */
    private MainActivity main;
    private View home;
    private RecyclerView grid;

    /**
     * Signing in comes before the launch so the screen opens for that account. The grid is
     * R.id.ry_view inside the Home fragment's view.
     */
    private void openHome(String account) {
        signIn(account);
        main = launch(MainActivity.class);
        home = page(main, HomeFragment.class).getView();
        grid = home.findViewById(R.id.ry_view);
    }

    @Test
    public void listsMyDevicesByKindWithTheRequestBadge() {
        // mine collects every device the owner holds according to backend.state.holds, whatever
        // its kind, the wristband included.
        openHome(Seed.OWNER);
        State.User owner = backend.state.byAccount(Seed.OWNER);
        List<State.Device> mine = new ArrayList<>();
        for (State.Device d : backend.state.devices.values()) if (backend.state.holds(owner.id, d)) mine.add(d);
        // The local device table must reach the backend count before the grid counts below mean
        // anything.
        waitFor(() -> App.getInstance().getDaoSession().getDeviceListBeanDao().count() == mine.size());
        // The wristband (开锁器) is kept out of the grid; NFC and BT pick by the product description.
        int all = count(mine, d -> !d.product_desc.contains("开锁器"));
        // NFC matches either letter case of the description; the Bluetooth count matches its own
        // description word only.
        int nfc = count(mine, d -> d.product_desc.contains("NFC") || d.product_desc.contains("nfc"));
        int ble = count(mine, d -> d.product_desc.contains("蓝牙"));
        // Exactly one held device is the wristband, so the grid holds one card fewer than mine.
        assertEquals(mine.size() - 1, all);
        waitFor(() -> grid.getAdapter().getItemCount() == all);
        // A card shows nothing where the code writes nothing.
        assertEquals("", text(grid.getChildAt(0), R.id.tv2));
        // The header shows the phone number with its middle four digits replaced by stars.
        assertEquals("138****0001", text(R.id.tv_user_tel));
        // The badge counts the unlock requests still waiting for an answer and the friend requests.
        long requests = backend.state.authRequests.stream().filter(r -> r.status == 0 && mine.contains(backend.state.devices.get(r.lockId))).count()
                + backend.state.friendRequests.stream().filter(r -> r.to == owner.id).count();
        // This guards against a seed with no pending requests, where the badge check would prove
        // nothing.
        assertTrue(requests > 0);
        waitFor(() -> String.valueOf(requests).equals(text(R.id.tv_hint_num)));
        // The new-message marker sits on the main activity, outside the Home view, and shows for a
        // non-zero count.
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_message_has_new).getVisibility());

        // Each radio filter replaces the grid contents rather than narrowing the last one; going
        // back to all restores the full count.
        home.findViewById(R.id.radio_nfc).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == nfc);
        home.findViewById(R.id.radio_bluetooth).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == ble);
        home.findViewById(R.id.radio_all).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == all);
    }

    /**
     * Counts the devices that pass test; the stream's long count is narrowed to int.
     */
    private static int count(List<State.Device> devices, Predicate<State.Device> test) {
        return (int) devices.stream().filter(test).count();
    }

    @Test
    public void opensEachDeviceOnItsScreen() {
        openHome(Seed.OWNER);
        // Rows exist only after the first load, so tapRow would find nothing before this.
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // Each pair is a seeded device name and the screen its card must open; several kinds share
        // LockInfoActivity or LockNfcInfoActivity.
        Object[][] routes = {{"Front door", LockInfoActivity.class}, {"Garage", LockInfoActivity.class},
                {"Office cabinet", LockNfcInfoActivity.class}, {"Demo lock", LockNfcInfoActivity.class},
                {"Business card", NFCLabelActivity.class}, {"Desk sign", InkScreenActivity.class},
                {"Meeting room sign", InkScreenRedActivity.class}, {"Name badge", BadgeActivity.class}};
        for (Object[] route : routes) {
            tapRow(grid, R.id.tv_device_name, (String) route[0]);
            // started removes this intent, so the next iteration sees only the screen its own tap
            // started.
            Intent screen = started((Class<?>) route[1]);
            assertEquals(route[0], screen.getStringExtra("name"));
            // lockId is the backend id as a string, looked up here through the barcode extra, so
            // the barcode and lockId extras must name the same device.
            assertEquals(String.valueOf(backend.state.byBarcode(screen.getStringExtra("barcode")).id), screen.getStringExtra("lockId"));
        }
        // A BLE lock is reached with its own MAC and key; an NFC lock through the wristband's.
        tapRow(grid, R.id.tv_device_name, "Garage");
        started(LockInfoActivity.class);
        // The Garage tap leaves that lock's own MAC (barcode IO0000000001) and the type 7 in the
        // shared GlobalParameterUtils.
        assertEquals(backend.state.byBarcode("IO0000000001").mac, GlobalParameterUtils.getInstance().getMac());
        assertEquals(7, GlobalParameterUtils.getInstance().getType());
        tapRow(grid, R.id.tv_device_name, "Office cabinet");
        started(LockNfcInfoActivity.class);
        // The MAC and the password come from two different devices: the wristband WB0000000001 and
        // the cabinet NF0000000001.
        assertEquals(backend.state.byBarcode("WB0000000001").mac, GlobalParameterUtils.getInstance().getMac());
        assertEquals(backend.state.byBarcode("NF0000000001").lockPwd, GlobalParameterUtils.getInstance().getPassword());
    }

    @Test
    public void addsAFreeDeviceByItsQrCode() throws Exception {
        openHome(Seed.OWNER);
        ScanActivity scanner = openScanner();
        // The assertion requires the scanner to accept the generated image.
        assertTrue(scanner.scan(qr("https://app.example/device?code=NF0000000101")));
        waitFor(() -> starting(AddDeviceActivity.class));
        // Unlike started, next yields a live AddDeviceActivity whose views can be read and
        // clicked.
        AddDeviceActivity add = next(AddDeviceActivity.class);
        State.Device free = backend.state.byBarcode("NF0000000101");
        // The add screen shows the backend's MAC and name for the free device before it is
        // claimed.
        assertEquals(free.mac, text(add, R.id.txt_id));
        assertEquals(free.name, text(add, R.id.txt_lock_name));
        click(add, R.id.btn_add_device);
        // Adding is proven on the backend: the device's owner becomes the signed-in owner's id.
        waitFor(() -> free.owner == backend.state.byAccount(Seed.OWNER).id);
    }

    @Test
    public void opensAKnownDeviceByItsQrCode() throws Exception {
        openHome(Seed.OWNER);
        // A demonstration device (5016) opens on its guest screen.
        openScanner().scan(qr("https://app.example/device?code=DEMO00000001"));
        // No grid load or Bluetooth is needed for this branch; it is checked right after the scan.
        waitFor(() -> starting(LockNfcInfoActivityV2.class));
        assertEquals("DEMO00000001", started(LockNfcInfoActivityV2.class).getStringExtra("barcode"));
        // One of mine opens on its own screen once Bluetooth is on.
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // BL0000000001 is then recognised as one of the owner's devices, and the app's Bluetooth
        // object is marked enabled through its shadow.
        shadowOf(App.getInstance().getIBLE()).setEnabled(true);
        openScanner().scan(qr("https://app.example/device?code=BL0000000001"));
        waitFor(() -> starting(LockInfoActivity.class));
        assertEquals("BL0000000001", started(LockInfoActivity.class).getStringExtra("barcode"));
    }

    /**
     * Camera permission is granted before the tap, and the scanner is reached only through the
     * enter button of the add-button sheet.
     */
    private ScanActivity openScanner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.imgAddBind);
        HomeAddDeviceDialog sheet = dialog(main, "HomeAddDeviceDialog");
        sheet.btnEnter.performClick();
        settle();
        return next(ScanActivity.class);
    }

    /**
     * Encodes text as a QR bitmap of size 400 with the same library's BarcodeWriter.
     */
    private static Bitmap qr(String text) {
        return new BarcodeWriter().write(text, 400);
    }

    /**
     * Shorthand for reading a text view inside the Home page's view.
     */
    private String text(int id) {
        return text(home, id);
    }
}
