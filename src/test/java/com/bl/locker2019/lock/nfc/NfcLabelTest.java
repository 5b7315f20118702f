/*
 * Exercises the NTAG label screens under Robolectric. labelScreen binds a label on the add screen
 * and opens NFCLabelActivity. Each test then switches between write and read modes, tapping the
 * same label object so that what one tap writes the next tap reads. The package manager and Wi-Fi
 * manager shadows supply an installed app and a scanned network. Results are checked in the tag's
 * NDEF records and in the intents or network configurations the app produces. The certification
 * screen and the social label page are launched directly rather than through a binding tap.
 */
package com.bl.locker2019.lock.nfc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.friend.NFCLabelFriendActivity;
import com.bl.locker2019.activity.lock.friend.peeling.BoutiquePeelingActivity;
import com.bl.locker2019.activity.lock.friend.peeling.PeelingActivity;
import com.bl.locker2019.activity.lock.nfc.NfcLabelCertificationActivity;
import com.bl.locker2019.base.BaseH5Activity;
import com.bl.stubs.backend.LockRoutes;
import com.bl.stubs.backend.State;
import com.bl.locker2019.activity.lock.NFCLabelActivity;
import com.bl.locker2019.activity.lock.nfc.NFCAddActivity;
import com.bl.locker2019.activity.lock.wifi.AppPackageActivity;
import com.bl.locker2019.activity.lock.wifi.LockWifiActivity;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.nfctag.NtagLabel;

import org.apache.commons.codec.binary.Hex;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The NFC label screen writes a link, an app or a Wi-Fi network to the label, and reading the label
 * back opens the link, launches the app or joins the network.
 */
public class NfcLabelTest extends NfcTest {
    /**
     * Both technologies are announced on each tap: NfcA for raw page access and Ndef for the
     * message the screens read and write.
     */
    private static final String[] LABEL_TECHS = {NfcA.class.getName(), Ndef.class.getName()};

    /**
     * Set by labelScreen or by a test, and reused across taps within a test so each write stays on
     * the tag for the reads that follow.
     */
    private NtagLabel label;

    private NFCLabelActivity labelScreen() throws Exception {
        signInWithDevices(Seed.OWNER);
        NFCAddActivity add = launch(NFCAddActivity.class);
        forgetStarted();
        // The label is kept in the field so tests can inspect its NDEF contents and pages after
        // the screens write to it.
        label = new NtagLabel(Hex.decodeHex("04C1C2C3C4C501"));
        tap(add, label, LABEL_TECHS);
        return next(NFCLabelActivity.class);
    }

