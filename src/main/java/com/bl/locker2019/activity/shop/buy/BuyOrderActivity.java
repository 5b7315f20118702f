/*
 * Confirms a shop order. The cart items arrive as the JSON string extra "list". They are shown in
 * a list with totals, and a delivery address is filled in from the local address table: the row
 * with Df equal to 1 at first, then whichever address the user picks. Tapping buy builds an order
 * request from the shown address text and each item's commodity id and quantity, and hands it to
 * the presenter. On success the presenter clears those cart rows and fetches payment data.
 * addressId is shared by setAddress, the picker result and the buy check. A receiver closes the
 * screen when a payment broadcast reports success.
 */
package com.bl.locker2019.activity.shop.buy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.shop.address.MyAddressActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.AddressBean;
import com.bl.locker2019.bean.CreateOrderBean;
import com.bl.locker2019.bean.GroupBuyBean;
import com.bl.locker2019.bean.ShopCarBean;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.utils.GsonUtil;
import com.bl.locker2019.view.CustomAlert;
import com.peldevia.dao.db.AddressBeanDao;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 商品购买 确认订单
 */
@RequiresPresenter(BuyOrderPresenter.class)
public class BuyOrderActivity extends BaseActivity<BuyOrderPresenter> {
    @BindView(R.id.layout_bg)
    LinearLayout layout_bg;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_phone)
    TextView txt_phone;
    @BindView(R.id.txt_address)
    TextView txt_address;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.tv_all_money)
    TextView tv_all_money;
    @BindView(R.id.tv_all_count)
    TextView tv_all_count;
    /**
     * Cart items decoded from the intent; the adapter, the totals, the order request and the
     * cart-clear call all read this same list.
     */
    List<ShopCarBean> shopCarBeans;
    private static final int REQUEST_SELECTED_ADDRESS = 1001;
    /**
     * Id of the address on screen; while empty, buying is refused. Set by setAddress when a row is
     * found, and by the picker result.
     */
    String addressId;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Only checks whether any address exists at all; with none, the dialog offers the address
        // screen, and setup goes on either way.
        List<AddressBean> addressBeans = App.getInstance().getDaoSession().getAddressBeanDao().loadAll();
        if (addressBeans.size() == 0) {
            CustomAlert.showCancelDialog(this, "还没有收货地址，快去添加吧！",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyAddressActivity.startActivity(BuyOrderActivity.this);
                        }
                    });
        }
        // Must be set before initWidget, which reads it for the adapter and both totals.
        shopCarBeans = GsonUtil.getObjectList(getIntent().getStringExtra("list"), ShopCarBean.class);
        setToolBarInfo(getString(R.string.order_config), true);
        initWidget();
    }

    private void initWidget() {
        // Registered here and unregistered in onDestroy; the receiver reacts to only one action.
        registerReceiver(broadcastReceiver, Config.initFilter());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        BuyOrderAdapter adapter = new BuyOrderAdapter(this, shopCarBeans);
        recycler_view.setAdapter(adapter);
        // addressId is still empty on first entry, so this looks up the row with Df equal to 1.
        setAddress();
        tv_all_count.setText(String.format(getString(R.string.item_order_all_count), shopCarBeans.size()));

        // Prices are whole hundredths summed as int, e.g. 2 × 1999 plus 1 × 500 gives 4498, shown
        // as 44.98.
        int money = 0;
        for (int i = 0; i < shopCarBeans.size(); i++) {
            money += shopCarBeans.get(i).getQuantity() * shopCarBeans.get(i).getUnitPrice();
        }
        // Cast to double before dividing so the hundredths are kept rather than truncated.
        tv_all_money.setText(String.format(getString(R.string.item_order_money), (double) money / 100));
    }

    /**
     * 设置选择的地址
     */
    public void setAddress() {
        List<AddressBean> addressBeans;
        // No chosen id yet, so take the row with Df equal to 1; otherwise fetch the row by the
        // chosen id.
        if (TextUtils.isEmpty(addressId)) {
            addressBeans = App.getInstance().getDaoSession().getAddressBeanDao().queryBuilder().where(AddressBeanDao.Properties.Df.eq(1)).list();
        } else {
            addressBeans = App.getInstance().getDaoSession().getAddressBeanDao().queryBuilder().where(AddressBeanDao.Properties.Id.eq(addressId)).list();
        }
        // With no matching row, the views and addressId keep whatever they held before.
        if (addressBeans.size() > 0) {
            AddressBean addressBean = addressBeans.get(0);
            // Recording the id here is what lets the buy check pass when the Df row was used.
            addressId = String.valueOf(addressBean.getId());
            txt_name.setText(addressBean.getUserName());
            txt_phone.setText(addressBean.getUserTel());
            // Null parts are skipped and the rest joined with no separator, in province, city,
            // area, street, address order.
            StringBuilder stringBuilder = new StringBuilder();
            if (addressBean.getProvince() != null)
                stringBuilder.append(addressBean.getProvince());
            if (addressBean.getCity() != null)
                stringBuilder.append(addressBean.getCity());
            if (addressBean.getArea() != null)
                stringBuilder.append(addressBean.getArea());
            if (addressBean.getStreet() != null)
                stringBuilder.append(addressBean.getStreet());
            if (addressBean.getAddress() != null)
                stringBuilder.append(addressBean.getAddress());
            txt_address.setText(stringBuilder.toString());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_buy_order;
    }

    @OnClick({R.id.btn_address, R.id.tv_buy})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_address:
                // The chosen id comes back in onActivityResult under this request code.
                MyAddressActivity.startActivityForResult(this, REQUEST_SELECTED_ADDRESS);
                break;
            case R.id.tv_buy:
                if (TextUtils.isEmpty(addressId)) {
                    ToastUtils.show("请选择收货地址");
                    return;
                }
                CreateOrderBean createOrderBean = new CreateOrderBean();
                // Address, name and phone are read from the views, so they carry whatever
                // setAddress last wrote.
                createOrderBean.setAddress(txt_address.getText().toString().trim());
                createOrderBean.setUsername(txt_name.getText().toString().trim());
                createOrderBean.setUserTel(txt_phone.getText().toString().trim());
                // Only commodity id and quantity go into each order line; prices are not sent.
                List<CreateOrderBean.OrderListBean> orderListBeans = new ArrayList<>();
                for (int i = 0; i < shopCarBeans.size(); i++) {
                    ShopCarBean shopCarBean = shopCarBeans.get(i);
                    CreateOrderBean.OrderListBean orderListBean = new CreateOrderBean.OrderListBean();
                    orderListBean.setCommodityId(shopCarBean.getCommodityId());
                    orderListBean.setQuantity(shopCarBean.getQuantity());
                    orderListBeans.add(orderListBean);
                }
                createOrderBean.setOrderList(orderListBeans);
                createOrderBean.setUid(App.getInstance().getUserBean().getId());
                getPresenter().createOrder(createOrderBean);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the current address; a successful one must carry an "addressId"
        // string extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECTED_ADDRESS:
                    addressId = data.getStringExtra("addressId");
                    // Re-queries by the new id and redraws name, phone and address.
                    setAddress();
                    break;
            }
        }
    }

    /**
     * 下单成功 调起支付
     */
    public void createOrderSuccess(String data) {
        Logger.show(TAG, "data=" + data, 6);
        // Collects the cart row ids, not the commodity ids, for the cart-clear call.
        List<Integer> id=new ArrayList<>();
        for (int i = 0; i <shopCarBeans.size() ; i++) {
            id.add(shopCarBeans.get(i).getId());
        }
        // The clear request is fired without waiting, and the payment request starts alongside it.
        getPresenter().clearCar(id);
        List<GroupBuyBean> groupBuyBeans = GsonUtil.getObjectList(data, GroupBuyBean.class);
        // Only the first parsed entry's trade number is paid, with type 0.
        getPresenter().getPayInfo(groupBuyBeans.get(0).getOutTradeNo(), 0);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // A true "pay" extra closes the screen; false or missing leaves it open.
                case "com.nokelock.y.utils.config.WX_PAY":
                    boolean pay = intent.getBooleanExtra("pay", false);
                    if (pay) {
                        backActivity();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check plus nulling makes the unregister happen only once.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }
}
