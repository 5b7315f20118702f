/*
 * Tests the older shop screens on the stub backend as the seeded owner. The first test hosts the
 * commodity feed, toggles a commodity's collect state from the feed, checks the backend keeps
 * after each toggle, and then opens the category screen and switches category. The second test
 * hosts one category's paged list and opens a commodity's detail page. On that page it toggles
 * collect, adds the commodity to the cart through the quantity popup, and buys it at once through
 * a second popup. kept and quantity read the backend's state, icon tells the collect state from a
 * label's top drawable, and name reads a category list title.
 */
package com.bl.locker2019.shop;

import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.shop.ShopFragment;
import com.bl.locker2019.activity.shop.buy.BuyOrderActivity;
import com.bl.locker2019.activity.shop.info.ShopInfoActivity;
import com.bl.locker2019.activity.shop.item.ShopItemFragment;
import com.bl.locker2019.activity.shop.list.ShopListActivity;
import com.bl.locker2019.bean.ShopCarBean;
import com.bl.locker2019.utils.GsonUtil;
import com.bl.stubs.backend.Seed;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older shop — its commodity feed, the category screen, the paged commodity list and the
 * commodity's detail page with collect, add to cart and buy now.
 */
public class OldShopTest extends ShopScreens {

    @Test
    public void feedCollectsAndLeadsToTheCategories() throws Exception {
        signIn(Seed.OWNER);
        int uid = backend.state.byAccount(Seed.OWNER).id;
        JSONObject first = backend.shop.commodities.get(0);
        ShopFragment feed = host(new ShopFragment());
        RecyclerView pages = feed.getView().findViewById(R.id.recycler);
        // host makes the feed visible, which starts its load; the feed adapter shows 6 items.
        waitFor(() -> pages.getAdapter().getItemCount() == 6);
        settle();
        assertEquals(first.getString("commodityName"), text(pages.getChildAt(0), R.id.iv_lock_title_shop));
        tap(pages.getChildAt(0).findViewById(R.id.tv_sc));
        // The collect state shows only in the icon, so the wait compares the drawable's resource
        // id until the backend's answer has redrawn it.
        waitFor(() -> icon(pages.getChildAt(0).findViewById(R.id.tv_sc)) == R.mipmap.icon_sc_shoped);
        assertTrue(kept(uid, first.getIntValue("id")));
        tap(pages.getChildAt(0).findViewById(R.id.tv_sc));
        waitFor(() -> icon(pages.getChildAt(0).findViewById(R.id.tv_sc)) == R.mipmap.icon_sc_shop);
        assertFalse(kept(uid, first.getIntValue("id")));

        tap(feed.getView().findViewById(R.id.line_shop_list));
        ShopListActivity list = next(ShopListActivity.class);
        RecyclerView types = list.findViewById(R.id.recycler_view_list), goods = list.findViewById(R.id.recycler_view_content);
        // Both lists fill independently, so the wait needs both: 2 categories and the first
        // category's 3 goods.
        waitFor(() -> types.getAdapter().getItemCount() == 2 && goods.getAdapter().getItemCount() == 3);
        assertEquals("BLE padlock P1", name(goods, 0));
        tap(types.findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> "NFC wristband W2".equals(name(goods, 0)));
        // Only the tapped category shows its selection marker; the one that was selected before
        // hides it.
        assertEquals(View.VISIBLE, types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_bg_select).getVisibility());
        assertEquals(View.GONE, types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_bg_select).getVisibility());
    }

    @Test
    public void commodityPageCollectsAddsToTheCartAndBuys() throws Exception {
        signIn(Seed.OWNER);
        int uid = backend.state.byAccount(Seed.OWNER).id;
        JSONObject first = backend.shop.commodities.get(0);
        ShopItemFragment locks = host(ShopItemFragment.newInstance(1));
        RecyclerView rows = locks.getView().findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() >= 3);
        // newInstance(1) makes the list ask for type 1, page 0, 10 items per page, as recorded in
        // the backend log.
        assertTrue(backend.log.contains("shop/commodityList {\"size\":10,\"page\":0,\"type\":1}"));
        tap(row(rows, 0).findViewById(R.id.item_content));
        // The row's click starts the detail screen asynchronously, so the test waits for the start
        // before next() opens it.
        awaitScreen();
        ShopInfoActivity info = next(ShopInfoActivity.class);
        // The detail page loads the commodity's coverUrl into its WebView.
        assertEquals(first.getString("coverUrl"), shadowOf((WebView) info.findViewById(R.id.web_view)).getLastLoadedUrl());

        TextView collect = info.findViewById(R.id.btn_collection);
        click(info, R.id.btn_collection);
        waitFor(() -> icon(collect) == R.mipmap.icon_shop_sc_ed);
        assertTrue(kept(uid, first.getIntValue("id")));
        click(info, R.id.btn_collection);
        waitFor(() -> icon(collect) == R.mipmap.icon_shop_sc);
        assertFalse(kept(uid, first.getIntValue("id")));

        click(info, R.id.tv_add_cara);
        // Add to cart opens a PopupWindow rather than an activity; its content view holds the
        // quantity controls.
        View buy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(buy.findViewById(R.id.btn_increase));
        tap(buy.findViewById(R.id.btn_ok));
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // quantity sums every cart row of this user for the commodity, so any row the cart already
        // held counts along with this addition.
        assertEquals(3, quantity(uid, first.getIntValue("id")));

        click(info, R.id.tv_buy);
        PopupWindow now = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(now.getContentView().findViewById(R.id.btn_ok));
        // Buy now skips the cart and opens the order page directly.
        BuyOrderActivity order = next(BuyOrderActivity.class);
        // The chosen item travels as a JSON list in the "list" extra, decoded here with GsonUtil.
        List<ShopCarBean> items = GsonUtil.getObjectList(order.getIntent().getStringExtra("list"), ShopCarBean.class);
        assertEquals(1, items.size());
        assertEquals(first.getIntValue("id"), items.get(0).getCommodityId());
        // The buy-now popup is confirmed without pressing increase, so it orders quantity 1.
        assertEquals(1, items.get(0).getQuantity());
    }

    private boolean kept(int uid, int commodityId) {
        return backend.shop.commodityKeeps.stream()
                .anyMatch(k -> k.getIntValue("uid") == uid && k.getIntValue("commodityId") == commodityId);
    }

    private int quantity(int uid, int commodityId) {
        return backend.shop.cart.stream().filter(r -> r.getIntValue("uid") == uid && r.getIntValue("commodityId") == commodityId)
                .mapToInt(r -> r.getIntValue("quantity")).sum();
    }

    /**
     * The picture above the text of a label (its collect icon).
     */
    private static int icon(TextView label) {
        // Index 1 of getCompoundDrawables is the top drawable; the shadow reports which resource
        // it was inflated from.
        return shadowOf(label.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static String name(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returns null while the position has no bound holder, for example before the list has
        // laid it out, so waitFor can keep polling without a crash.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tv_shop_title)).getText().toString();
    }
}
