/*
 * Shares the owner's NFC lock through three screens; before each test the lock and friend are
 * looked up and the owner signs in. grantForAWindowThenRevoke picks the friend and checks that a
 * same-day window is refused. It then sets today to the same day next month, checks the friend's
 * device list then holds the lock, and revokes. batchGrantAndRevoke befriends the stranger, grants
 * both friends with select-all and revokes both. countThenWindowForOneFriend stores five openings,
 * then a zero-length window, then a one-year window, checking the grant's type and times in the
 * backend each time.
 */
package com.bl.locker2019.social;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.lock.auth.AuthDeviceDialog;
import com.bl.locker2019.activity.lock.auth.LockAuthActivity;
import com.bl.locker2019.activity.lock.auth.LockAuthBatchActivity;
import com.bl.locker2019.activity.lock.auth.LockAuthInfoActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.wheelview.WheelView;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.backend.State;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The owner shares her NFC lock with friends — one friend for a time window and back
 * (LockAuthActivity), several at once (LockAuthBatchActivity), a count and a window for one friend
 * (LockAuthInfoActivity) — and the friend then finds the lock in Home.
 */
public class LockSharingTest extends SocialTest {

    /**
     * The NFC lock and the friend account, set in owner() before each test.
     */
    private State.Device lock;
    private State.User friend;

    @Before
    public void owner() {
        lock = backend.state.byBarcode("NF0000000001");
        friend = backend.state.byAccount(Seed.FRIEND);
        signIn(Seed.OWNER);
    }

