/*
 * Walks the address book reached through the Mine page and settings: adding with the region
 * picker, making the new address the default from the list, editing it and deleting a row. Each
 * step is checked on the stub's addresses and on the local AddressBean table. The settings screen
 * stays open and the list is reopened from it, so each open gives a new MyAddressActivity.
 */
package com.bl.locker2019.shop;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.shop.address.MyAddressActivity;
import com.bl.locker2019.activity.shop.address.add.AddressAddActivity;
import com.bl.locker2019.activity.user.set.SettingActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.AddressBean;
import com.bl.stubs.backend.Seed;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The address list from the settings, adding (with the region picker), editing, the default
 * address and deleting.
 */
public class AddressTest extends ShopScreens {

    @Test
    public void addEditMakeDefaultAndDelete() throws Exception {
        signIn(Seed.OWNER);
        // uid filters the stub's addresses down to the owner's.
        int uid = backend.state.byAccount(Seed.OWNER).id;
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.rdo_main_menu_4));
        click(main, R.id.ll_setting);
        SettingActivity settings = next(SettingActivity.class);
        MyAddressActivity list = open(settings);
        waitFor(() -> rows(list).getAdapter().getItemCount() == 1);
        // The list and the local table both start with one address.
        assertEquals(1, App.getInstance().getDaoSession().getAddressBeanDao().count());

        click(list, R.id.btn_add);
        AddressAddActivity add = next(AddressAddActivity.class);
        // Adding offers no default switch: the list sets the default.
        assertFalse(add.findViewById(R.id.swt_default).isShown());
        // The name is padded with spaces; the saved record must hold it trimmed.
        type(add, R.id.txt_name, " Ann Lee ");
        // Ten digits are refused: the phone toast shows and no addAddress call reaches the backend
        // log.
        type(add, R.id.txt_phone, "1391234567");
        click(add, R.id.btn_save);
        assertEquals(add.getString(R.string.please_enter_phone_number), ShadowToast.getTextOfLatestToast());
        assertFalse(backend.log.stream().anyMatch(l -> l.startsWith("order/addAddress")));
        type(add, R.id.txt_phone, "13912345678");
        click(add, R.id.txt_area);
        // Four picks walk the picker from province down to street, each reading the latest dialog
        // for the level it shows.
        for (String name : new String[]{"广东省", "深圳市", "南山区", "粤海街道"}) pick(ShadowDialog.getLatestDialog(), name);
        // The chosen names are joined by newlines in the area field.
        assertEquals("广东省\n深圳市\n南山区\n粤海街道", text(add, R.id.txt_area));
        type(add, R.id.txt_address, "1 Keyuan Road");
        click(add, R.id.btn_save);
        waitFor(add::isFinishing);
        // The new address is the last entry in the stub's list and is saved with df 0.
        JSONObject added = backend.shop.addresses.get(backend.shop.addresses.size() - 1);
        assertEquals("Ann Lee", added.getString("userName"));
        assertEquals("13912345678", added.getString("userTel"));
        assertEquals("深圳市", added.getString("city"));
        assertEquals("粤海街道", added.getString("street"));
        assertEquals(0, added.getIntValue("df"));

        // Back on the list: the new address becomes the default, the only one.
        MyAddressActivity again = open(settings);
        // The list now shows the seeded address and the new one.
        waitFor(() -> rows(again).getAdapter().getItemCount() == 2);
        // Checking row 1's box must leave exactly one local default, with the new address's id.
        tap(row(rows(again), 1).findViewById(R.id.checkbox));
        waitFor(() -> defaults().size() == 1 && defaults().get(0).getId() == added.getIntValue("id"));
        // The backend also keeps a single default for the user.
        assertEquals(1, backend.shop.addresses.stream().filter(a -> a.getIntValue("uid") == uid && a.getIntValue("df") == 1).count());

        tap(row(rows(again), 1).findViewById(R.id.item_iv_edit));
        AddressAddActivity edit = next(AddressAddActivity.class);
        assertEquals("13912345678", text(edit, R.id.txt_phone));
        // Unlike adding, editing shows the default switch.
        assertTrue(edit.findViewById(R.id.swt_default).isShown());
        type(edit, R.id.txt_name, "Ann Li");
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        // added is the stub's own JSONObject, so the edit shows in it directly and df stays 1.
        assertEquals("Ann Li", added.getString("userName"));
        assertEquals(1, added.getIntValue("df"));

        // Deleting goes through the enterClose confirm dialog; afterwards one address remains for
        // the user.
        tap(row(rows(again), 0).findViewById(R.id.item_tv_delete));
        Dialog confirm = ((DialogFragment) again.getSupportFragmentManager().findFragmentByTag("enterClose")).getDialog();
        tap(confirm.findViewById(R.id.btn_enter));
        waitFor(() -> rows(again).getAdapter().getItemCount() == 1);
        assertEquals(1, backend.shop.addresses.stream().filter(a -> a.getIntValue("uid") == uid).count());
    }

    /**
     * The default addresses stored on the phone.
     */
    private static List<AddressBean> defaults() {
        // Reloads the whole table on each call, so it reflects the latest save.
        return App.getInstance().getDaoSession().getAddressBeanDao().loadAll().stream()
                .filter(a -> a.getDf() == 1).collect(Collectors.toList());
    }

    /**
     * Each call starts a new MyAddressActivity from the settings screen.
     */
    private MyAddressActivity open(SettingActivity settings) throws Exception {
        click(settings, R.id.btn_address);
        return next(MyAddressActivity.class);
    }

    private static RecyclerView rows(MyAddressActivity list) {
        return list.findViewById(R.id.recycler_view);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps name in the region picker's list.
     */
    private static void pick(Dialog picker, String name) {
        // The picker's ListView is found by a depth-first search of the dialog's view tree;
        // performItemClick gets a null view and the position as the id.
        ListView items = listIn(picker.getWindow().getDecorView());
        for (int i = 0; i < items.getCount(); i++) {
            if (name.equals(items.getItemAtPosition(i))) {
                items.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        // A missing name fails the test instead of leaving the picker on the wrong level.
        throw new AssertionError("no " + name);
    }

    /**
     * Depth-first: returns the first ListView in child order, or null when the tree has none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        // The instanceof test in the loop condition stops the search at leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }
}
