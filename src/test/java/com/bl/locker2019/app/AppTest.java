/*
 * Two app-level checks under Robolectric. One covers which stored user App reports when its cached
 * user is empty. The other covers how the shared HTTP subscribers handle a connection failure.
 */
package com.bl.locker2019.app;

import android.os.Looper;

import com.bl.locker2019.bean.UserBean;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.http.BaseSubscriberDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppTest {

    @Test
    public void emptyCacheReloadsTheStoredUser() {
        App app = App.getInstance();
        // Login stores the user without touching the cache; a refresh may add a newer row.
        app.getDaoSession().getUserBeanDao().insert(new UserBean(6, "13800000000", "old", null, null, null));
        app.getDaoSession().getUserBeanDao().insert(new UserBean(7, "13800000000", "nick", null, null, null));

        // With both rows stored and no cached user, the expected id 7 belongs to the later insert.
        assertEquals(7, app.getUserBean().getId());
        assertEquals("13800000000", app.getUserBean().getUserId());

        // Logout empties both.
        app.getDaoSession().getUserBeanDao().deleteAll();
        // Clearing the cache after emptying the table leaves no row for getUserBean to fall back
        // on.
        app.setUserBean(null);
        assertNull(app.getUserBean());
    }

    @Test
    public void networkErrorsReachOnFailAndToastOnce() {
        List<String> fails = new ArrayList<>();
        // A null argument is enough here, because onError is called directly and no request is
        // made.
        new BaseSubscriber<String>(null) {
            @Override
            public void onSuccess(String jsonResult) {
            }

            @Override
            public void onFail(String status) {
                // Calling super.onFail keeps the base class's handling in the toast count.
                super.onFail(status);
                fails.add(status);
            }
        }.onError(new ConnectException());
        new BaseSubscriberDevice(null) {
            @Override
            public void onSuccess(String jsonResult, String status) {
            }

            @Override
            public void onFail(String status) {
                super.onFail(status);
                fails.add(status);
            }
        }.onError(new ConnectException());
        // Runs the work posted to the main looper, so every toast is shown before counting.
        shadowOf(Looper.getMainLooper()).idle();

        // Both subscribers map a ConnectException to status "-1", and two toasts are shown in all,
        // one per subscriber.
        assertEquals(List.of("-1", "-1"), fails);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }
}
