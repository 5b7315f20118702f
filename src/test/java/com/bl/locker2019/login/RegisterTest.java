/*
 * Runs the registration screen against the stub backend: a free number gets a code, registers with
 * a password and ends signed in; a taken account is refused a code; empty fields produce their
 * messages. The first test reaches the screen through the login screen's register button, and the
 * others launch it directly.
 */
package com.bl.locker2019.login;

import android.view.View;

import com.bl.locker2019.BackendTest;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.login.LoginCodeActivity;
import com.bl.locker2019.activity.login.register.RegisterActivity;
import com.bl.stubs.backend.Seed;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.bl.locker2019.login.LoginTest.assertSignedIn;
import static com.bl.locker2019.login.LoginTest.assertSignedOut;
import static com.bl.locker2019.login.LoginTest.tap;
import static com.bl.locker2019.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Registering from the login screen: the code goes only to a free account, and a new account
 * signs straight in.
 */
public class RegisterTest extends BackendTest {

    /**
     * Has to be a number the backend does not know yet; a known number gets no code, as
     * refusesATakenAccount shows.
     */
    private static final String NEW = "13900000042";

    @Test
    public void registersAndSignsIn() throws Exception {
        click(launch(LoginCodeActivity.class), R.id.btn_register);
        RegisterActivity register = next(RegisterActivity.class);
        View screen = register.getWindow().getDecorView();
        type(screen, R.id.txt_account, NEW);
        tap(screen, R.id.bt_code);
        // The backend stores a code only for a free account, so this wait also shows NEW was
        // accepted.
        waitFor(() -> backend.state.codes.containsKey(NEW));
        type(screen, R.id.text_code, backend.state.codes.get(NEW));
        type(screen, R.id.txt_password, "abc123");
        type(screen, R.id.txt_password1, "abc123");
        tap(screen, R.id.tv_protocol);
        tap(screen, R.id.btn_login);
        waitFor(register::isFinishing);
        next(MainActivity.class);
        assertSignedIn(NEW);
        // The backend's record holds the chosen password, so the account was created on the server
        // and not only signed in locally.
        assertEquals("abc123", backend.state.byAccount(NEW).password);
    }

    @Test
    public void refusesATakenAccount() throws Exception {
        RegisterActivity register = launch(RegisterActivity.class);
        View screen = register.getWindow().getDecorView();
        type(screen, R.id.txt_account, Seed.OWNER);
        tap(screen, R.id.bt_code);
        // The refusal depends on the backend's answer, so the toast is polled for.
        waitFor(() -> register.getString(R.string.account_already_exists).equals(ShadowToast.getTextOfLatestToast()));
        // No code was stored for the taken account, and assertSignedOut checks that nothing was
        // saved or started.
        assertFalse(backend.state.codes.containsKey(Seed.OWNER));
        assertSignedOut(register);
    }

    @Test
    public void asksForEmptyFields() throws Exception {
        RegisterActivity register = launch(RegisterActivity.class);
        View screen = register.getWindow().getDecorView();
        tap(screen, R.id.bt_code);
        assertEquals(register.getString(R.string.account_not_empty), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.txt_account, NEW);
        tap(screen, R.id.tv_protocol);
        tap(screen, R.id.btn_login);
        // With the account typed but the code and passwords left empty, the screen answers with
        // account_verification_pwd_not_empty, checked at once after the tap.
        assertEquals(register.getString(R.string.account_verification_pwd_not_empty), ShadowToast.getTextOfLatestToast());
        assertSignedOut(register);
    }
}
