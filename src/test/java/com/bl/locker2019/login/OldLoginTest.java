/*
 * Covers LoginActivity: password login as FRIEND, the answer WXEntryActivity hands back through
 * onNewIntent, and the third-party login button on a phone without that app. Success is judged as
 * in LoginTest: the screen finishes, MainActivity starts next and the local database holds one
 * user with the expected id.
 */
package com.bl.locker2019.login;

import android.content.Intent;
import android.view.View;

import com.bl.locker2019.BackendTest;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.login.LoginActivity;
import com.bl.stubs.backend.Seed;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.bl.locker2019.login.LoginTest.assertSignedIn;
import static com.bl.locker2019.login.LoginTest.assertSignedOut;
import static com.bl.locker2019.login.LoginTest.tap;
import static com.bl.locker2019.login.LoginTest.type;
import static org.junit.Assert.assertEquals;

/**
 * The old login screen: password login, and WeChat login on a phone without WeChat.
 */
public class OldLoginTest extends BackendTest {

    @Test
    public void logsInByPassword() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        View screen = login.getWindow().getDecorView();
        type(screen, R.id.txt_account, Seed.FRIEND);
        type(screen, R.id.txt_password, Seed.PASSWORD);
        tap(screen, R.id.tv_protocol);
        tap(screen, R.id.btn_login);
        waitFor(login::isFinishing);
        next(MainActivity.class);
        assertSignedIn(Seed.FRIEND);
    }

    /**
     * What WXEntryActivity hands back to this screen (singleTask, so it arrives in onNewIntent)
     * once WeChat has answered.
     */
    @Test
    public void weChatAnswerSignsIn() throws Exception {
        // Built with an ActivityController rather than launch, so that a new intent can be sent
        // into the same running instance.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        settle();
        // The unionid extra is the id that assertSignedIn expects in the stored user below.
        screen.newIntent(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("nickname", "Wei").putExtra("headimgurl", "").putExtra("unionid", "wx0union0001"));
        waitFor(screen.get()::isFinishing);
        next(MainActivity.class);
        assertSignedIn("wx0union0001");
    }

    @Test
    public void weChatWithoutTheAppDoesNothing() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        // Counts backend requests and toasts before the tap; equal counts afterwards show the
        // button neither called the backend nor showed a message.
        int requests = backend.log.size(), toasts = ShadowToast.shownToastCount();
        tap(login.getWindow().getDecorView(), R.id.btn_login_wechat);
        // A second settle gives any work the click posted another pass before the counts are
        // compared.
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(requests, backend.log.size());
        assertSignedOut(login);
    }
}
