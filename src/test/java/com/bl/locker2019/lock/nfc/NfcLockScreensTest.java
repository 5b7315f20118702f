package com.bl.locker2019.lock.nfc;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefRecord;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcV;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.LockNfcInfoActivity;
import com.bl.locker2019.activity.lock.LockNfcInfoActivityV2;
import com.bl.locker2019.activity.lock.NFCLoadingDialogNew;
import com.bl.locker2019.activity.lock.nfc.NFCAddActivity;
import com.bl.locker2019.activity.lock.nfc.NFCUnlockActivity;
import com.bl.locker2019.activity.lock.nfc.NFCUnlockActivity2;
import com.bl.locker2019.activity.lock.nfc.NFCUnlockActivity3;
import com.bl.locker2019.activity.user.info.EditNameActivity;
import com.bl.locker2019.utils.SPUtils;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.backend.State;
import com.bl.stubs.nfctag.IcodeLock;
import com.bl.stubs.nfctag.MailboxLock;
import com.bl.stubs.nfctag.NtagLabel;
import com.bl.stubs.nfctag.SfrLock;

import org.apache.commons.codec.binary.Hex;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The NFC lock screens (owner V1, guest V2) and the NFC opening screens 1-3. The opening, closing,
 * reset, parameter and record taps of V1/V2 end in the blanked tobacco-record branch and are not run here.
 */
public class NfcLockScreensTest extends NfcTest {

    /** The first-visit guide takes its colours from blanked literals (Color.parseColor("")): seen. */
    @Before
    public void guideSeen() {
        new SPUtils(RuntimeEnvironment.getApplication(), "nfcGuide").putBoolean("isFirst", false);
    }

    private <T extends Activity> T openByTag(String account, String mac, String key, Class<T> screen) throws Exception {
        signInWithDevices(account);
        NFCAddActivity add = launch(NFCAddActivity.class);
        forgetStarted();
        tap(add, new MailboxLock(Hex.decodeHex(mac), key, false), NfcA.class.getName());
        return next(screen);
    }

    @Test
    public void theOwnerRenamesChecksAndUnbindsTheLock() throws Exception {
        LockNfcInfoActivity screen = openByTag(Seed.OWNER, "04A1B2C3D4E501", "10111213", LockNfcInfoActivity.class);
        State.Device lock = backend.state.byBarcode("NF0000000001");
        int owner = lock.owner;

        click(screen, R.id.btn_edit_name);
        Intent edit = started(EditNameActivity.class);
        EditNameActivity name = launch(EditNameActivity.class, edit);
        ((EditText) name.findViewById(R.id.et_name)).setText("Cabinet B");
        click(name, R.id.tv_save);
        shadowOf(screen).receiveResult(edit, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        waitFor(() -> "Cabinet B".equals(lock.names.get(owner)));

        // Self-check: the lock's parameters from the server arm the NFC dialog for the next tap.
        click(screen, R.id.tv_self_check);
        waitFor(() -> {
            Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("mNFCLoadingDialogNew");
            return dialog != null && dialog.isAdded();
        });
        // A finished run closed at once: the label that follows 100% half a second later finds no screen.
        NFCLoadingDialogNew dialog = (NFCLoadingDialogNew) screen.getSupportFragmentManager().findFragmentByTag("mNFCLoadingDialogNew");
        dialog.setProgress(100, true, false);
        dialog.dismissAllowingStateLoss();
        passTime(500);

        click(screen, R.id.btn_unbind);
        confirm(screen);
        waitFor(() -> lock.owner == 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theGuestScreenHearsFromItsPresenter() throws Exception {
        LockNfcInfoActivityV2 screen = openByTag(Seed.FRIEND, "04D1D2D3D4D501", "50515253", LockNfcInfoActivityV2.class);

        // The demonstration lock has no parameters on the server: the screen offers to call.
        click(screen, R.id.tv_self_check);
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("EnterCloseDialogFragment") != null);
    }

    @Test
    public void theOpeningScreensDriveTheirTags() throws Exception {
        Intent rotate = new Intent(RuntimeEnvironment.getApplication(), NFCUnlockActivity2.class).putExtra("isLock", false);
        NFCUnlockActivity2 two = launch(NFCUnlockActivity2.class, rotate);
        SfrLock rotary = new SfrLock(Hex.decodeHex("FF1100120B01C0"));
        tap(two, rotary, NfcA.class.getName());
        waitFor(() -> shadowOf(two).getResultCode() == Activity.RESULT_OK);
        assertEquals(Integer.valueOf(0x04), rotary.register(SfrLock.MOTOR));

        NFCUnlockActivity one = launch(NFCUnlockActivity.class);
        IcodeLock icode = new IcodeLock(Hex.decodeHex("E004010203040506"), "00000000");
        tap(one, icode, NfcV.class.getName());
        assertTrue(icode.isOpen());
        assertEquals(Activity.RESULT_OK, shadowOf(one).getResultCode());

        // NFC is off when the third screen opens and switched on before the phone comes back to it.
        NFCUnlockActivity3 three = withNfcOff(() -> launch(NFCUnlockActivity3.class));
        NtagLabel label = new NtagLabel(Hex.decodeHex("04A1B2C3D4E5F6"));
        tap(three, label, NfcA.class.getName(), Ndef.class.getName());
        NdefRecord text = label.ndef().getRecords()[0];
        assertNotNull(text);
        assertEquals("1234", new String(text.getPayload(), 3, 4));
        assertEquals(Activity.RESULT_OK, shadowOf(three).getResultCode());
    }
}
