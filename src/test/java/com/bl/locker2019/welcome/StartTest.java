package com.bl.locker2019.welcome;

import android.app.Instrumentation;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bl.locker2019.BackendTest;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.login.LoginCodeActivity;
import com.bl.locker2019.activity.welcome.WelcomeActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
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
        assertNull(App.getInstance().getApi());

        // Back is consumed: the sheet stays, and Agree still goes on.
        assertTrue(((DialogFragment) sheet).getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(((DialogFragment) sheet).getDialog().isShowing());

        sheet.getView().findViewById(R.id.btn_enter).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNotNull("the SDKs did not start", App.getInstance().getApi());
        next(LoginCodeActivity.class);
        assertEquals(true, new SPUtils(RuntimeEnvironment.getApplication(), "welcome").getBoolean("isFirst", false));
        // The statistics SDK, once started, finds its companion library and says nothing.
        settle();
        assertNull(toast());
    }

    @Test
    public void acceptedAgreementShowsTheServersBannerThenLogin() throws Exception {
        new SPUtils(RuntimeEnvironment.getApplication(), "welcome").putBoolean("isFirst", true);
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        ImageView ad = welcome.findViewById(R.id.iv_ad);
        waitFor(() -> ad.getVisibility() == View.VISIBLE);

        // The seed's splash picture is orange.
        assertEquals(0xFFEF6C00, ((BitmapDrawable) ad.getDrawable()).getBitmap().getPixel(4, 4));
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.tv_skip).getVisibility());
        waitFor(welcome::isFinishing);
        next(LoginCodeActivity.class);
    }

    @Test
    public void leavingDuringTheBannerAndComingBackStillLeadsToLogin() throws Exception {
        new SPUtils(RuntimeEnvironment.getApplication(), "welcome").putBoolean("isFirst", true);
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        waitFor(() -> welcome.findViewById(R.id.iv_ad).getVisibility() == View.VISIBLE);

        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(welcome);
        instrumentation.callActivityOnResume(welcome);
        waitFor(welcome::isFinishing);
        next(LoginCodeActivity.class);
    }

    @Test
    public void noBannerGoesStraightToLogin() throws Exception {
        backend.users.banners.clear();
        new SPUtils(RuntimeEnvironment.getApplication(), "welcome").putBoolean("isFirst", true);
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return welcome.isFinishing();
        });

        assertEquals(View.GONE, welcome.findViewById(R.id.iv_ad).getVisibility());
        next(LoginCodeActivity.class);
    }
}
