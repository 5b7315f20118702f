/*
 * Tests Mine page screens on the stub backend as the seeded owner. favouritesFromTheMinePage walks
 * through the commodity, video and article tabs of the favourites screen, and removing the one
 * article empties the owner's community keeps. The wristband test lists wristbands from the
 * phone's device table, checks which screens the add options start, unbinds the only wristband and
 * uses the add card of the now empty list. The last test feeds a shake to the lottery screen
 * through a shadow accelerometer and saves a name on the SIM card screen. assertStarted checks the
 * next started activity, and list finds a favourites tab's RecyclerView by fragment class.
 */
package com.bl.locker2019.shop;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.lock.nfc.NFCAddActivity;
import com.bl.locker2019.activity.lock.serch.SearchDeviceActivity;
import com.bl.locker2019.activity.shop.video.ShopVideoActivity;
import com.bl.locker2019.activity.user.collection.ArticleFragment;
import com.bl.locker2019.activity.user.collection.CollectVideoFragment;
import com.bl.locker2019.activity.user.collection.CollectionActivity;
import com.bl.locker2019.activity.user.gift.GiftActivity;
import com.bl.locker2019.activity.user.simcard.SimCardActivity;
import com.bl.locker2019.activity.user.wristband.WristbandActivity;
import com.bl.locker2019.app.App;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.backend.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourites from the Mine page; the wristbands, the shake lottery and the SIM card screen,
 * which nothing in the app starts, by their intents.
 */
public class UserScreensTest extends ShopScreens {

