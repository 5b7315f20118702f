package com.bl.locker2019.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bl.locker2019.BackendTest;
import com.bl.locker2019.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the social screen tests share: a phone-sized screen, finding what a screen shows by its text,
 * tapping it, the app's confirm dialog, toasts, and hosting a fragment that no screen of the app hosts.
 */
@Config(qualifiers = "w360dp-h740dp")
abstract class SocialTest extends BackendTest {

    static Intent intent(Class<? extends Activity> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Integer) intent.putExtra((String) extras[i], (int) value);
            else intent.putExtra((String) extras[i], (String) value);
        }
        return intent;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Taps what shows text: the text itself when it takes taps, else the row around it that does.
     */
    static void tap(View root, String text) {
        View view = text(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        assertTrue(view.performClick());
        settle();
    }

    /**
     * The row of a list that shows text.
     */
    static View row(View root, String text) {
        View view = text(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), view);
        // A switch toggles without a click listener.
        assertTrue(view.performClick() || view instanceof CompoundButton);
        settle();
    }

    /**
     * The dialog or fragment the screen shows under tag, once it is there (some come a moment later).
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(FragmentActivity activity, String tag) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.getView() != null;
        });
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Confirms the app's yes/no dialog (EnterCloseDialogFragment).
     */
    static void confirm(FragmentActivity activity) {
        DialogFragment dialog = shown(activity, "EnterCloseDialogFragment");
        click(dialog.getView(), R.id.btn_enter);
    }

    /**
     * Pulls a list down, as a finger does to bring what is new (or, in a chat, what is older).
     */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        settle();
    }

    /**
     * Puts fragment into a bare screen, as a screen that hosted it would.
     */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "hosted").commitNow();
        fragment.setUserVisibleHint(true);
        settle();
        return activity;
    }

    /**
     * Drags a finger dy pixels down (up when negative) over view and lets go, then lets the screen
     * draw the frames that follow (a wheel settling, a list springing back).
     */
    static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 100, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
        frames(view.getRootView());
    }

    /**
     * A finger tapping the middle of view once.
     */
    static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames(view.getRootView());
    }

    private static void frames(View screen) {
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.draw(new Canvas(frame));
        }
        settle();
    }

    /**
     * A small picture in the app's files, as a gallery hands one over.
     */
    static String picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            out.write(name.getBytes());
        }
        return file.getAbsolutePath();
    }
}
