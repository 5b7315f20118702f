/*
 * Tests the Mine page's order screen, a ViewPager with one tab per order state, against backend
 * data the test adds. Thirty-five extra orders are created through the backend's order method
 * before MainActivity starts: the first 25 stay as created and the last 10 are set to status 2.
 * Each tab is then opened and its list's item count is checked, including the paging of the
 * payment tab and the after-sale tab and the reload that happens when a tab is revisited. list
 * reaches a tab's RecyclerView through the fragment manager by page index, and status reads a
 * row's status label.
 */
package com.bl.locker2019.shop;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.user.myorder.MyOrderActivity;
import com.bl.stubs.backend.Backend;
import com.bl.stubs.backend.Seed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * My orders from the Mine page, one tab per state, paged.
 */
public class MyOrderTest extends ShopScreens {

    @Test
    public void tabsShowTheOrdersOfTheirStateAndPage() throws Exception {
        signIn(Seed.OWNER);
        // Besides the seeded paid orders: 25 waiting for payment and 10 more under after-sale.
        for (int i = 0; i < 35; i++) {
            String no = order(backend.state.byAccount(Seed.OWNER).id);
            // Orders are matched by the outTradeNo that order returns; only loop rounds 25 to 34
            // are changed, so 10 orders move to status 2.
            if (i >= 25) backend.shop.orders.stream().filter(o -> o.getString("outTradeNo").equals(no)).forEach(o -> o.put("status", 2));
        }
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.rdo_main_menu_4));
        click(main, R.id.ll_order);
        MyOrderActivity orders = next(MyOrderActivity.class);
        ViewPager pager = orders.findViewById(R.id.view_pager);
        RecyclerView all = list(orders, 0);
        // The all tab shows its first page of 20 orders, even though more exist.
        waitFor(() -> all.getAdapter().getItemCount() == 20);

        tap(orders.findViewById(R.id.rdb_order_send));
        RecyclerView toShip = list(orders, 2);
        waitFor(() -> toShip.getAdapter().getItemCount() == 1);
        assertEquals(orders.getString(R.string.pending_shipment), status(toShip, 0));
        tap(orders.findViewById(R.id.rdb_order_confirm));
        RecyclerView toReceive = list(orders, 3);
        waitFor(() -> toReceive.getAdapter().getItemCount() == 1);
        assertEquals(orders.getString(R.string.pending_receipt), status(toReceive, 0));

        // After-sale lines come flat, 10 a page, under a footer that loads the next page.
        tap(orders.findViewById(R.id.rdb_order_after_sales));
        // The after-sale radio button maps to pager page 4, the index that list uses below.
        assertEquals(4, pager.getCurrentItem());
        RecyclerView refunds = list(orders, 4);
        // Ten lines fill the first page and the extra item is the load-more footer.
        waitFor(() -> refunds.getAdapter().getItemCount() == 10 + 1);
        assertEquals("填写快递", status(refunds, 0));
        refunds.scrollToPosition(10);
        // Scrolling to the footer at position 10 fetches the next page, which adds a single line,
        // so 11 after-sale lines exist in all.
        waitFor(() -> refunds.getAdapter().getItemCount() == 11 + 1);
        // Scrolling back to the top checks that row 0 can still be bound after the list has grown.
        row(refunds, 0);

        tap(orders.findViewById(R.id.rdb_order_pay));
        RecyclerView toPay = list(orders, 1);
        waitFor(() -> toPay.getAdapter().getItemCount() == 20);
        assertEquals(orders.getString(R.string.pending_payment), status(toPay, 0));
        // A very large scroll reaches the end of the 20 rows and loads the second page, which
        // holds the remaining 5 unpaid orders (20 + 5 = 25).
        toPay.scrollBy(0, 100000);
        waitFor(() -> toPay.getAdapter().getItemCount() == 25);

        // Coming back to a tab reloads it from its first page.
        tap(orders.findViewById(R.id.rdb_order_all));
        tap(orders.findViewById(R.id.rdb_order_pay));
        // After the tab is left and revisited, the count falls back to a first page of 20, which
        // shows the list was reloaded rather than kept.
        waitFor(() -> toPay.getAdapter().getItemCount() == 20);
        tap(orders.findViewById(R.id.rdb_order_after_sales));
        waitFor(() -> refunds.getAdapter().getItemCount() == 10 + 1);
    }

    private String order(int uid) {
        JSONArray items = new JSONArray();
        // Every extra order buys one unit of the sixth seeded commodity.
        items.add(Backend.obj("commodityId", backend.shop.commodities.get(5).getIntValue("id"), "quantity", 1));
        return backend.shop.order(uid, "Olivia Owner", Seed.OWNER, "88 Century Avenue", items);
    }

    private static RecyclerView list(MyOrderActivity orders, int page) {
        // The fragment's position in the manager's list is taken to be its pager page, so every
        // page must already have been created when this is called.
        return orders.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.recycler_view);
    }

    private static String status(RecyclerView list, int position) {
        return text(row(list, position), R.id.txt_status);
    }
}
