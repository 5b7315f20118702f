package com.bl.locker2019.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the main-screen tests look at: a page or dialog of a screen, a row of a list, the screen the
 * app asked to start.
 */
final class Screens {

    private Screens() {
    }

    static <T extends Fragment> T page(FragmentActivity activity, Class<T> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) return page.cast(fragment);
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    static <T extends DialogFragment> T dialog(FragmentActivity activity, String tag) {
        T dialog = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, dialog);
        return dialog;
    }

    /**
     * Lays the whole list out, so that every row exists, and taps the row whose text view `id` reads
     * `text`.
     */
    static void tapRow(RecyclerView list, int id, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(id);
            if (label != null && text.contentEquals(label.getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Whether the screen the app last asked Android to start is `screen`.
     */
    static boolean starting(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName());
    }

    /**
     * The screen the app last asked Android to start (taken off the list), without opening it.
     */
    static Intent started(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return intent;
    }
}
