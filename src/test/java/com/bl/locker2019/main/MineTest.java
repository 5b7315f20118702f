/*
 * Exercises the Mine page (UserFragment) and the screens it leads to, comparing what they show
 * with the stub's seeded users, shop orders and kept commodities. Tests that need one screen only
 * launch it directly after signIn, without MainActivity. For screens started for a result, the
 * test builds the started screen from the recorded intent and passes its result back with the
 * shadow's receiveResult. The State.User objects read from backend.state are the stub's own
 * records, so waits on their fields see backend updates as they happen.
 */
package com.bl.locker2019.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.BackendTest;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.home.HomeFragment;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.activity.login.LoginCodeActivity;
import com.bl.locker2019.activity.shop.address.MyAddressActivity;
import com.bl.locker2019.activity.shop.video.VideoPlayerActivity;
import com.bl.locker2019.activity.user.UserFragment;
import com.bl.locker2019.activity.user.collection.CollectionActivity;
import com.bl.locker2019.activity.user.info.EditNameActivity;
import com.bl.locker2019.activity.user.info.UserInfoActivity;
import com.bl.locker2019.activity.user.info.UserInfoDialog;
import com.bl.locker2019.activity.user.myorder.MyOrderActivity;
import com.bl.locker2019.activity.user.set.SettingActivity;
import com.bl.locker2019.activity.user.set.about.AboutActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseH5Activity;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.view.MenuPopupWindow;
import com.bl.stubs.backend.Seed;
import com.bl.stubs.backend.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import static com.bl.locker2019.main.Screens.dialog;
import static com.bl.locker2019.main.Screens.page;
import static com.bl.locker2019.main.Screens.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine page of the main screen and what it opens: profile (also from the menu), settings and about, logout.
 */
public class MineTest extends BackendTest {

    /**
     * These fields are set by openMine, which the first two tests call first.
     */
    private MainActivity main;
    private UserFragment mine;

    private void openMine() {
        signIn(Seed.OWNER);
        main = launch(MainActivity.class);
        // Tab menu_4 is the Mine page; the click and settle must come before page(), which throws
        // an AssertionError if no UserFragment is attached.
        main.findViewById(R.id.rdo_main_menu_4).performClick();
        settle();
        mine = page(main, UserFragment.class);
    }

    @Test
    public void showsMyCountsAndOpensEachEntry() throws Exception {
        openMine();
        State.User owner = backend.state.byAccount(Seed.OWNER);
        assertEquals(owner.nickName, text(mine.getView(), R.id.tv_user_name));
        assertEquals(owner.userDesc, text(mine.getView(), R.id.tv_signature));
        // Orders are counted by distinct outTradeNo, so several order lines sharing one trade
        // number count once.
        Set<String> orders = new HashSet<>();
        for (JSONObject line : backend.shop.orders) if (line.getIntValue("uid") == owner.id) orders.add(line.getString("outTradeNo"));
        // Kept commodities are counted per entry, with no de-duplication.
        long keeps = backend.shop.commodityKeeps.stream().filter(k -> k.getIntValue("uid") == owner.id).count();
        waitFor(() -> String.valueOf(orders.size()).equals(text(mine.getView(), R.id.tv_order_count)));
        waitFor(() -> String.valueOf(keeps).equals(text(mine.getView(), R.id.tv_collection_count)));

        // The header and the popup menu's info item both open UserInfoActivity with the avatar URL
        // as the url extra.
        click(main, R.id.ll_user_head);
        assertEquals(owner.picUrl, started(UserInfoActivity.class).getStringExtra("url"));
        // A new MenuPopupWindow is built only to reach its button; it is never shown.
        new MenuPopupWindow(main).getContentView().findViewById(R.id.btn_my_info).performClick();
        assertEquals(owner.picUrl, started(UserInfoActivity.class).getStringExtra("url"));
        click(main, R.id.ll_order);
        started(MyOrderActivity.class);
        click(main, R.id.ll_collection);
        started(CollectionActivity.class);
        click(main, R.id.ll_setting);
        started(SettingActivity.class);
        click(main, R.id.ll_help);
        // The help entry's start is waited for before started() removes it from the queue.
        waitFor(() -> Screens.starting(VideoPlayerActivity.class));
        assertEquals(backend.users.guides.get(""), started(VideoPlayerActivity.class).getStringExtra("url"));
    }

    @Test
    public void logsOutToTheLoginScreen() throws Exception {
        openMine();
        click(main, R.id.btn_logout);
        // The confirm dialog lives in the fragment's child manager, not the activity's, so
        // Screens.dialog cannot find it.
        EnterCloseDialogFragment confirm = (EnterCloseDialogFragment) mine.getChildFragmentManager().findFragmentByTag("EnterCloseDialogFragment");
        confirm.btnEnter.performClick();
        waitFor(() -> Screens.starting(LoginCodeActivity.class));
        // Logout clears the local user and device tables, the in-memory user and the owner's cid
        // on the backend.
        assertEquals(0, App.getInstance().getDaoSession().getUserBeanDao().count());
        assertEquals(0, App.getInstance().getDaoSession().getDeviceListBeanDao().count());
        assertNull(App.getInstance().getUserBean());
        assertEquals("", backend.state.byAccount(Seed.OWNER).cid);
    }

