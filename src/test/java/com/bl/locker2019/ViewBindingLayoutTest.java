package com.bl.locker2019;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.valtalia.library.base.RxBaseActivity;
import com.valtalia.library.base.RxBaseFragment;
import com.valtalia.library.base.RxBaseLazyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every screen's layout holds each view that its checked-in *_ViewBinding looks up, of the type it
 * casts to: the binding runs against the inflated layout of the screen it belongs to.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingLayoutTest {

    @Test
    public void everyScreenLayoutSatisfiesItsBinding() throws Exception {
        Path classes = Paths.get("target/classes");
        List<String> bindings;
        try (Stream<Path> files = Files.walk(classes.resolve("com/bl/locker2019"))) {
            bindings = files.map(p -> classes.relativize(p).toString())
                    .filter(n -> n.endsWith("_ViewBinding.class"))
                    .map(n -> n.substring(0, n.length() - ".class".length()).replace(File.separatorChar, '.'))
                    .sorted().collect(Collectors.toList());
        }
        Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

        List<String> failures = new ArrayList<>();
        int screens = 0;
        for (String binding : bindings) {
            Class<?> screen = Class.forName(binding.substring(0, binding.length() - "_ViewBinding".length()));
            Object target = unsafe.allocateInstance(screen);
            int layout;
            if (target instanceof RxBaseActivity) {
                // A screen may read its extras to pick the layout: give it an empty intent.
                Field intent = Activity.class.getDeclaredField("mIntent");
                intent.setAccessible(true);
                intent.set(target, new Intent());
                layout = ((RxBaseActivity<?>) target).getLayoutId();
            } else if (target instanceof RxBaseFragment) {
                layout = ((RxBaseFragment<?>) target).getLayoutResId();
            } else if (target instanceof RxBaseLazyFragment) {
                layout = ((RxBaseLazyFragment<?>) target).getLayoutResId();
            } else {
                continue;
            }
            screens++;
            View root = inflater.inflate(layout, null);
            Constructor<?> bind = Class.forName(binding).getConstructor(screen, View.class);
            try {
                bind.newInstance(target, root);
            } catch (InvocationTargetException e) {
                failures.add(screen.getSimpleName() + ": " + e.getCause().getMessage());
            }
        }
        assertTrue(screens > 100);
        assertEquals("", String.join("\n", failures));
    }
}
