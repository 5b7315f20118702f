/*
 * Drives the lock log screen against the stub backend as the lock's owner. One test covers a
 * single lock's records: a tapped record opens the map screen, a record uploaded through LockModel
 * appears after a pull, a record without coordinates gives a toast instead of the map, and the
 * authorization tab fills the same list. The other covers the all-locks mode, the alarm fragment,
 * and a list handed straight to LocalLockLogFragment whose tapped row opens a web page with the
 * record's coordinates. The lock field is set before each test and log() builds its launch intent
 * from it, so owner() must run before any screen is opened.
 */
package com.bl.locker2019.social;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.log.LocalLockLogFragment;
import com.bl.locker2019.activity.log.LogActivity;
import com.bl.locker2019.activity.log.MapActivity;
import com.bl.locker2019.activity.log.WarnLogFragment;
import com.bl.locker2019.base.BaseH5Activity;
import com.bl.locker2019.bean.LockLogBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.utils.GsonUtil;
import com.bl.stubs.backend.Backend;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.backend.State;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A lock's records — opens and closes, with one on the map, the authorization log, the
 * alarms — and every lock's records together.
 */
public class LogTest extends SocialTest {

    /**
     * The seeded lock with barcode BL0000000001, set before each test; log() and the assertions
     * read its id, name, owner and icon from here.
     */
    private State.Device lock;

    @Before
    public void owner() {
        // Looked up before signing in, so the lock is known even though only the owner's session
        // opens screens.
        lock = backend.state.byBarcode("BL0000000001");
        signIn(Seed.OWNER);
    }

    /**
     * The intent helper puts Integer values as int extras and casts every other value to String,
     * so the id goes in as text and "isAdmin" as an int.
     */
    private LogActivity log() {
        // As the lock's screen opens it for its owner.
        return launch(LogActivity.class, intent(LogActivity.class, "lockId", String.valueOf(lock.id), "isAdmin", 0,
                "name", lock.name, "iconUrl", lock.icon_url, "productDesc", lock.product_desc));
    }

    /**
     * Rows are bound only once the list lays them out, so this waits for the holder at that
     * position before clicking; performClick returns true only when a click listener ran, so the
     * assert also proves the row takes taps.
     */
    private static void tapRecord(View root, int position) {
        RecyclerView records = root.findViewById(R.id.ry_view);
        waitFor(() -> records.findViewHolderForAdapterPosition(position) != null);
        assertTrue(records.findViewHolderForAdapterPosition(position).itemView.performClick());
        settle();
    }

