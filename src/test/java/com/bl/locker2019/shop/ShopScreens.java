package com.bl.locker2019.shop;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.BackendTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The steps the shop's screen tests share, on top of BackendTest's.
 */
abstract class ShopScreens extends BackendTest {

    /**
     * Runs a fragment that no screen of the app hosts: in a plain activity, made visible the way the
     * app's view pagers make their pages visible (which is what starts their lazy loading).
     */
    static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    /**
     * A tap, then the time for what it started (ButterKnife also takes one tap per frame).
     */
    static void tap(View view) {
        view.performClick();
        settle();
    }

    /**
     * The row at position, scrolled into sight.
     */
    static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        settle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Waits until the app asks Android for a new screen (next() then opens it).
     */
    static void awaitScreen() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /**
     * A finger drag over the view by dy pixels (negative: upwards), starting in its middle.
     */
    static void drag(View view, float dy) {
        float fromY = view.getHeight() / 2f, toY = fromY + dy;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
