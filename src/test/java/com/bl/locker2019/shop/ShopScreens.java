package com.bl.locker2019.shop;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the app asks Android for a new screen (next() then opens it).
     */
    static void awaitScreen() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /**
     * Taps the button labelled label in a dialog.
     */
    static void tapText(Dialog dialog, String label) {
        View button = withText(dialog.getWindow().getDecorView(), label);
        if (button == null) throw new AssertionError("no " + label);
        tap(button);
    }

    private static View withText(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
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