    /**
     * Truncates the given Calendar in place to local midnight and returns its millis. For example,
     * 15:42:07.123 on a day gives that day's 00:00:00.000, which is what the dialog stores as
     * start and end.
     */
    private static long day(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void grantForAWindowThenRevoke() throws Exception {
        // The screen reads the lock from extras: lockId as a string, plus mac, name and
        // productDesc.
        LockAuthActivity screen = launch(LockAuthActivity.class, intent(LockAuthActivity.class,
                "lockId", String.valueOf(lock.id), "mac", lock.mac, "name", lock.name, "productDesc", lock.product_desc));
        waitFor(() -> text(root(screen), "Frank (neighbour)") != null);
        tap(root(screen), "Frank (neighbour)");
        // Tapping a friend shows the AuthDeviceDialog fragment.
        View dialog = ((AuthDeviceDialog) shown(screen, "AuthDeviceDialog")).getView();

        // Ending on the day it starts is refused and sends nothing.
        click(dialog, R.id.et_end_time);
        // The first confirm leaves the end on the start's day.
        click(dialog, R.id.btn_enter);
        assertEquals("The end time must be after the start time", toast());
        // No grant exists after the refusal, so nothing reached the backend.
        assertNull(backend.state.grant(lock.id, friend.id));

        // From today to the same day next month.
        click(dialog, R.id.et_start_time);
        click(dialog, R.id.btn_enter);
        // Going by the checks below, this sequence leaves a type-0 window from today's midnight to
        // the same date next month.
        click(dialog, R.id.btn_enter);
        waitFor(() -> backend.state.grant(lock.id, friend.id) != null);
        State.Grant grant = backend.state.grant(lock.id, friend.id);
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 1);
        // Type 0 here goes with a time window; the batch screen stores 1 and a count grant stores
        // 2.
        assertEquals(0, grant.type);
        assertEquals(day(start), grant.startTime);
        assertEquals(day(end), grant.endTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        // The screen shows both dates in yyyy/MM/dd joined by the literal separator.
        String window = format.format(new Date(grant.startTime)) + "至" + format.format(new Date(grant.endTime));
        waitFor(() -> text(root(screen), window) != null);
        assertEquals(screen.getString(R.string.auth_of_success), toast());

        // The friend finds the lock in Home.
        signIn(Seed.FRIEND);
        // As the friend, once MainActivity runs the wait passes when any row of the local device
        // table has the lock's id.
        launch(MainActivity.class);
        waitFor(() -> {
            for (DeviceListBean d : App.getInstance().getDaoSession().getDeviceListBeanDao().loadAll()) {
                if (d.getId() == lock.id) return true;
            }
            return false;
        });

        // The owner takes it back.
        signIn(Seed.OWNER);
        // Back as the owner, the still-open screen's dialog revokes through btn_close. The grant,
        // a toast and the window text all go.
        tap(root(screen), "Frank (neighbour)");
        click(((AuthDeviceDialog) shown(screen, "AuthDeviceDialog")).getView(), R.id.btn_close);
        waitFor(() -> backend.state.grant(lock.id, friend.id) == null);
        waitFor(() -> screen.getString(R.string.deauthorization_success).equals(toast()));
        assertNull(text(root(screen), window));
    }

    @Test
    public void batchGrantAndRevoke() {
        State.User stranger = backend.state.byAccount(Seed.STRANGER);
        // Makes the stranger the owner's friend too, so the batch list has two rows.
        backend.state.befriend(backend.state.byAccount(Seed.OWNER).id, stranger.id);
        LockAuthBatchActivity grant = launch(LockAuthBatchActivity.class, intent(LockAuthBatchActivity.class,
                "lockId", String.valueOf(lock.id), "select", 0));
        waitFor(() -> text(root(grant), "Sam Stranger") != null && text(root(grant), "Frank (neighbour)") != null);
        TextView selectAll = grant.findViewById(R.id.tv_more);

        // Select all, then undo it: nothing is chosen, nothing is sent.
        click(root(grant), R.id.tv_more);
        // tv_more toggles select-all and its label flips between all_unselect and all_select. With
        // nothing chosen, btn_auth is refused with a toast.
        assertEquals(grant.getString(R.string.all_unselect), selectAll.getText().toString());
        click(root(grant), R.id.tv_more);
        assertEquals(grant.getString(R.string.all_select), selectAll.getText().toString());
        click(root(grant), R.id.btn_auth);
        assertEquals(grant.getString(R.string.batch_auth_no_select), toast());

        click(root(grant), R.id.tv_more);
        click(root(grant), R.id.btn_auth);
        waitFor(() -> backend.state.grant(lock.id, friend.id) != null && backend.state.grant(lock.id, stranger.id) != null);
        // Batch grants carry type 1.
        assertEquals(1, backend.state.grant(lock.id, stranger.id).type);
        // The two ids go out with no comma after the last.
        String sent = backend.log.stream().filter(l -> l.startsWith("lock/authLock ")).findFirst().get();
        // Parses the JSON after the first space of the first lock/authLock log line and splits
        // friendIds with limit -1, so a trailing comma leaves an empty entry that fails the set
        // match. For example, "7,9" gives {7,9} but "7,9," gives {7,9,""}.
        assertEquals(new TreeSet<>(Arrays.asList(friend.id + "", stranger.id + "")),
                new TreeSet<>(Arrays.asList(JSON.parseObject(sent.substring(sent.indexOf(' ') + 1)).getString("friendIds").split(",", -1))));
        // After both friends are granted, the grant screen shows its empty notice.
        waitFor(() -> grant.findViewById(R.id.tv_no_tips).isShown());

        LockAuthBatchActivity revoke = launch(LockAuthBatchActivity.class, intent(LockAuthBatchActivity.class,
                "lockId", String.valueOf(lock.id), "select", 1));
        waitFor(() -> text(root(revoke), "Sam Stranger") != null);
        click(root(revoke), R.id.tv_more);
        click(root(revoke), R.id.btn_auth);
        waitFor(() -> backend.state.grant(lock.id, friend.id) == null && backend.state.grant(lock.id, stranger.id) == null);
    }

    @Test
    public void countThenWindowForOneFriend() {
        LockAuthInfoActivity screen = launch(LockAuthInfoActivity.class, intent(LockAuthInfoActivity.class,
                "lockId", String.valueOf(lock.id), "friendId", String.valueOf(friend.id)));

        // Five openings.
        click(root(screen), R.id.tv_auth_count);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView count = picker.findViewById(R.id.wheel_count);
        // Drags the count wheel up four rows of 2 × TEXT_SIZE each, moving the selection four
        // places; the grant then stores openCount 5.
        drag(count, -4 * count.TEXT_SIZE * 2);
        click(picker, R.id.tv_storage_date);
        waitFor(() -> backend.state.grant(lock.id, friend.id) != null);
        // A count grant is stored with type 2.
        assertEquals(2, backend.state.grant(lock.id, friend.id).type);
        assertEquals(5, backend.state.grant(lock.id, friend.id).openCount);

        // A window that ends the minute it starts lets the friend in no more.
        click(root(screen), R.id.tv_auth_time);
        // Confirming the start and end pickers unchanged gives a zero-length window. The grant
        // turns to type 0 and the friend no longer holds the lock.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_storage_date);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_storage_date);
        waitFor(() -> backend.state.grant(lock.id, friend.id).type == 0);
        assertFalse(backend.state.holds(friend.id, lock));

        // From now to this time next year.
        click(root(screen), R.id.tv_auth_time);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_storage_date);
        View end = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView year = end.findViewById(R.id.year);
        // One row up on the year wheel moves the end a year on.
        drag(year, -year.TEXT_SIZE * 2);
        click(end, R.id.tv_storage_date);
        waitFor(() -> backend.state.holds(friend.id, lock));
        State.Grant grant = backend.state.grant(lock.id, friend.id);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(grant.startTime);
        start.add(Calendar.YEAR, 1);
        // The end picker starts at the minute it opens, which may be the minute after the start's.
        long late = grant.endTime - start.getTimeInMillis();
        // For example, a start at 10:15 with the end picker opened at 10:16 gives late = 60000.
        assertTrue(late == 0 || late == 60000);
        assertNotNull(text(root(screen), new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(grant.startTime))
                + "-" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(grant.endTime))));
        // The end lies in the future, so the friend holds the lock again.
        assertTrue(grant.endTime > System.currentTimeMillis());
    }
}