    @Test
    public void favouritesFromTheMinePage() throws Exception {
        signIn(Seed.OWNER);
        State.User owner = backend.state.byAccount(Seed.OWNER);
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.rdo_main_menu_4));

        click(main, R.id.ll_collection);
        CollectionActivity favourites = next(CollectionActivity.class);
        RecyclerView commodities = favourites.findViewById(R.id.recycler_view);
        // The commodities tab holds one favourite, which shows a price of 49.0.
        waitFor(() -> commodities.getAdapter().getItemCount() == 1);
        assertEquals("NFC wristband W2", text(row(commodities, 0), R.id.txt_title));
        assertEquals("￥ 49.0", text(row(commodities, 0), R.id.txt_price));
        // The video and article tabs are looked up by fragment class instead of by index.
        RecyclerView videos = list(favourites, CollectVideoFragment.class);
        waitFor(() -> videos.getAdapter().getItemCount() == 1);
        tap(row(videos, 0));
        ShopVideoActivity pager = next(ShopVideoActivity.class);
        // The favourite video is the second seeded video, and the pager opens on it.
        assertEquals(backend.shop.videos.get(1).getString("videoTitle"),
                text(((RecyclerView) pager.findViewById(R.id.recycler_video)).getChildAt(0), R.id.iv_lock_title_shop));
        ((ViewPager) favourites.findViewById(R.id.view_pager)).setCurrentItem(1);
        settle();
        RecyclerView articles = list(favourites, ArticleFragment.class);
        waitFor(() -> articles.getAdapter().getItemCount() == 1);
        tap(row(articles, 0).findViewById(R.id.tv_follow));
        // Unfollowing removes the article from the list, so the count goes from 1 to 0.
        waitFor(() -> articles.getAdapter().getItemCount() == 0);
        assertTrue(backend.community.keeps.stream().noneMatch(k -> k.getIntValue("uid") == owner.id));
    }

    @Test
    public void wristbandsAreListedUnboundAndAdded() throws Exception {
        signIn(Seed.OWNER);
        State.User owner = backend.state.byAccount(Seed.OWNER);
        WristbandActivity bands = launch(WristbandActivity.class);
        RecyclerView rows = bands.findViewById(R.id.recycler_view);
        // The count goes past 1 once the device list has been stored in the local DAO; only then
        // is the shown list complete.
        waitFor(() -> App.getInstance().getDaoSession().getDeviceListBeanDao().count() > 1);
        // Only one of the stored devices is a wristband, so the list shows one row.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("My wristband", text(row(rows, 0), R.id.tv_device_name));
        // Every device stays in the phone's device table, not only the wristbands shown here.
        assertEquals(backend.state.devices.values().stream().filter(d -> d.owner == owner.id).count(),
                App.getInstance().getDaoSession().getDeviceListBeanDao().count());
        // tv_more opens a dialog whose options start the NFC or the Bluetooth add screen.
        click(bands, R.id.tv_more);
        tapText(ShadowDialog.getLatestDialog(), bands.getString(R.string.nfc));
        // assertStarted takes the started activity off the queue, so the second check below sees
        // the Bluetooth screen and not the NFC one.
        assertStarted(NFCAddActivity.class);
        click(bands, R.id.tv_more);
        tapText(ShadowDialog.getLatestDialog(), bands.getString(R.string.bluetooth_connect));
        assertStarted(SearchDeviceActivity.class);

        tap(row(rows, 0).findViewById(R.id.iv_un_bind));
        tapText(ShadowDialog.getLatestDialog(), bands.getString(R.string.confirm));
        // A confirmed unbind finishes the screen and shows the success toast.
        waitFor(bands::isFinishing);
        assertEquals(bands.getString(R.string.unbind_lock_success), ShadowToast.getTextOfLatestToast());
        // With no wristband left, the list's add card opens the ways of adding one.
        long left = backend.state.devices.values().stream().filter(d -> d.owner == owner.id).count();
        WristbandActivity empty = launch(WristbandActivity.class);
        RecyclerView none = empty.findViewById(R.id.recycler_view);
        waitFor(() -> App.getInstance().getDaoSession().getDeviceListBeanDao().count() == left);
        // With no wristband to show, row 0 is the add card, which opens the same dialog as
        // tv_more.
        tap(row(none, 0));
        tapText(ShadowDialog.getLatestDialog(), empty.getString(R.string.nfc));
        assertStarted(NFCAddActivity.class);
    }

    @Test
    public void shakeLotteryAndSimCard() throws Exception {
        signIn(Seed.OWNER);
        State.User owner = backend.state.byAccount(Seed.OWNER);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Activity.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer must exist before GiftActivity is launched, so that the shake detector
        // has a sensor to listen to.
        shadowOf(sensors).addSensor(accelerometer);
        GiftActivity gift = launch(GiftActivity.class);
        // The first visit makes the user a winning code, joins the draw and stores the user again: the newest row.
        waitFor(() -> owner.joinedDraw && owner.winningCode.equals(App.getInstance().getUserBean().getWinningCode()));
        // After the in-memory user is cleared, getUserBean must still return the owner's winning
        // code, which checks the stored copy.
        App.getInstance().setUserBean(null);
        assertEquals(owner.winningCode, App.getInstance().getUserBean().getWinningCode());
        // A strong x reading with gravity on z counts as a shake; the app answers it with a toast.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{60, 3, 9.8f}).build());
        waitFor(() -> "还没有启动抽奖".equals(ShadowToast.getTextOfLatestToast()));

        // The screen starts with an empty name, so the first save is refused with the too-short
        // toast.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), SimCardActivity.class).putExtra("name", "");
        SimCardActivity sim = launch(SimCardActivity.class, edit);
        click(sim, R.id.tv_save);
        assertEquals(sim.getString(R.string.remark_name_too_short), ShadowToast.getTextOfLatestToast());
        ((EditText) sim.findViewById(R.id.et_name)).setText("SIM 1");
        click(sim, R.id.tv_save);
        // A valid name finishes the screen with RESULT_OK and hands the name back in the result
        // intent.
        assertTrue(sim.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sim).getResultCode());
        assertEquals("SIM 1", shadowOf(sim).getResultIntent().getStringExtra("name"));
    }

    private static void assertStarted(Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent from the queue, so each call checks the next
        // started screen in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static RecyclerView list(CollectionActivity favourites, Class<? extends Fragment> tab) {
        for (Fragment f : favourites.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.recycler_list);
        }
        // Fails the test when the favourites screen has not created a fragment of the wanted
        // class.
        throw new AssertionError("no " + tab.getSimpleName());
    }
}
