/*
 * Checks BaseActivity.requestPermission on a minimal subclass. When the permission is already
 * granted, it calls permissionSuccess with the request code at once, without asking the system.
 * Otherwise it asks, and a denied result passed to onRequestPermissionsResult calls
 * permissionFail.
 */
package com.bl.locker2019.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bl.locker2019.R;
import com.valtalia.library.mvp.BasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Records which permission callback ran and with which request code; -1 means that callback
     * was not called.
     */
    public static class Screen extends BaseActivity<BasePresenter> {
        int succeeded = -1;
        int failed = -1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so it is in place when BaseActivity's
            // onCreate runs.
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public int getLayoutId() {
            // Any existing layout will do, since initViews does nothing with it.
            return R.layout.activity_base_h5;
        }

        @Override
        public void initViews(Bundle savedInstanceState) {
        }

        @Override
        public void permissionSuccess(int requestCode) {
            succeeded = requestCode;
        }

        @Override
        public void permissionFail(int requestCode) {
            failed = requestCode;
        }
    }

    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    @Test
    public void grantedPermissionsSucceedAtOnce() {
        // Granted before the activity starts, so requestPermission finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        Screen screen = Robolectric.setupActivity(Screen.class);

        screen.requestPermission(CAMERA, 100);

        assertEquals(100, screen.succeeded);
        // null shows that no system permission request was made.
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void missingPermissionsAreAskedForAndARefusalFails() {
        Screen screen = Robolectric.setupActivity(Screen.class);

        screen.requestPermission(CAMERA, 200);
        assertNotNull(shadowOf(screen).getLastRequestedPermission());
        // Robolectric does not answer the request, so the result is delivered by hand, as the
        // system would deliver it after a refusal.
        screen.onRequestPermissionsResult(200, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});

        // succeeded stays -1, because a refusal reaches only permissionFail.
        assertEquals(-1, screen.succeeded);
        assertEquals(200, screen.failed);
    }
}
