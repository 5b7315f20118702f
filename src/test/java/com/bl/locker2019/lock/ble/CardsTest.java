/*
 * Exercises the door-card screens against the simulated lock and backend set up by LockScreenTest.
 * lock.cards is keyed by slot starting at 1. Each entry holds the card id bytes, the weekday bits,
 * and the start and end times in seconds. backend.locks.cards holds the server's rows per lock id,
 * with times in milliseconds. The tests act only through the screens, then check both stores,
 * reading the server side with serverCards and card.
 */
package com.bl.locker2019.lock.ble;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bl.blelibrary.utils.ConvertUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.LockInfoActivity;
import com.bl.locker2019.activity.lock.card.CardListActivity;
import com.bl.locker2019.activity.lock.card.add.CardAddByLockActivity;
import com.bl.locker2019.activity.lock.card.add.CardAddForTimeFragment;
import com.bl.locker2019.activity.lock.card.add.CardAddFragment;
import com.bl.locker2019.activity.lock.card.add.CardAddTimeFragment;
import com.bl.locker2019.activity.lock.card.detail.CardDetailActivity;
import com.bl.locker2019.activity.lock.card.detail.record.CardRecordActivity;
import com.bl.locker2019.activity.lock.card.detail.setting.CardSettingActivity;
import com.bl.locker2019.view.wheelview.WheelView;
import com.bl.stubs.backend.Backend;
import com.bl.stubs.blelock.BleLock;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Door cards: the list kept in step with the lock, cards written at the lock (for all time, for a
 * time window, on some weekdays), a card's detail, name and use records.
 */
public class CardsTest extends LockScreenTest {

    /**
     * Entry [1] is the weekday bits: 0x7f sets all seven, as the "0111110" to 0b0111110 match in
     * the weekday test shows.
     */
    @Test
    public void listReconcilesWithTheLockThenAddsDeletesAndClears() {
        // The lock holds a card the server lacks; the server lists one (the seed's 3A4B5C6D) the lock lost.
        lock.cards.put(1, new Object[]{ConvertUtils.hexString2Bytes("1bdc8510"), 0x7f, 0L, 0L});
        LockInfoActivity screen = connected("Front door");
        tapText(screen, string(R.string.card_add));
        CardListActivity list = follow(CardListActivity.class);
        // Once the list is open, the server holds exactly the lock's card: 1bdc8510 is added and
        // the seed's 3A4B5C6D dropped. serverCards lowercases and sorts the ids, so the case and
        // order of the server rows do not matter.
        until(() -> serverCards("BL0000000001").equals("[1bdc8510]"));

        // On this lock, adding asks for a name in a dialog and then waits for a card at the lock.
        // For the M3 lock in the later tests it opens CardAddByLockActivity instead.
        tap(list, R.id.btn_add);
        typeInDialog(R.id.etName1, "Blue fob");
        tapInDialog(string(R.string.confirm));
        // Presenting the card at the lock is what completes the add.
        lock.presentCard(ConvertUtils.hexString2Bytes("a1b2c3d4"));
        until(() -> serverCards("BL0000000001").equals("[1bdc8510, a1b2c3d4]"));
        assertEquals("Blue fob", card("BL0000000001", "a1b2c3d4").getString("cardName"));
        // Written at the lock for two days from now.
        long start = (Long) lock.cards.get(2)[2];
        // Slot 2 is the next one after the seeded slot 1. Its start must be within 60 seconds of
        // now, counted in seconds.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - start) < 60);
        // 2 * 24 * 60 * 60 = 172800 s, so the end is exactly two days after the start.
        assertEquals(2 * 24 * 60 * 60, (Long) lock.cards.get(2)[3] - start);
        until(() -> withText(list.getWindow().getDecorView(), "Blue fob") != null);

        // true means a long press on the row, which offers to delete that card.
        tapRow(list, "Blue fob", R.id.layout_item, true);
        tapInDialog(string(R.string.confirm));
        until(() -> serverCards("BL0000000001").equals("[1bdc8510]"));
        // Only the seeded slot is left on the lock.
        assertEquals(1, lock.cards.size());

        // tv_more followed by confirm empties both the server list and the lock.
        tap(list, R.id.tv_more);
        tapInDialog(string(R.string.confirm));
        until(() -> serverCards("BL0000000001").equals("[]"));
        assertTrue(lock.cards.isEmpty());
    }

