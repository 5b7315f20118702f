/*
 * Exercises both tabs of LoginCodeActivity against the stub backend: sign-in by SMS code and by
 * password, a wrong code, a wrong password and empty fields. Each flow types into the tab view
 * that page returns and taps tv_protocol before login. It then either waits for the screen to
 * finish and MainActivity to start, or checks the error toast and assertSignedOut. The static
 * helpers page, type, tap, assertSignedIn and assertSignedOut are shared with the other login
 * tests in this package.
 */
package com.bl.locker2019.login;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.bl.locker2019.BackendTest;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.login.LoginCodeActivity;
import com.bl.locker2019.activity.login.PasswordFragment;
import com.bl.locker2019.activity.login.TelFragment;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.UserBean;
import com.bl.stubs.backend.Seed;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen the start leads to: its SMS-code tab and its password tab.
 */
public class LoginTest extends BackendTest {

    @Test
    public void logsInBySmsCode() throws Exception {
        LoginCodeActivity login = launch(LoginCodeActivity.class);
        View tel = page(login, TelFragment.class);
        type(tel, R.id.txt_account, Seed.OWNER);
        tap(tel, R.id.bt_code);
        // The code exists only once the backend has handled the request, so the test polls for it
        // before typing it.
        waitFor(() -> backend.state.codes.containsKey(Seed.OWNER));
        type(tel, R.id.text_code, backend.state.codes.get(Seed.OWNER));
        tap(tel, R.id.tv_protocol);
        tap(tel, R.id.btn_login);
        // Sign-in is complete when the login screen finishes, and MainActivity must then be the
        // next screen started.
        waitFor(login::isFinishing);
        next(MainActivity.class);
        assertSignedIn(Seed.OWNER);
    }

    @Test
    public void refusesAWrongCode() throws Exception {
        LoginCodeActivity login = launch(LoginCodeActivity.class);
        View tel = page(login, TelFragment.class);
        type(tel, R.id.txt_account, Seed.OWNER);
        tap(tel, R.id.bt_code);
        waitFor(() -> backend.state.codes.containsKey(Seed.OWNER));
        // Picks a code that differs from the one issued: if the backend sent 000000 the wrong code
        // is 111111, otherwise it is 000000.
        String wrong = backend.state.codes.get(Seed.OWNER).equals("000000") ? "111111" : "000000";
        type(tel, R.id.text_code, wrong);
        tap(tel, R.id.tv_protocol);
        tap(tel, R.id.btn_login);
        // The message depends on the backend's answer, so it is polled until it matches.
        waitFor(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertSignedOut(login);
    }

    @Test
    public void logsInByPassword() throws Exception {
        LoginCodeActivity login = launch(LoginCodeActivity.class);
        View pwd = page(login, PasswordFragment.class);
        type(pwd, R.id.txt_account, Seed.OWNER);
        type(pwd, R.id.txt_password, Seed.PASSWORD);
        tap(pwd, R.id.tv_protocol);
        tap(pwd, R.id.btn_login);
        waitFor(login::isFinishing);
        next(MainActivity.class);
        assertSignedIn(Seed.OWNER);
    }

    @Test
    public void refusesAWrongPassword() throws Exception {
        LoginCodeActivity login = launch(LoginCodeActivity.class);
        View pwd = page(login, PasswordFragment.class);
        type(pwd, R.id.txt_account, Seed.OWNER);
        // Appending 9 makes the password differ from Seed.PASSWORD, whatever its value.
        type(pwd, R.id.txt_password, Seed.PASSWORD + "9");
        tap(pwd, R.id.tv_protocol);
        tap(pwd, R.id.btn_login);
        waitFor(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertSignedOut(login);
    }

    @Test
    public void asksForEmptyFields() throws Exception {
        LoginCodeActivity login = launch(LoginCodeActivity.class);
        View tel = page(login, TelFragment.class);
        tap(tel, R.id.bt_code);
        // Checked at once after the tap, so the empty-account message has to appear without any
        // backend round trip.
        assertEquals(login.getString(R.string.account_not_empty), ShadowToast.getTextOfLatestToast());
        View pwd = page(login, PasswordFragment.class);
        // With the account filled in and the password left empty, the password tab answers with
        // account_pwd_not_empty.
        type(pwd, R.id.txt_account, Seed.OWNER);
        tap(pwd, R.id.btn_login);
        assertEquals(login.getString(R.string.account_pwd_not_empty), ShadowToast.getTextOfLatestToast());
        assertSignedOut(login);
    }

    /**
     * Returns the root view of the first attached fragment of that class; it throws AssertionError
     * when no such fragment is attached.
     */
    public static View page(LoginCodeActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /**
     * Only sets the text and does not settle the looper, so any effects wait for the next tap.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void tap(View root, int id) {
        // The result of performClick is ignored; settle then runs the pending looper work, so the
        // click's effects are visible before the caller asserts.
        root.findViewById(id).performClick();
        settle();
    }

    static void assertSignedIn(String account) {
        // Reads the local user table: exactly one row, with this account as its userId, so a
        // second stored user also fails.
        List<UserBean> users = App.getInstance().getDaoSession().getUserBeanDao().loadAll();
        assertEquals(1, users.size());
        assertEquals(account, users.get(0).getUserId());
    }

    static void assertSignedOut(Activity screen) {
        // Signed out means no stored user, the screen still open and nothing queued to start;
        // peekNextStartedActivity leaves the queue as it is.
        assertEquals(0, App.getInstance().getDaoSession().getUserBeanDao().count());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
