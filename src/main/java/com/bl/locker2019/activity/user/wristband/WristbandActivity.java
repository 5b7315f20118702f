/*
 * Shows the user's wristband devices in a pull-to-refresh list and lets the user add or unbind
 * one. WristbandPresenter fetches the device list on creation, on every resume and on
 * pull-to-refresh, then calls setList. setList keeps only wristband products for the adapter but
 * stores the full fetched list locally. When the list is empty, the single add row opens the
 * binding-method sheet; a device row's unbind icon asks for confirmation before the presenter
 * unbinds it. A barcode lookup in the presenter ends in changeLockName, which opens the add-device
 * screen for a device not yet listed.
 */
package com.bl.locker2019.activity.user.wristband;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.AddDeviceActivity;
import com.bl.locker2019.activity.lock.nfc.NFCAddActivity;
import com.bl.locker2019.activity.lock.nfc.TagInfo;
import com.bl.locker2019.activity.lock.serch.SearchDeviceActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.utils.GsonUtil;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(value = WristbandPresenter.class)
public class WristbandActivity extends BaseActivity<WristbandPresenter> {
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layout_refresh;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.layout_bg)
    RelativeLayout layout_bg;
    @BindView(R.id.tv_more)
    TextView tv_more;


    WristbandAdapter adapter;

    /**
     * Starts empty, so the adapter shows its single add row until the first fetch returns.
     */
    List<DeviceListBean> deviceListBeans = new ArrayList<>();


    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    /**
     * 初始化信息
     */
    private void initWidget() {
        setToolBarInfo(getRsString(R.string.my_wristband), true);
        tv_more.setVisibility(View.VISIBLE);
        tv_more.setBackground(getDrawable(R.mipmap.icon_add));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        adapter = new WristbandAdapter(deviceListBeans);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int postion) {
                // With no devices the adapter shows one add row at position 0, so a click there
                // opens the add sheet instead of indexing an empty list.
                if (deviceListBeans.size() == 0) {
                    addDevice();
                } else {
                    DeviceListBean deviceListBean =deviceListBeans.get(postion);
                    AlertView alertView = new AlertView(WristbandActivity.this.getString(R.string.qr_code_notification),
                            WristbandActivity.this.getString(R.string.remove_lock_confirm),
                            WristbandActivity.this.getString(R.string.cancel), new String[]{WristbandActivity.this.getString(R.string.confirm)}, null, WristbandActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Index 0 of the other-buttons array is the confirm button; cancel
                            // does nothing.
                            if (position == 0) {//解绑
                                getPresenter().unBind(String.valueOf(deviceListBean.getId()), deviceListBean.getMac());
                            }

                        }
                    });
                    alertView.show();
                }
            }
        });

        layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped in setList once the fetch succeeds.
                getPresenter().getDeviceList();
            }
        });
        getPresenter().getDeviceList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so devices added or removed elsewhere appear; on
        // first start this runs in addition to the fetch in initWidget.
        getPresenter().getDeviceList();
    }

    /**
     * 设置列表信息
     *
     * @param list
     */
    public void setList(List<DeviceListBean> list) {
        // Product W1, W2 or W3, compared without regard to case, goes into the shown list; for
        // example, "w2" is shown and any other product is left out of the adapter.
        layout_refresh.setRefreshing(false);
        List<DeviceListBean> deviceInfos = new ArrayList<>();
        List<DeviceListBean> mylist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DeviceListBean deviceListBean = list.get(i);
            if (deviceListBean.getProduct().equalsIgnoreCase("W1")|deviceListBean.getProduct().equalsIgnoreCase("W2")|deviceListBean.getProduct().equalsIgnoreCase("W3")) {
                deviceInfos.add(deviceListBean);
            } else {
                mylist.add(deviceListBean);
            }
        }
        this.deviceListBeans = deviceInfos;
        // The local table is wiped, then every fetched device is inserted in one transaction, so it
        // holds the last fetched list.
        App.getInstance().getDaoSession().getDeviceListBeanDao().deleteAll();
        App.getInstance().getDaoSession().getDeviceListBeanDao().insertInTx(list);
        // The adapter gets the same list object now held in deviceListBeans, so click positions
        // index the rows that are shown.
        adapter.setData(deviceListBeans);
    }

    @OnClick(R.id.tv_more)
    void addDevice() {
        AlertView alertView = new AlertView(getString(R.string.binding_method), null, getString(R.string.cancel),
                new String[]{getString(R.string.scan), getString(R.string.bluetooth_connect), getString(R.string.nfc)}, null, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Positions follow the order of the other-buttons array: scan, Bluetooth connect,
                // NFC.
                switch (position) {
                    case 0://扫描
                        // Scanning first asks for the camera permission; request code 1026
                        // identifies this request when its result comes back.
                        requestPermission(new String[]{Manifest.permission.CAMERA}, 1026);
                        break;
                    case 1://蓝牙连接
                        IntentUtils.startActivity(WristbandActivity.this, SearchDeviceActivity.class);
                        break;
                    case 2://NFC
                        IntentUtils.startActivity(WristbandActivity.this, NFCAddActivity.class);
                        break;
                }
            }
        });
        alertView.show();
    }

    /**
     * 跳转至设备
     *
     * @param json
     * @param lockCode
     */
    public void changeLockName(String json, String lockCode) {
        // The JSON is the server's reply to a barcode lookup from
        // WristbandPresenter.queryDeviceForBarcode, parsed into one device.
        DeviceListBean deviceListBean =GsonUtil.GsonToBean(json, DeviceListBean.class);
               // A device whose MAC already appears among the listed wristbands is rejected with a
               // toast and nothing opens. Only the filtered wristband list is checked, not the
               // full fetched list.
               for (int i = 0; i < deviceListBeans.size(); i++) {
            if (deviceListBeans.get(i).getMac().equals(deviceListBean.getMac())) {
                ToastUtils.show(R.string.has_been_in_control);
                return;
            }
        }
        // Builds the tag info from the looked-up device, with the MAC as the tag id and the
        // barcode as the QR code; tag type 3 is passed as is.
        TagInfo info = new TagInfo();
        info.setModel(deviceListBean.getProduct_name());

        info.setPrivatekey(deviceListBean.getLockKey());
        info.setQrCode(deviceListBean.getBarcode());
        info.setUid(deviceListBean.getMac());
        info.setProtocol(deviceListBean.getProtocol());
        info.setTagType(3);


        // The add-device screen receives the MAC as lockId, the server id, the barcode as the
        // initial lockName, the lock type "NFC" and the full tag info.
        Bundle bundle = new Bundle();
        bundle.putString("lockId", info.getUid());
        bundle.putInt("id", deviceListBean.getId());
        bundle.putString("lockName", info.getQrCode());
        bundle.putString("lockType", "NFC");
        bundle.putParcelable("tagInfo", info);
        IntentUtils.startActivity(this, AddDeviceActivity.class, bundle);
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_wristband;
    }
}