    @Test
    public void aLinkAndAnAppAreWrittenAndOpenedFromTheLabel() throws Exception {
        // An app with a launcher screen on the phone.
        PackageInfo notes = new PackageInfo();
        notes.packageName = "org.example.notes";
        // The ApplicationInfo carries the same package name as the PackageInfo, so both describe
        // one installed app.
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
        ActivityInfo main = new ActivityInfo();
        main.packageName = notes.packageName;
        main.name = "org.example.notes.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(main);
        // A MAIN/LAUNCHER filter on the activity gives the package a launcher screen, so reading
        // an app record from the label has something to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                new android.content.ComponentName(notes.packageName, main.name), new IntentFilter(Intent.ACTION_MAIN) {{
                    addCategory(Intent.CATEGORY_LAUNCHER);
                }});
        NFCLabelActivity screen = labelScreen();

        // rb_write selects write mode; the tile clicked next decides what the following tap
        // writes.
        choose(screen, R.id.rb_write);
        click(screen, R.id.layout_web);
        EditText url = screen.findViewById(R.id.et_url);
        url.setText("https://example.org/olivia");
        // The address is committed with the keyboard's Done action rather than a button.
        url.onEditorAction(EditorInfo.IME_ACTION_DONE);
        tap(screen, label, LABEL_TECHS);
        // The link is written as a URI record, so toUri returns the typed address unchanged.
        assertEquals("https://example.org/olivia", label.ndef().getRecords()[0].toUri().toString());

        choose(screen, R.id.rb_read);
        click(screen, R.id.layout_web);
        tap(screen, label, LABEL_TECHS);
        // The read result is acted on after a delay; 1100 ms is advanced before the started intent
        // is inspected.
        passTime(1100);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The link opens through a chooser, so the address is found on the intent carried in the
        // chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://example.org/olivia", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString());

        // An address typed without a scheme reads back as it was written.
        choose(screen, R.id.rb_write);
        click(screen, R.id.layout_web);
        // No scheme is added on the way: the chooser's target carries the bare text as its data.
        url.setText("example.org/olivia");
        url.onEditorAction(EditorInfo.IME_ACTION_DONE);
        tap(screen, label, LABEL_TECHS);
        choose(screen, R.id.rb_read);
        click(screen, R.id.layout_web);
        tap(screen, label, LABEL_TECHS);
        passTime(1100);
        chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("example.org/olivia", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString());

        choose(screen, R.id.rb_write);
        click(screen, R.id.layout_start_app);
        Intent pick = started(AppPackageActivity.class);
        AppPackageActivity apps = launch(AppPackageActivity.class, pick);
        RecyclerView list = apps.findViewById(R.id.ry_view);
        int row = 0;
        while (!notes.packageName.equals(apps.getPackageManager().getInstalledPackages(0).get(row).packageName)) row++;
        tapRow(list, row);
        // The picked package is handed back to the label screen as the result of the request it
        // started.
        returnResult(apps, screen, pick);
        tap(screen, label, LABEL_TECHS);
        // An app is stored as an external-type record rather than as a URI record.
        assertEquals(NdefRecord.TNF_EXTERNAL_TYPE, label.ndef().getRecords()[0].getTnf());

        choose(screen, R.id.rb_read);
        click(screen, R.id.layout_start_app);
        tap(screen, label, LABEL_TECHS);
        passTime(1100);
        // Reading the app record starts an intent limited to that package.
        assertEquals(notes.packageName, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getPackage());
    }

    @Test
    public void aWifiNetworkIsWrittenAndJoinedFromTheLabel() throws Exception {
        NFCLabelActivity screen = labelScreen();
        choose(screen, R.id.rb_write);
        click(screen, R.id.layout_type_wifi);
        Intent pick = started(LockWifiActivity.class);
        LockWifiActivity wifi = launch(LockWifiActivity.class, pick);
        WifiManager manager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        ScanResult office = new ScanResult();
        office.SSID = "Office";
        // One scan result is offered. The broadcast makes the Wi-Fi screen reload its list, and
        // settle runs the pending work before row 0 is tapped.
        shadowOf(manager).setScanResults(Collections.singletonList(office));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        settle();
        tapRow(wifi.findViewById(R.id.ry_view), 0);
        ((EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.etName)).setText("s3cret-pass");
        // Confirming the typed password makes the Wi-Fi screen finish with the chosen network as
        // its result; the test waits for that before returning it.
        pressInDialog(wifi.getString(R.string.confirm));
        waitFor(wifi::isFinishing);
        returnResult(wifi, screen, pick);
        tap(screen, label, LABEL_TECHS);
        // The network is written as a Wi-Fi Simple Configuration MIME record.
        assertEquals("application/vnd.wfa.wsc", label.ndef().getRecords()[0].toMimeType());

        choose(screen, R.id.rb_read);
        click(screen, R.id.layout_type_wifi);
        tap(screen, label, LABEL_TECHS);
        // Reading the record adds a configured network. WifiConfiguration stores the SSID and key
        // in double quotes, so both are compared with quotes, and joined stays true once any
        // network matches.
        boolean joined = false;
        for (WifiConfiguration network : manager.getConfiguredNetworks()) {
            joined |= "\"Office\"".equals(network.SSID) && "\"s3cret-pass\"".equals(network.preSharedKey);
        }
        assertTrue(joined);
    }

    @Test
    public void theCertificationScreenOpensALabelsLinkAndWritesWifi() throws Exception {
        // Certification needs only a signed-in user, not bound devices.
        signIn(Seed.OWNER);
        NfcLabelCertificationActivity screen = launch(NfcLabelCertificationActivity.class);
        label = new NtagLabel(Hex.decodeHex("04C1C2C3C4C501"));
        // The label is loaded with a verification link before the tap, so this first tap only
        // reads.
        label.writeNdef(new NdefMessage(NdefRecord.createUri("https://example.org/verify/NT0000000001")));
        tap(screen, label, LABEL_TECHS);
        // A link read here opens the in-app web page, which receives it as its url extra.
        assertEquals("https://example.org/verify/NT0000000001", started(BaseH5Activity.class).getStringExtra("url"));

        // A fresh screen is launched for the Wi-Fi part, so state from the link read does not
        // carry over.
        screen = launch(NfcLabelCertificationActivity.class);
        click(screen, R.id.tv_more);
        Intent pick = started(LockWifiActivity.class);
        // The Wi-Fi picker's answer is delivered straight to the screen with receiveResult, using
        // the ssidString and passwordString extras, without running LockWifiActivity.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("ssidString", "Lobby").putExtra("passwordString", "welcome-1"));
        tap(screen, label, LABEL_TECHS);
        assertEquals("application/vnd.wfa.wsc", label.ndef().getRecords()[0].toMimeType());
        // The first tap wrote the network; this second tap on the same label reads it back and
        // adds the network, of which only the SSID is checked.
        tap(screen, label, LABEL_TECHS);
        WifiManager manager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        boolean joined = false;
        for (WifiConfiguration network : manager.getConfiguredNetworks()) {
            joined |= "\"Lobby\"".equals(network.SSID);
        }
        assertTrue(joined);
    }

    /** The social label page, run by its intent (its one caller, BoutiquePeelingActivity, passes no extras). */
    @Test
    public void aSocialLabelIsActivatedLinkedAndGivenABackground() throws Exception {
        signIn(Seed.OWNER);
        State.Device device = backend.state.byBarcode("NT0000000001");
        // The backend's tag record for this UID; the test watches its status, links and background
        // as the page updates them.
        LockRoutes.Tag info = backend.locks.tags.get("04C1C2C3C4C501");
        // The extras come from the seeded device: its mac, its id as a string and its name.
        NFCLabelFriendActivity screen = launch(NFCLabelFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NFCLabelFriendActivity.class).putExtra("mac", device.mac)
                        .putExtra("lockId", String.valueOf(device.id)).putExtra("name", device.name));

        // A label not yet activated: the link dialog, then the tag gets the page link and is activated.
        DialogFragment offer = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialogLinkFragment");
        // The seeded tag is not yet activated, so the page offers the link dialog. Entering it
        // arms a write for the next tap.
        assertTrue(offer.getDialog().findViewById(R.id.btn_enter).performClick());
        label = new NtagLabel(Hex.decodeHex(device.mac));
        tap(screen, label, LABEL_TECHS);
        // The written URI carries the tag's mac as its uid parameter, so it is built from
        // device.mac here.
        assertEquals("http://social.example/#/social?uid=" + device.mac, label.ndef().getRecords()[0].toUri().toString());
        // Activation reaches the backend after the write, where the tag's status becomes the
        // string "1".
        waitFor(() -> "1".equals(info.status));
        // Activation also sets bytes 2 and 3 of page 2 on the tag itself, to 0xF8 and 0xFF.
        assertEquals((byte) 0xF8, label.page(2)[2]);
        assertEquals((byte) 0xFF, label.page(2)[3]);

        // A link: the add tile, a kind, its address.
        RecyclerView links = screen.findViewById(R.id.recycler_link);
        // The add tile sits after the existing links, so its row index equals the current link
        // count.
        tapRow(links, info.links.size());
        // The kind picker is a popup window; its content view is searched for the kind list, the
        // address field and the enter button.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapRow(sheet.findViewById(R.id.recycler_link), 0);
        ((EditText) sheet.findViewById(R.id.et_url)).setText("https://example.org/olivia-video");
        assertTrue(sheet.findViewById(R.id.btn_enter).performClick());
        // The new link is stored on the backend as the second entry, with its address under
        // clientUrl.
        waitFor(() -> info.links.size() == 2);
        assertEquals("https://example.org/olivia-video", info.links.get(1).getString("clientUrl"));

        // Backgrounds: the plain ones, then the featured ones, which return to this page.
        click(screen, R.id.tv_more);
        PeelingActivity peeling = next(PeelingActivity.class);
        // The plain page lists two backgrounds. Row 1 is set through its tv_peeling_set button,
        // and the page finishes once the choice is saved.
        waitFor(() -> ((RecyclerView) peeling.findViewById(R.id.recycler_background_img)).getAdapter().getItemCount() == 2);
        tapRow(peeling.findViewById(R.id.recycler_background_img), 1, R.id.tv_peeling_set);
        waitFor(peeling::isFinishing);
        // The tag's background becomes the bannerUrl of the chosen wallpaper.
        assertEquals(backend.locks.wallpapers.get(1).getString("bannerUrl"), info.backgroundUrl);

        click(screen, R.id.tv_more);
        PeelingActivity again = next(PeelingActivity.class);
        click(again, R.id.tv_boutique_peeling);
        BoutiquePeelingActivity featured = next(BoutiquePeelingActivity.class);
        // The featured page lists five backgrounds. Row 4 is set, and the test waits until the
        // tag's background matches that wallpaper.
        waitFor(() -> ((RecyclerView) featured.findViewById(R.id.recycler_background_img)).getAdapter().getItemCount() == 5);
        tapRow(featured.findViewById(R.id.recycler_background_img), 4, R.id.tv_peeling_set);
        waitFor(() -> backend.locks.wallpapers.get(4).getString("bannerUrl").equals(info.backgroundUrl));
        // After setting a background, the featured page starts NFCLabelFriendActivity again; this
        // is the intent it sent.
        Intent back = started(NFCLabelFriendActivity.class);
        // getActivityInfo is called through ReflectionHelpers to read the manifest launch mode of
        // the activity that intent targets.
        ActivityInfo page = ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getApplication().getPackageManager(), "getActivityInfo",
                ReflectionHelpers.ClassParameter.from(android.content.ComponentName.class, back.getComponent()),
                ReflectionHelpers.ClassParameter.from(int.class, 0));
        assertEquals("the page is brought back, not opened again without its label", ActivityInfo.LAUNCH_SINGLE_TASK, page.launchMode);
    }
}
