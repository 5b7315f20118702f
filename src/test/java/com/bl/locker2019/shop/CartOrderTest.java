/*
 * Runs two Robolectric tests against the stub backend, signed in as the seeded owner. The first
 * test hosts the cart fragment, checks its total as rows are selected or counted up and down, then
 * moves a row to the favourites. The second test takes the whole cart to the order page and picks
 * an address through MyAddressActivity. It then places the order, which empties the user's cart
 * and leaves unpaid order lines in the backend, and delivers a cancelled WeChat payment answer
 * through weChatAnswers to check that the orders stay unpaid and the order page stays open.
 */
package com.bl.locker2019.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.car.ShopCarFragment;
import com.bl.locker2019.activity.shop.address.MyAddressActivity;
import com.bl.locker2019.activity.shop.buy.BuyOrderActivity;
import com.bl.locker2019.wxapi.WXPayEntryActivity;
import com.bl.stubs.backend.Seed;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart, the order confirmation and creation, the WeChat payment request and WeChat's answer.
 */
public class CartOrderTest extends ShopScreens {

    @Test
    public void cartTotalsInCentsAndItsButtons() throws Exception {
        signIn(Seed.OWNER);
        int uid = backend.state.byAccount(Seed.OWNER).id;
        // host attaches the fragment to a plain activity and marks it visible, which starts its
        // first load, so the rows arrive asynchronously and are waited for.
        ShopCarFragment cart = host(new ShopCarFragment());
        View root = cart.getView();
        RecyclerView rows = root.findViewById(R.id.recycler_view);
        TextView total = root.findViewById(R.id.tv_money);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        settle();
        // Checking only row 0 totals that row alone, 199.0; ticking the master box below adds the
        // other row's 98.0 to reach 297.0.
        tap(row(rows, 0).findViewById(R.id.checkbox));
        assertEquals("￥ 199.0", total.getText().toString());
        tap(root.findViewById(R.id.checkbox));
        assertEquals("￥ 297.0", total.getText().toString());
        // Each plus or minus on row 1 changes the total by 49.0 (297.0 + 49.0 = 346.0 and back),
        // so the total follows quantity changes once the backend answers, hence waitFor rather
        // than a direct assert.
        tap(row(rows, 1).findViewById(R.id.iv_add));
        waitFor(() -> "￥ 346.0".equals(total.getText().toString()));
        tap(row(rows, 1).findViewById(R.id.iv_jian));
        waitFor(() -> "￥ 297.0".equals(total.getText().toString()));

        // Unticking the master box leaves nothing selected, so the delete tap below only produces
        // the empty-selection toast and removes no row.
        tap(root.findViewById(R.id.checkbox));
        tap(root.findViewById(R.id.tv_manage));
        tap(root.findViewById(R.id.tv_delete));
        assertEquals("还未选择商品哦~", ShadowToast.getTextOfLatestToast());
        // Row 0 is taken to show the first seeded commodity, whose id is looked for among the
        // keeps afterwards.
        JSONObject padlock = backend.shop.commodities.get(0);
        tap(row(rows, 0).findViewById(R.id.checkbox));
        tap(root.findViewById(R.id.tv_shoucan));
        // Collecting from manage mode also takes the row out of the cart, so the list drops from 2
        // rows to 1.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        waitFor(() -> backend.shop.commodityKeeps.stream()
                .anyMatch(k -> k.getIntValue("uid") == uid && k.getIntValue("commodityId") == padlock.getIntValue("id")));
    }

    @Test
    public void orderFromTheCartEmptiesItAndStaysUnpaid() throws Exception {
        signIn(Seed.OWNER);
        int uid = backend.state.byAccount(Seed.OWNER).id;
        ShopCarFragment cart = host(new ShopCarFragment());
        RecyclerView rows = cart.getView().findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        tap(cart.getView().findViewById(R.id.checkbox));
        tap(cart.getView().findViewById(R.id.tv_buy));
        BuyOrderActivity buy = next(BuyOrderActivity.class);
        // The order page shows the same 297.0 that the cart's select-all total reached, formatted
        // through the item_order_money string.
        assertEquals(buy.getString(R.string.item_order_money, 297.0), text(buy, R.id.tv_all_money));

        // No address is stored on this phone yet: the user picks one from the list.
        click(buy, R.id.btn_address);
        // The request intent is peeked before next() takes the screen, so the address result can
        // be fed back against that same request.
        Intent asked = shadowOf(buy).peekNextStartedActivityForResult().intent;
        MyAddressActivity addresses = next(MyAddressActivity.class);
        RecyclerView list = addresses.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tap(row(list, 0).findViewById(R.id.item_layout));
        assertTrue(addresses.isFinishing());
        // The picked address is passed back by hand through the shadow, as the picker's result
        // code and intent become the order page's onActivityResult input.
        shadowOf(buy).receiveResult(asked, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("Olivia Owner", text(buy, R.id.txt_name));
        assertEquals("上海市上海市浦东新区88 Century Avenue", text(buy, R.id.txt_address));

        // Clearing the log means that only the SDK lines written after the buy tap can satisfy the
        // wait below.
        ShadowLog.clear();
        click(buy, R.id.tv_buy);
        // The payment request goes to the WeChat SDK, which refuses it here: the order stays unpaid.
        waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        // Placing the order removes every cart row of this user in the backend.
        waitFor(() -> backend.shop.cart.stream().noneMatch(r -> r.getIntValue("uid") == uid));
        List<JSONObject> lines = backend.shop.orders.stream().filter(o -> o.getIntValue("status") == 0).collect(Collectors.toList());
        // Two status-0 lines match the two cart commodities; the first carries allMoney 29700,
        // which is 297.0 in cents.
        assertEquals(2, lines.size());
        assertEquals(29700, lines.get(0).getIntValue("allMoney"));
        assertEquals("上海市上海市浦东新区88 Century Avenue", lines.get(0).getString("address"));
        assertFalse(buy.isFinishing());

        // WeChat's answer (the user cancelled) comes to WXPayEntryActivity; the order page stays.
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // weChatAnswers routes the response to WXPayEntryActivity, which shows its toast and
        // finishes at once.
        weChatAnswers(cancelled);
        WXPayEntryActivity answer = next(WXPayEntryActivity.class);
        assertTrue(answer.isFinishing());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(buy.isFinishing());
        // The cancel changes no order status; both lines are still status 0.
        assertEquals(2, backend.shop.orders.stream().filter(o -> o.getIntValue("status") == 0).count());
    }

    /**
     * Sends resp to the app the way WeChat does, through the SDK's message channel.
     */
    private static void weChatAnswers(BaseResp resp) {
        // The response fields go into a Bundle, the form in which the SDK's message channel
        // carries them.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // The receiver is addressed by the app's package plus the .wxapi.WXPayEntryActivity class
        // name, which is where WeChat answers are delivered.
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=wxstandin";
        args.bundle = bundle;
        // MMessageActV2.send starts that activity with the bundle and content URI as its extras,
        // as WeChat itself would.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
    }
}
