/*
 * Checks what MainActivity does once launched for a signed-in owner and how its tab buttons switch
 * the ViewPager pages. The first test reads side effects on the backend stub, local storage and
 * preferences. The second reads each fragment's user-visible hint after a tab click.
 */
package com.bl.locker2019.main;

import androidx.viewpager.widget.ViewPager;

import com.bl.locker2019.BackendTest;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.community.CommunityFragment;
import com.bl.locker2019.activity.home.HomeFragment;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.activity.shop.ShopFragmentV2;
import com.bl.locker2019.activity.shop.video.VideoPlayerActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.utils.SPUtils;
import com.bl.stubs.backend.Seed;
import com.igexin.sdk.PushManager;

import org.junit.Test;

import static com.bl.locker2019.main.Screens.dialog;
import static com.bl.locker2019.main.Screens.page;
import static com.bl.locker2019.main.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The main screen: its start tasks and its pages (the Mine page: MineTest).
 */
public class MainActivityTest extends BackendTest {

    @Test
    public void runsItsStartTasks() throws Exception {
        // The SDK is set up before the launch; the push client id read after it must reach the
        // owner's backend record as cid.
        App.getInstance().initSdk();
        signIn(Seed.OWNER);
        MainActivity main = launch(MainActivity.class);
        String cid = PushManager.getInstance().getClientid(main);
        waitFor(() -> cid.equals(backend.state.byAccount(Seed.OWNER).cid));
        // Exactly one address is stored locally after start, and the assertion below pins its
        // text.
        waitFor(() -> App.getInstance().getDaoSession().getAddressBeanDao().count() == 1);
        assertEquals("88 Century Avenue", App.getInstance().getDaoSession().getAddressBeanDao().loadAll().get(0).getAddress());

        // Two dialogs share the EnterCloseDialogFragment class and differ only in the case of
        // their tag: the capitalised tag holds the update offer, the lower-case one the video
        // guide.
        EnterCloseDialogFragment update = dialog(main, "EnterCloseDialogFragment");
        assertEquals(backend.users.latest.getString("desc"), update.tvTitle.getText().toString());

        EnterCloseDialogFragment guide = dialog(main, "enterCloseDialogFragment");
        guide.btnEnter.performClick();
        // Confirming the guide opens the player on the backend's guide URL.
        assertEquals(backend.users.guides.get(""), started(VideoPlayerActivity.class).getStringExtra("url"));
        // isFirst defaults to true when absent, so reading false proves the guide wrote it.
        assertFalse(new SPUtils(main, "videoGuid").getBoolean("isFirst", true));
    }

    @Test
    public void showsAPagePerTab() throws Exception {
        signIn(Seed.OWNER);
        MainActivity main = launch(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // The Home page is visible at launch without any tab click.
        assertTrue(page(main, HomeFragment.class).getUserVisibleHint());
        tab(main, R.id.rdo_main_menu_2);
        assertTrue(page(main, ShopFragmentV2.class).getUserVisibleHint());
        tab(main, R.id.rdo_main_menu_5);
        assertTrue(page(main, CommunityFragment.class).getUserVisibleHint());
        // The menu_5 tab lands on pager index 2, so a tab's id number is not its pager position.
        assertEquals(2, pager.getCurrentItem());
        tab(main, R.id.rdo_main_menu_1);
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * settle after the click lets the page switch finish before the caller reads page visibility.
     */
    static void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        settle();
    }
}
