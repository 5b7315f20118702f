/*
 * The start: runs the app on the host (Robolectric) as a phone would, against the backend stand-in, in
 * place of installing it on a device. Not a test (surefire's default patterns leave it out); run it with
 *   mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * It starts the backend stand-in on loopback and points the app at it (locker2019.server_url), lets the
 * manifest's Application start, opens the launcher activity and follows every screen the app starts,
 * with the main looper running in real time, printing each screen's class and writing its picture to
 * target/screens/NN-ClassName.png. First start: fresh state; the person agrees to the agreement sheet.
 * Then the person leaves the app (Back twice) and starts it again, with the agreement accepted.
 */
package com.bl.stubs.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.welcome.ProtocolDialog;
import com.bl.stubs.backend.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    private static final long STEP_MS = 20;
    /**
     * A start has settled when its screen has started nothing for this long.
     */
    private static final long QUIET_MS = 3000;
    private static final long LIMIT_MS = 30000;

    private static Backend backend;

    private final File dir = new File("target/screens");
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();
    private int shots;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start(0);
        System.setProperty("locker2019.server_url", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        for (File old : dir.listFiles()) old.delete();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] backend stand-in at " + backend.url() + ", application " + app.getClass().getName());

        System.out.println("[start] first start (fresh state)");
        Activity last = run(app);
        // The person leaves the app: Back twice on the login screen closes every screen.
        last.onBackPressed();
        last.onBackPressed();
        closeFinished();

        System.out.println("[start] second start (agreement accepted)");
        run(app);
        System.out.println("[start] pictures in " + dir.getAbsolutePath());
    }

    /**
     * Opens the launcher activity and follows the screens it starts until one stays; returns that one.
     * A screen's picture is what it showed when the person acted on it or, failing that, just before
     * it was left (or when the start settled).
     */
    private Activity run(Application app) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = show(launch);
        Bitmap frame = null;
        boolean shot = false;
        long quiet = 0;
        for (long t = STEP_MS; t < LIMIT_MS && quiet < QUIET_MS; t += STEP_MS, quiet += STEP_MS) {
            Thread.sleep(STEP_MS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            View agree = agreeButton(screen);
            if (agree != null) {
                if (!shot) shot = write(capture(screen), screen);
                System.out.println("[start]   agreement sheet: the person taps agree");
                agree.performClick();
                quiet = 0;
                continue;
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                if (!shot) write(frame != null ? frame : capture(screen), screen);
                shot = false;
                frame = null;
                quiet = 0;
                ActivityController<? extends Activity> from = open.get(open.size() - 1);
                from.pause();
                screen = show(next);
                if (from.get().isFinishing()) closeFinished();
                else from.stop();
            } else if (t % 200 == 0) {
                frame = capture(screen);
            }
        }
        if (!shot) write(capture(screen), screen);
        return screen;
    }

    /**
     * Builds the started activity through its whole start, as Android does.
     */
    @SuppressWarnings("unchecked")
    private Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("[start] screen " + type.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        open.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private void closeFinished() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(open)) {
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                open.remove(controller);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The agree button of the agreement sheet, once the sheet is on screen.
     */
    private static View agreeButton(Activity screen) {
        if (!(screen instanceof FragmentActivity)) return null;
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProtocolDialog && fragment.getView() != null && fragment.getView().isShown()
                    && fragment.getView().getWidth() > 0) {
                return fragment.getView().findViewById(R.id.btn_enter);
            }
        }
        return null;
    }

    /**
     * What the display shows: the screen and any sheet over it, dimmed behind as a dialog asks.
     */
    private static Bitmap capture(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<ViewRootImpl> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mRoots");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
        decor.draw(canvas);
        for (int i = 0; i < roots.size(); i++) {
            View window = roots.get(i).getView();
            if (window == null || window == decor || window.getWidth() == 0
                    || params.get(i).token != screen.getWindow().getAttributes().token) {
                continue;
            }
            if ((params.get(i).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * params.get(i).dimAmount), 0, 0, 0));
            }
            // Placed by its gravity, as the window manager places it.
            Rect at = new Rect();
            Gravity.apply(params.get(i).gravity, window.getWidth(), window.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), params.get(i).x, params.get(i).y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    private boolean write(Bitmap bitmap, Activity screen) throws IOException {
        File file = new File(dir, String.format("%02d-%s.png", ++shots, screen.getClass().getSimpleName()));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]   picture " + file.getPath());
        return true;
    }
}
