/*
 * Tests the welcome screen's start paths on Robolectric with native graphics. On a fresh install
 * the agreement sheet appears and ignores back; Agree starts the SDKs, stores isFirst true in the
 * "welcome" preferences and leads to login. With isFirst already true the server's banner shows,
 * with a skip control, and the screen finishes into login even across a pause and resume; with no
 * banner it goes straight to login. A last test walks a phone screen by touch from the start to a
 * shop video, where touch() first checks with onScreen that each control is fully on screen and
 * then sends the touch through the root view so the window's own hit-testing picks the receiver.
 */
package com.bl.locker2019.welcome;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bl.locker2019.BackendTest;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.login.LoginCodeActivity;
import com.bl.locker2019.activity.login.PasswordFragment;
import com.bl.locker2019.activity.login.register.RegisterActivity;
import com.bl.locker2019.activity.welcome.WelcomeActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.login.LoginTest;
import com.bl.locker2019.utils.SPUtils;
import com.bl.stubs.backend.Seed;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the splash with the agreement sheet on a fresh install, the server's banner once the
 * agreement is accepted, and the login screen after either.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends BackendTest {

    @Test
    public void agreeingAfterBackLeadsToLogin() throws Exception {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        Fragment sheet = welcome.getSupportFragmentManager().findFragmentByTag("ProtocolDialog");
        assertNotNull("no agreement sheet", sheet);
        // Before the agreement is accepted no SDK has started, so the app has no API yet.
        assertNull(App.getInstance().getApi());

        // Back is consumed: the sheet stays, and Agree still goes on.
        assertTrue(((DialogFragment) sheet).getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The back key was consumed and the dialog is still up.
        assertTrue(((DialogFragment) sheet).getDialog().isShowing());

        sheet.getView().findViewById(R.id.btn_enter).performClick();
        // Two seconds of main-looper time let the delayed start and the move to login run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNotNull("the SDKs did not start", App.getInstance().getApi());
        next(LoginCodeActivity.class);
        // isFirst defaults to false here, so true proves accepting the agreement wrote it.
        assertEquals(true, new SPUtils(RuntimeEnvironment.getApplication(), "welcome").getBoolean("isFirst", false));
        // The statistics SDK, once started, finds its companion library and says nothing.
        settle();
        assertNull(toast());
    }

    @Test
    public void acceptedAgreementShowsTheServersBannerThenLogin() throws Exception {
        // isFirst true means the agreement was already accepted, so no sheet appears and the
        // banner is fetched.
        new SPUtils(RuntimeEnvironment.getApplication(), "welcome").putBoolean("isFirst", true);
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        ImageView ad = welcome.findViewById(R.id.iv_ad);
        waitFor(() -> ad.getVisibility() == View.VISIBLE);

        // The seed's splash picture is orange.
        assertEquals(0xFFEF6C00, ((BitmapDrawable) ad.getDrawable()).getBitmap().getPixel(4, 4));
        // The skip control appears together with the banner.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.tv_skip).getVisibility());
        // The banner finishes the screen by itself when its time is up.
        waitFor(welcome::isFinishing);
        next(LoginCodeActivity.class);
    }

    @Test
    public void leavingDuringTheBannerAndComingBackStillLeadsToLogin() throws Exception {
        new SPUtils(RuntimeEnvironment.getApplication(), "welcome").putBoolean("isFirst", true);
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        waitFor(() -> welcome.findViewById(R.id.iv_ad).getVisibility() == View.VISIBLE);

        Instrumentation instrumentation = new Instrumentation();
        // A pause and resume while the banner shows must not stop the countdown that leads to
        // login.
        instrumentation.callActivityOnPause(welcome);
        instrumentation.callActivityOnResume(welcome);
        waitFor(welcome::isFinishing);
        next(LoginCodeActivity.class);
    }

    @Test
    public void noBannerGoesStraightToLogin() throws Exception {
        // With no banner on the server the screen skips straight on.
        backend.users.banners.clear();
        new SPUtils(RuntimeEnvironment.getApplication(), "welcome").putBoolean("isFirst", true);
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        // Each check advances the main looper by 100 ms, so the delayed move to login gets to run.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return welcome.isFinishing();
        });

        // The banner image never became visible.
        assertEquals(View.GONE, welcome.findViewById(R.id.iv_ad).getVisibility());
        next(LoginCodeActivity.class);
    }

    /**
     * A phone of 360 by 740 dp, by touch alone from the first screen: agree, register's form and
     * back, sign in, the tabs, the open-tag sheet and a shop video. Each control touched or
     * looked at has a size, lies on the screen and gets the touch.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void aPhoneScreenIsWalkedByTouchFromTheStart() throws Exception {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        // The touch helper checks that Agree lies whole on screen before tapping it.
        touch(((DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("ProtocolDialog")).getView().findViewById(R.id.btn_enter));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginCodeActivity login = next(LoginCodeActivity.class);

        touch(login.findViewById(R.id.btn_register));
        RegisterActivity register = next(RegisterActivity.class);
        onScreen(register.getWindow().getDecorView(), R.id.txt_account, R.id.text_code, R.id.txt_password, R.id.txt_password1, R.id.tv_protocol, R.id.btn_login);
        assertEquals(register.getString(R.string.get_code), text(register, R.id.bt_code));
        touch(register.findViewById(R.id.img_back));
        // The back arrow finishes the register screen, which leaves login on top.
        assertTrue(register.isFinishing());

        View password = LoginTest.page(login, PasswordFragment.class);
        ((EditText) password.findViewById(R.id.txt_account)).setText(Seed.OWNER);
        ((EditText) password.findViewById(R.id.txt_password)).setText(Seed.PASSWORD);
        touch(password.findViewById(R.id.tv_protocol));
        touch(password.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        MainActivity main = next(MainActivity.class);

        touch(main.findViewById(R.id.iv_open_tag));
        // The open-tag control shows its sheet under the tag NFCLoadingDialogNew1.
        View sheet = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NFCLoadingDialogNew1")).getView();
        onScreen(sheet, R.id.tv1, R.id.iv_close);
        touch(sheet.findViewById(R.id.iv_close));
        // Close removes the sheet from the fragment manager, not just hides it.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("NFCLoadingDialogNew1"));

        // Tabs are touched in this order and the walk ends on the tab that lists the shop video.
        for (int tab : new int[]{R.id.rdo_main_menu_5, R.id.rdo_main_menu_4, R.id.rdo_main_menu_2}) touch(main.findViewById(tab));
        settle();
        touch(text(main.getWindow().getDecorView(), "Unboxing the BLE padlock"));
        // The video screen is taken as a plain Activity and checked only through its views.
        Activity video = next(Activity.class);
        settle();
        onScreen(video.getWindow().getDecorView(), R.id.tv_sc, R.id.tv_share, R.id.ll_pay, R.id.seek_bar);
    }

    /**
     * Each view has a size and lies whole on the screen.
     */
    private static void onScreen(View root, int... ids) {
        // Checks each id in turn; a missing id gives a null view and the test fails.
        for (int id : ids) onScreen(root.findViewById(id));
    }

    private static void onScreen(View view) {
        // Uses the resource entry name when the view has an id, since NO_ID is -1 and has no name.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        Rect seen = new Rect();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " is off the screen", view.getGlobalVisibleRect(seen));
        // The visible part must equal the whole area; for example a 100 × 40 view clipped to 100 ×
        // 30 gives 4000 against 3000 and fails.
        assertEquals(name + " is cut off", view.getWidth() * view.getHeight(), seen.width() * seen.height());
        // The visible rectangle must also lie inside the root view's bounds.
        assertTrue(name + " lies outside the window", new Rect(0, 0, view.getRootView().getWidth(), view.getRootView().getHeight()).contains(seen));
    }

    /**
     * A finger on the middle of the view: the window hands the touch to whatever lies there.
     */
    private static void touch(View view) {
        // Runs the on-screen check first, so nothing hidden, zero-sized or clipped is touched.
        onScreen(view);
        // A control that shows text must show some, so blank buttons fail.
        if (view instanceof TextView) assertTrue("no word on the control", ((TextView) view).getText().length() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The window position plus half the size gives the centre in window coordinates, which the
        // root view expects.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sent to the root view rather than the view itself, so whatever lies on top at that point
        // gets the touch.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows 50 ms later at the same point, which makes a tap.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }
}
