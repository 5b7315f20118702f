package com.bl.locker2019;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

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

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The shown TextView under root whose text is exactly text, scrolling the lists to it (as a
     * person looks down a list), or null.
     */
    protected static TextView text(View root, String text) {
        TextView found = onScreen(root, text);
        List<View> lists = new ArrayList<>();
        lists(root, lists);
        for (View list : lists) {
            int count = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((AbsListView) list).getCount();
            for (int i = 0; i < count && found == null; i++) {
                if (list instanceof RecyclerView) ((RecyclerView) list).scrollToPosition(i);
                else ((AbsListView) list).setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                found = onScreen(root, text);
            }
        }
        return found;
    }

    private static TextView onScreen(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = onScreen(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void lists(View root, List<View> lists) {
        if (!root.isShown()) return;
        if (root instanceof AbsListView || root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            lists.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) lists(((ViewGroup) root).getChildAt(i), lists);
        }
    }

    /**
     * Taps the text under root (a list row, a button), as a finger on it would: the nearest view
     * that takes the tap gets it.
     */
    protected static void tapText(View root, String text) {
        clickable(root, text, false).performClick();
        settle();
    }

    protected static void tapText(Activity screen, String text) {
        tapText(screen.getWindow().getDecorView(), text);
    }

    protected static void tapText(Dialog dialog, String text) {
        tapText(dialog.getWindow().getDecorView(), text);
    }

    protected static View clickable(View root, String text, boolean longPress) {
        View view = withText(root, text);
        assertNotNull("no \"" + text + "\"", view);
        while (!(longPress ? view.isLongClickable() : view.hasOnClickListeners())) view = (View) view.getParent();
        return view;
    }

    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            // Lays out the rows the adapter holds now.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
