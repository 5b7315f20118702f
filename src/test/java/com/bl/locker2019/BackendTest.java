package com.bl.locker2019;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.UserBean;
import com.bl.stubs.backend.Backend;
import com.bl.stubs.backend.State;
import com.valtalia.library.http.ServerAPIClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the backend stand-in on loopback with its seed, the app pointed at
 * it, and the few steps a person takes (sign in, open a screen, tap, follow to the next screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class BackendTest {

    protected Backend backend;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        ServerAPIClient.SERVER_URL = backend.url();
    }

    @After
    public void stopBackend() {
        // The screens a test opened close, so none of them still listens (e.g. to WLSAPI) in the next test.
        for (ActivityController<?> screen : screens) {
            try {
                if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that fails on closing belongs to its own test
            }
        }
        screens.clear();
        backend.stop();
    }

    /**
     * Stores a seeded account as the signed-in user, the way a login leaves it.
     */
    protected UserBean signIn(String account) {
        State.User user = backend.state.byAccount(account);
        UserBean bean = new UserBean(user.id, user.account, user.nickName, user.picUrl, user.userDesc, user.winningCode);
        App.getInstance().getDaoSession().getUserBeanDao().deleteAll();
        App.getInstance().getDaoSession().getUserBeanDao().insert(bean);
        App.getInstance().setUserBean(bean);
        return bean;
    }

    /**
     * Runs the main looper, giving the server's answers time to arrive, until the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        settle();
        return controller.get();
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Opens the screen that the app last asked Android to start, as Android would.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> expected) throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        assertTrue("started " + screen.getName(), expected.isAssignableFrom(screen));
        return launch((Class<T>) screen, intent);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        assertTrue(view.performClick());
        settle();
    }
}