    @Test
    public void cardsAreWrittenAtTheLockForAllTimeForATimeWindowAndOnWeekdays() {
        // A fresh M3 lock with no cards, so the three adds land in slots 1, 2 and 3.
        lock = new BleLock(M3_MAC, "M3", M3_KEY, M3_PASSWORD);
        LockInfoActivity screen = connected("Side gate");
        tapText(screen, string(R.string.card_add));
        CardListActivity list = follow(CardListActivity.class);

        tap(list, R.id.btn_add);
        CardAddByLockActivity add = follow(CardAddByLockActivity.class);
        // The pager holds one form fragment per card kind; page 0 is the all-time form.
        View permanent = fragment(add, CardAddFragment.class).getView();
        type(permanent, R.id.et_name, "Alice");
        tap(permanent, R.id.btn_enter);
        lock.presentCard(new byte[]{0x11, 0x11, 0x11, 0x11});
        // The activity finishes after the card is written, and the success toast and server row
        // are checked afterwards.
        until(add::isFinishing);
        assertEquals(string(R.string.add_success), toast());
        JSONObject alice = card("BL0000000004", "11111111");
        assertEquals("Alice", alice.getString("cardName"));
        // type 0 marks the all-time card; the time-window and weekday cards below get 1 and 2.
        assertEquals(0, alice.getIntValue("type"));

        tap(list, R.id.btn_add);
        add = follow(CardAddByLockActivity.class);
        ((ViewPager) add.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Runs pending work so the page switch takes effect before the form fragment is fetched.
        run(0);
        View window = fragment(add, CardAddTimeFragment.class).getView();
        type(window, R.id.et_name, "Bob");
        // A window that ends before it starts is refused.
        pick(add, window, R.id.et_time_start, R.id.year, 1);
        // The start's year is moved on by one and the end's is left as is, so the window ends
        // before it starts.
        pick(add, window, R.id.et_time_end, R.id.year, 0);
        tap(window, R.id.btn_enter);
        assertEquals(string(R.string.time_error_hint1), toast());
        // Moving the end two years on puts it after the start, so this add goes through.
        pick(add, window, R.id.et_time_end, R.id.year, 2);
        tap(window, R.id.btn_enter);
        lock.presentCard(new byte[]{0x22, 0x22, 0x22, 0x22});
        until(add::isFinishing);
        JSONObject bob = card("BL0000000004", "22222222");
        assertEquals(1, bob.getIntValue("type"));
        Object[] onLock = lock.cards.get(2);
        // The server stores milliseconds and the lock stores seconds, so dividing by 1000 must
        // give the lock's values exactly.
        assertEquals(bob.getLongValue("startTime") / 1000, (long) (Long) onLock[2]);
        assertEquals(bob.getLongValue("endTime") / 1000, (long) (Long) onLock[3]);
        assertTrue(bob.getLongValue("endTime") > bob.getLongValue("startTime"));

        tap(list, R.id.btn_add);
        add = follow(CardAddByLockActivity.class);
        ((ViewPager) add.findViewById(R.id.view_pager)).setCurrentItem(2);
        run(0);
        View weekly = fragment(add, CardAddForTimeFragment.class).getView();
        type(weekly, R.id.et_name, "Carol");
        // Opens the weekday chooser; the five taps select week1 to week5, and btn_enter closes it.
        tap(weekly, R.id.et_week);
        for (int day : new int[]{R.string.week1, R.string.week2, R.string.week3, R.string.week4, R.string.week5}) {
            tapInDialog(string(day));
        }
        tapInDialog(R.id.btn_enter);
        // The day wheels put the end one day after the start.
        pick(add, weekly, R.id.et_time_start, R.id.day, 0);
        pick(add, weekly, R.id.et_time_end, R.id.day, 1);
        // The hour fields keep their current wheel positions.
        pick(add, weekly, R.id.et_time_start_s, R.id.hour, 0);
        pick(add, weekly, R.id.et_time_end_s, R.id.hour, 0);
        tap(weekly, R.id.btn_enter);
        lock.presentCard(new byte[]{0x33, 0x33, 0x33, 0x33});
        until(add::isFinishing);
        JSONObject carol = card("BL0000000004", "33333333");
        assertEquals(2, carol.getIntValue("type"));
        assertEquals("0111110", carol.getString("weekValue"));
        // The lock's weekday bits equal the server's weekValue string read as binary: "0111110" is
        // 0b0111110.
        assertEquals(0b0111110, lock.cards.get(3)[1]);
    }

    @Test
    public void cardDetailRenamesShowsUseRecordsAndDeletes() {
        lock = new BleLock(M3_MAC, "M3", M3_KEY, M3_PASSWORD);
        // The card is in slot 1 on the lock and is added to the server directly below, so both
        // sides agree from the start.
        lock.cards.put(1, new Object[]{new byte[]{0x44, 0x44, 0x44, 0x44}, 0x7f, 0L, 0L});
        int lockId = backend.state.byBarcode("BL0000000004").id;
        long now = System.currentTimeMillis();
        List<JSONObject> cards = new ArrayList<>();
        cards.add(Backend.obj("lockId", lockId, "doorId", "44444444", "cardName", "Dave", "type", 0, "startTime", 0L,
                "endTime", 0L, "weekValue", "1111111", "createTime", now));
        backend.locks.cards.put(lockId, cards);
        // 25 use records spaced a minute apart, the newest one minute ago, for the paging checked
        // below.
        for (int i = 1; i <= 25; i++) {
            backend.locks.cardLogs.add(Backend.obj("lockId", String.valueOf(lockId), "useTime", now - i * 60_000L, "cardNumber", "44444444"));
        }
        LockInfoActivity screen = connected("Side gate");
        tapText(screen, string(R.string.card_add));
        CardListActivity list = follow(CardListActivity.class);
        until(() -> withText(list.getWindow().getDecorView(), "Dave") != null);
        // The list reloads once the lock's cards are checked.
        run(1500);

        // false means a plain tap, which opens the card's detail.
        tapRow(list, "Dave", R.id.layout_item, false);
        CardDetailActivity detail = follow(CardDetailActivity.class);
        tap(detail, R.id.tv_card_setting);
        CardSettingActivity setting = follow(CardSettingActivity.class);
        type(setting, R.id.et_name, "Dave's fob");
        tap(setting, R.id.btn_enter);
        until(setting::isFinishing);
        assertEquals("Dave's fob", card("BL0000000004", "44444444").getString("cardName"));
        // The detail screen shows the new name once the settings screen has closed.
        assertEquals("Dave's fob", text(detail, R.id.tv_card_name));

        tap(detail, R.id.tv_record);
        CardRecordActivity records = follow(CardRecordActivity.class);
        // The first load brings 20 rows, so all 25 records need a second page.
        until(() -> recordRows(records) == 20);
        // Pulled up at the end of the list.
        records.onLoadmore();
        until(() -> recordRows(records) == 25);
        records.finish();
        // Lets the records screen close, so the next taps reach the detail screen.
        run(0);

        tap(detail, R.id.btn_delete);
        tapInDialog(string(R.string.confirm));
        until(detail::isFinishing);
        // Deleting from the detail screen removes the card from the lock and from the server.
        assertTrue(lock.cards.isEmpty());
        assertEquals("[]", serverCards("BL0000000004"));
    }

    /**
     * Returns 0 until the adapter is set, so until can poll before the first load.
     */
    private int recordRows(CardRecordActivity records) {
        androidx.recyclerview.widget.RecyclerView view = records.findViewById(R.id.recycler_list);
        return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    /**
     * Taps the field, moves the picker's wheel on by that many steps (a year, a month …) and confirms.
     */
    private void pick(FragmentActivity screen, View form, int field, int wheel, int ahead) {
        tap(form, field);
        DialogFragment picker = null;
        // Keeps the last matching fragment, so the newest showing DialogFragment is taken as the
        // picker.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getShowsDialog() && f.isAdded()) picker = (DialogFragment) f;
        }
        assertNotNull("no picker", picker);
        WheelView w = picker.getDialog().findViewById(wheel);
        // On the year wheel, and on the day wheel of pickers whose class name lacks "Min", moving
        // on means a lower index; other wheels count up. For example, ahead 2 from index 5 on the
        // year wheel selects index 3.
        w.setCurrentItem(wheel == R.id.year || (wheel == R.id.day && !(picker.getClass().getSimpleName().contains("Min")))
                ? w.getCurrentItem() - ahead : w.getCurrentItem() + ahead);
        picker.getDialog().findViewById(R.id.btn_enter).performClick();
        run(0);
    }

    private void tap(View form, int id) {
        assertTrue(form.findViewById(id).performClick());
        // Lets posted work and dialogs appear before the next step.
        run(0);
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(View form, int id, String text) {
        ((android.widget.TextView) form.findViewById(id)).setText(text);
    }

    /**
     * Returns the first fragment of that kind in the activity's fragment manager, or throws an
     * AssertionError.
     */
    private static Fragment fragment(FragmentActivity screen, Class<? extends Fragment> kind) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return f;
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /**
     * Door ids of a lock's server rows, lowercased and sorted, in List.toString form such as
     * "[1bdc8510, a1b2c3d4]". A lock without rows gives "[]".
     */
    private String serverCards(String barcode) {
        List<String> ids = new ArrayList<>();
        for (JSONObject card : backend.locks.cards.getOrDefault(backend.state.byBarcode(barcode).id, new ArrayList<>())) {
            ids.add(card.getString("doorId").toLowerCase());
        }
        java.util.Collections.sort(ids);
        return ids.toString();
    }

    /**
     * Returns the server row whose doorId matches, ignoring case, or throws an AssertionError.
     */
    private JSONObject card(String barcode, String doorId) {
        for (JSONObject card : backend.locks.cards.get(backend.state.byBarcode(barcode).id)) {
            if (card.getString("doorId").equalsIgnoreCase(doorId)) return card;
        }
        throw new AssertionError("no card " + doorId);
    }
}
