/*
 * Drives the forgot-password screen against the stub backend: it is reached from the password tab,
 * a code is requested, a new password is set and the user lands signed in, and an empty or unknown
 * account is refused. The code the backend issued is read from backend.state.codes, so the test
 * types exactly what was sent. The helpers type, tap and page and the sign-in assertions come from
 * LoginTest.
 */
package com.bl.locker2019.login;

import android.content.pm.PackageManager;
import android.view.View;

import com.bl.locker2019.BackendTest;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.login.LoginCodeActivity;
import com.bl.locker2019.activity.login.PasswordFragment;
import com.bl.locker2019.activity.login.forget.ForgetActivity;
import com.bl.stubs.backend.Seed;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.bl.locker2019.login.LoginTest.assertSignedIn;
import static com.bl.locker2019.login.LoginTest.assertSignedOut;
import static com.bl.locker2019.login.LoginTest.page;
import static com.bl.locker2019.login.LoginTest.tap;
import static com.bl.locker2019.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Forgot password, from the password tab: a code for a known account, a new password, then in.
 */
public class ForgetTest extends BackendTest {

    @Test
    public void setsANewPasswordAndSignsIn() throws Exception {
        LoginCodeActivity login = launch(LoginCodeActivity.class);
        tap(page(login, PasswordFragment.class), R.id.btn_forget);
        ForgetActivity forget = next(ForgetActivity.class);
        View screen = forget.getWindow().getDecorView();
        type(screen, R.id.txt_account, Seed.OWNER);
        tap(screen, R.id.bt_code);
        // The code goes out whether the person allows the permissions asked or not: here, not.
        ShadowActivity.PermissionsRequest asked = shadowOf(forget).getLastRequestedPermission();
        // The reply array has one PERMISSION_DENIED per requested permission, so its length
        // matches the request.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Gives the screen the reply by calling onRequestPermissionsResult with the request's own
        // code and permission list.
        forget.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // A code appears in the backend's map only once the request has gone out, so this wait
        // shows the denial did not stop it.
        waitFor(() -> backend.state.codes.containsKey(Seed.OWNER));
        type(screen, R.id.text_code, backend.state.codes.get(Seed.OWNER));
        type(screen, R.id.txt_password, "newpass1");
        type(screen, R.id.txt_password1, "newpass1");
        tap(screen, R.id.btn_login);
        // The screen finishing marks the reset as done; MainActivity must then be the next screen
        // started, and the local database must hold this one user.
        waitFor(forget::isFinishing);
        next(MainActivity.class);
        assertSignedIn(Seed.OWNER);
        // The backend's record now holds the new password, so the reset reached the server and was
        // not only a local sign-in.
        assertEquals("newpass1", backend.state.byAccount(Seed.OWNER).password);
    }

    @Test
    public void refusesAnEmptyOrUnknownAccount() throws Exception {
        ForgetActivity forget = launch(ForgetActivity.class);
        View screen = forget.getWindow().getDecorView();
        tap(screen, R.id.bt_code);
        // Checked straight after the tap, without waitFor, so the empty-account message has to
        // appear on the tap itself.
        assertEquals(forget.getString(R.string.account_not_empty), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.txt_account, "13900000009");
        tap(screen, R.id.bt_code);
        // This toast depends on the backend's answer, so it is polled for.
        waitFor(() -> forget.getString(R.string.user_info_not_exist).equals(ShadowToast.getTextOfLatestToast()));
        // No code is stored for the unknown number, and assertSignedOut checks that nothing was
        // saved or started.
        assertFalse(backend.state.codes.containsKey("13900000009"));
        assertSignedOut(forget);
    }
}