    @Test
    public void recordsOnTheMapAndTheAuthorizationLog() throws Exception {
        LogActivity log = log();
        View records = log.findViewById(R.id.view_pager);
        waitFor(() -> text(records, "Frank Friend") != null);
        // With records loaded, the empty-log notice must be hidden.
        assertFalse(log.findViewById(R.id.tv_no_log).isShown());

        // The newest record: Frank could not open it.
        tapRecord(records, 0);
        // The map screen is the next activity started by the row's tap.
        MapActivity map = next(MapActivity.class);
        assertEquals(map.getString(R.string.lock_open_failed), ((TextView) map.findViewById(R.id.tv_power)).getText().toString());
        assertEquals("Frank Friend", ((TextView) map.findViewById(R.id.tv_user_name)).getText().toString());

        // Olivia opens it now, and the app uploads it with the 1.5 s the opening took; a pull brings
        // the record, dated today, and it is the one the map shows.
        int logs = backend.locks.logs.size();
        // The backend's record count is read first, so the wait below can tell that exactly one
        // upload arrived before the list is pulled.
        LockModel.upUseLockLog(lock.name, lock.owner, String.valueOf(lock.id), 1, 0, 121.5, 31.2, 0, 85, 1500).subscribe();
        waitFor(() -> backend.locks.logs.size() == logs + 1);
        pull(log.findViewById(R.id.refreshLayout));
        waitFor(() -> text(records, "Olivia Owner") != null);
        TextView date = ((RecyclerView) records.findViewById(R.id.ry_view)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAcceptTime);
        // Only the first ten characters of the shown time are compared, the yyyy-MM-dd part in the
        // default locale, so the time of day after it does not matter.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()), date.getText().toString().substring(0, 10));
        tapRecord(records, 0);
        map = next(MapActivity.class);
        assertEquals(map.getString(R.string.lock_open_success), ((TextView) map.findViewById(R.id.tv_power)).getText().toString());
        assertEquals("Olivia Owner", ((TextView) map.findViewById(R.id.tv_user_name)).getText().toString());

        // A record without a place.
        backend.locks.logs.add(Backend.obj("id", backend.state.nextId(), "lockId", lock.id, "uid", lock.owner,
                "name", lock.name, "status", 0, "useType", 0, "lon", "0", "lat", "0", "createAt", System.currentTimeMillis()));
        // The record was written straight into the backend, so only a pull makes the screen fetch
        // it.
        pull(log.findViewById(R.id.refreshLayout));
        // The two records added in this test bring this lock's list to six rows.
        waitFor(() -> ((RecyclerView) records.findViewById(R.id.ry_view)).getAdapter().getItemCount() == 6);
        tapRecord(records, 0);
        // A record whose lon and lat are "0" has no place, so the tap shows this toast instead of
        // opening the map.
        assertEquals(log.getString(R.string.unlock_no_location), toast());
        // Nothing was started, which rules out the map screen being opened anyway.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The authorization log: Frank was given the front door.
        tap(root(log), log.getString(R.string.record_auth));
        // The authorization tab reuses the same list inside the pager, so the same view is
        // searched for the authorized entry.
        waitFor(() -> text(records, log.getString(R.string.authorized)) != null);
    }

    @Test
    public void everyLockTogetherAlarmsAndRecordsHandedOver() throws Exception {
        // As the menu opens it: all locks, no device.
        LogActivity all = launch(LogActivity.class, intent(LogActivity.class, "lockId", "-1"));
        // A lockId of "-1" with no other extras lists the records of every lock, four rows in the
        // seed.
        waitFor(() -> ((RecyclerView) all.findViewById(R.id.view_pager).findViewById(R.id.ry_view)).getAdapter().getItemCount() == 4);

        LogActivity log = log();
        Fragment alarms = new WarnLogFragment();
        // commitNow attaches the fragment synchronously, so its view exists for the wait that
        // follows.
        log.getSupportFragmentManager().beginTransaction().add(android.R.id.content, alarms).commitNow();
        // One alarm is seeded for this lock.
        waitFor(() -> ((RecyclerView) alarms.getView().findViewById(R.id.ry_view)).getAdapter().getItemCount() == 1);
        assertNotNull(text(alarms.getView(), "Frank Friend"));

        LocalLockLogFragment handed = new LocalLockLogFragment();
        log.getSupportFragmentManager().beginTransaction().add(android.R.id.content, handed).commitNow();
        // The record is serialised with fastjson and parsed back with Gson into LockLogBean, the
        // same kind of list the fragment is handed; createAt is given as a string.
        handed.setData(GsonUtil.getObjectList(JSON.toJSONString(
                Collections.singletonList(Backend.obj("name", lock.name, "nickName", "Olivia Owner", "status", 1, "useType", 0,
                        "lat", "31.2304", "lon", "121.4737", "createAt", "1700000000000"))), LockLogBean.class));
        settle();
        tapRecord(handed.getView(), 0);
        BaseH5Activity page = next(BaseH5Activity.class);
        // The page's URL carries the record's latitude, then its longitude under lng, followed by
        // type=no.
        assertTrue(page.getIntent().getStringExtra("url").contains("lat=31.2304&lng=121.4737&type=no"));
    }
}