    @Test
    public void editsMyNicknameSignatureAndAvatar() throws Exception {
        signIn(Seed.OWNER);
        State.User owner = backend.state.byAccount(Seed.OWNER);
        // The info screen is launched directly, carrying the url extra the Mine page would pass.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("url", owner.picUrl);
        UserInfoActivity info = launch(UserInfoActivity.class, open);

        click(info, R.id.ll_nickname);
        // The edit screen is built from the intent the info screen asked to start.
        ShadowActivity.IntentForResult editing = shadowOf(info).getNextStartedActivityForResult();
        EditNameActivity edit = launch(EditNameActivity.class, editing.intent);
        ((EditText) edit.findViewById(R.id.et_name)).setText("Olivia O.");
        click(edit, R.id.tv_save);
        // receiveResult hands the edit screen's result code and data back to the info screen,
        // which nothing else would do here.
        shadowOf(info).receiveResult(editing.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> "Olivia O.".equals(owner.nickName));
        assertEquals("Olivia O.", text(info.getWindow().getDecorView(), R.id.txt_nick_name));

        click(info, R.id.ll_signature);
        // The signature form is a plain Dialog, taken as the latest one shown and confirmed by its
        // button's text.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.etName)).setText("Locks and labels");
        tapText(form.getWindow().getDecorView(), info.getString(R.string.confirm));
        waitFor(() -> "Locks and labels".equals(owner.userDesc));
        // Saving the signature leaves the nickname from the step above unchanged.
        assertEquals("Olivia O.", owner.nickName);

        // Granting both photo permission sets keeps the test independent of which set the screen
        // requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.permission33_photo);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.permission_photo);
        click(info, R.id.ll_head);
        UserInfoDialog sheet = dialog(info, "UserInfoDialog");
        sheet.getView().findViewById(R.id.tv_1).performClick();
        ShadowActivity.IntentForResult picking = shadowOf(info).getNextStartedActivityForResult();
        // tv_1 of the sheet starts a picker for a result, and the request code is checked as 9.
        assertEquals(9, picking.requestCode);
        // A 2x2 red PNG written to the cache directory is returned as the picked image's file URI.
        File photo = new File(info.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(new int[]{Color.RED, Color.RED, Color.RED, Color.RED}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(picking.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> owner.picUrl.contains("/files/upload"));
        // picUrl contains the upload path once the backend has stored the file; its last path
        // segment is the key into backend.files, whose bytes must equal the PNG on disk.
        String name = owner.picUrl.substring(owner.picUrl.lastIndexOf('/') + 1);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), backend.files.get(name));
        // The local user bean must end up holding the same avatar URL as the backend.
        waitFor(() -> owner.picUrl.equals(App.getInstance().getUserBean().getPicUrl()));
    }

    @Test
    public void opensSettingsAndAbout() throws Exception {
        signIn(Seed.OWNER);
        SettingActivity settings = launch(SettingActivity.class);
        click(settings, R.id.bt_update);
        // The update button only toasts the unavailable message.
        assertEquals(settings.getString(R.string.funtion_unavailable), ShadowToast.getTextOfLatestToast());
        click(settings, R.id.btn_address);
        started(MyAddressActivity.class);
        click(settings, R.id.bt_about);
        AboutActivity about = next(AboutActivity.class);
        // A newer version on the server: the update offer.
        waitFor(() -> about.getSupportFragmentManager().findFragmentByTag("EnterCloseDialogFragment") != null);
        EnterCloseDialogFragment update = dialog(about, "EnterCloseDialogFragment");
        assertEquals(backend.users.latest.getString("desc"), update.tvTitle.getText().toString());
        update.btnClose.performClick();
        click(about, R.id.rl_privacy);
        BaseH5Activity policy = next(BaseH5Activity.class);
        assertEquals(about.getString(R.string.privacy_policy), policy.getIntent().getStringExtra("name"));
        // The privacy page loads a URL containing /policy.html into its web view.
        assertTrue(shadowOf((WebView) policy.findViewById(R.id.web_view)).getLastLoadedUrl().contains("/policy.html"));
        click(about, R.id.rl_user);
        assertEquals(about.getString(R.string.user_agreement), started(BaseH5Activity.class).getStringExtra("name"));
        // None newer: "latest version".
        backend.users.latest = new JSONObject();
        // Tapping the version row checks again; the toast and the version label both read
        // is_new_version.
        click(about, R.id.rl_version);
        waitFor(() -> about.getString(R.string.is_new_version).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(about.getString(R.string.is_new_version), text(about.getWindow().getDecorView(), R.id.tv_new_version));
    }

    @Test
    public void showsAnEmailAccountOnHome() {
        // The account is created with an email address; Home shows it as is, with none of the
        // masking used for the phone number.
        backend.state.addUser("a@b.cn", Seed.PASSWORD).nickName = "Ann";
        signIn("a@b.cn");
        MainActivity main = launch(MainActivity.class);
        View home = page(main, HomeFragment.class).getView();
        assertEquals("Ann", text(home, R.id.tv_user_name));
        assertEquals("a@b.cn", text(home, R.id.tv_user_tel));
    }
}
