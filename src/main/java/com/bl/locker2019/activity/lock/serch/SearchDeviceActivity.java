/*
 * Scans for nearby Bluetooth LE locks, lists them strongest signal first, and opens a lock screen
 * when one is tapped. Each resume asks the presenter for the user's own devices, and setDeviceList
 * stores their macs in macList and deviceListBeanMap. permissionSuccess runs a three second scan,
 * and onLeScan passes matching devices to the adapter. A tap makes the presenter look up the
 * device on the server, and changeLockName then either sends an unknown lock to AddDeviceActivity
 * or fills a bundle and the global BLE parameters for a known or test lock.
 */
package com.bl.locker2019.activity.lock.serch;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blelibrary.utils.BLEUtils;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.blelibrary.utils.ParseLeAdvData;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.AddDeviceActivity;
import com.bl.locker2019.activity.lock.LockInfoActivity;
import com.bl.locker2019.activity.lock.LockNfcInfoActivity;
import com.bl.locker2019.activity.lock.nfc.TagInfo;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.DeviceBean;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.utils.GsonUtil;
import com.bl.locker2019.utils.SpacesItemDecoration;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.AnimUtils;
import com.fitsleep.sunshinelibrary.utils.ConvertUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresPresenter(SearchDevicePresenter.class)
public class SearchDeviceActivity extends BaseActivity<SearchDevicePresenter> implements OnItemClickListener, BluetoothAdapter.LeScanCallback {
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ry_view)
    RecyclerView ryView;
    /**
     * Devices already reported in this scan session; onLeScan ignores any device in it, and only
     * setTvMore clears it, so a later resume does not list a device again.
     */
    private List<BluetoothDevice> deviceArrayList = new ArrayList<>();
    /**
     * Macs of the user's devices exactly as the server sends them; changeLockName checks a scanned
     * mac against it both as given and with colons removed.
     */
    private List<String> macList = new ArrayList<>();
    @BindView(R.id.tv_no_device)
    TextView tvNoDevice;
    private TextView tvHint;
    private EditText etName;
    private SearchDeviceAdapter searchDeviceAdapter;
    /**
     * The same device list keyed by mac; a mac that appears twice keeps the last entry.
     */
    Map<String, DeviceListBean> deviceListBeanMap = new HashMap<>();
    @BindView(R.id.txt_hint)
    TextView txt_hint;
    /**
     * Created while the activity is built, so the stop runnable runs on the main thread, where it
     * may touch the view.
     */
    private final Handler scanHandler = new Handler();
    /**
     * Ends the scan and stops the refresh icon spinning; permissionSuccess schedules it.
     */
    private final Runnable stopScanRunnable = new Runnable() {
        @Override
        public void run() {
            BLEUtils.stopLeScan(SearchDeviceActivity.this);
            tvMore.clearAnimation();
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.activity_search_device;
    }
    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }
    /**
     * Sets up a vertical list with 2 dp spacing and an adapter that reports taps back to this
     * activity.
     */
    private void initWidget() {
        setToolBarInfo(getRsString(R.string.search_device), true);
        tvMore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_refresh, 0, 0, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ryView.setLayoutManager(linearLayoutManager);
        ryView.setHasFixedSize(false);
        ryView.setItemAnimator(new DefaultItemAnimator());
        ryView.addItemDecoration(new SpacesItemDecoration(ConvertUtils.dp2px(this, 2)));
        searchDeviceAdapter = new SearchDeviceAdapter();
        ryView.setAdapter(searchDeviceAdapter);
        searchDeviceAdapter.setOnItemClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        refreshDevice();
    }
    /**
     * The "no device" hint stays visible until onLeScan lists the first matching device. On API 31
     * and above, scanning also needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT as well as fine
     * location.
     */
    private void refreshDevice() {
        tvNoDevice.setVisibility(View.VISIBLE);
       // The device list loads asynchronously, so the scan may start before macList is filled.
       getPresenter().getDeviceList();
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            requestPermission(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        } else {
            requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }

    }


    /**
     * Stops any scan in progress before starting a new one. A 3 second timer stops the scan and
     * the spinning refresh icon. Each call replaces any timer still pending.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        BLEUtils.stopLeScan(this);
        scanHandler.removeCallbacks(stopScanRunnable);
        scanHandler.postDelayed(stopScanRunnable, 1000 * 3);
        // The icon starts spinning before the scan starts, and stopScanRunnable clears it when the
        // scan ends.
        RotateAnimation rotateAnimation = AnimUtils.getRotateAnimation();
        tvMore.startAnimation(rotateAnimation);
        rotateAnimation.start();
        BLEUtils.startLeScan(this, this);
    }


    /**
     * Without the permissions no scan can run, so the screen closes.
     */
    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        finish();
    }
    /**
     * Turns the adapter on if it is off, forgets the devices seen so far so they can be listed
     * again, swaps in an empty adapter and starts a fresh load and scan.
     */
    @OnClick(R.id.tv_more)
    void setTvMore() {

        if (!App.getInstance().getIBLE().isEnabled()) {
            App.getInstance().getIBLE().enable();
        }
        deviceArrayList.clear();
        // The new adapter has no click listener until onLeScan sets one after the next listed
        // device.
        searchDeviceAdapter = new SearchDeviceAdapter();
        searchDeviceAdapter.clearData();
        ryView.setAdapter(searchDeviceAdapter);
        refreshDevice();
    }
    @Override
    public void onItemClick(Object view, int position) {
        // The position indexes the adapter's sorted list, and the presenter's lookup calls
        // changeLockName when it is done.
        DeviceBean deviceBean = searchDeviceAdapter.getItemBean(position);
      getPresenter().queryDevice(deviceBean);
    }
    /**
     * result is the JSON of one DeviceListBean and code is "2000" or "5016", the only codes the
     * presenter passes on. If the code is not "5016" and the mac matches none of the user's
     * devices in either form, the lock is new and goes to AddDeviceActivity as a tag of type 3.
     * Otherwise the lock screen opens, using the server bean for "5016" and the user's own bean
     * for other codes.
     */
    public void changeLockName(String result,String code) {
        final DeviceListBean deviceListBean = GsonUtil.GsonToBean(result, DeviceListBean.class);
        if (!macList.contains(deviceListBean.getMac()) && !macList.contains(deviceListBean.getMac().replaceAll(":", ""))&&!code.equals("5016")) {
            TagInfo tagInfo = new TagInfo();
            tagInfo.setModel(deviceListBean.getProduct_name
                    ());
            tagInfo.setPrivatekey(deviceListBean.getLockKey());
            tagInfo.setQrCode(deviceListBean.getBarcode());
            tagInfo.setUid(deviceListBean.getMac());
            tagInfo.setProtocol(deviceListBean.getProtocol());
            tagInfo.setTagType(3);
            Bundle bundle = new Bundle();
            bundle.putString("lockId", tagInfo.getUid());
            bundle.putInt("id", deviceListBean.getId());
            bundle.putString("lockName", tagInfo.getQrCode());
            bundle.putString("lockType", "NFC");
            bundle.putParcelable("tagInfo", tagInfo);
            // This screen finishes once the add screen starts, so the add flow does not return
            // here.
            IntentUtils.startActivityAndFinish(SearchDeviceActivity.this, AddDeviceActivity.class, bundle);
        } else {
            final Bundle bundle = new Bundle();
            DeviceListBean deviceListBeanS=deviceListBean;
            if(!code.equals("5016")){
                // Looks the user's bean up by the server mac first as given, then without colons;
                // for example a server mac "AA:BB:CC:DD:EE:FF" misses a key "AABBCCDDEEFF" at
                // first but matches it on the second lookup.
                deviceListBeanS = deviceListBeanMap.get(deviceListBean.getMac());
                if(deviceListBeanS==null){
                    deviceListBeanS = deviceListBeanMap.get(deviceListBean.getMac().replaceAll(":",""));
                }
            }
            bundle.putString("lockId", deviceListBeanS.getId() + "");
            bundle.putString("mac", deviceListBeanS.getMac());
            bundle.putString("name", deviceListBeanS.getName());
            bundle.putString("electricity", deviceListBeanS.getElectricity());
            // The "5016" case is always opened as admin and flagged as a test through isTest.
            if(code.equals("5016")){
                bundle.putInt("isAdmin", 1);

            }else {
                bundle.putInt("isAdmin", deviceListBeanS.getIsAdmin());
            }
            bundle.putString("productName", deviceListBeanS.getProduct_name());
            bundle.putString("product", deviceListBeanS.getProduct());
            bundle.putString("productDesc", deviceListBeanS.getProduct_desc());
            bundle.putString("protocol", deviceListBeanS.getProtocol());
            bundle.putString("barcode", deviceListBeanS.getBarcode());
            bundle.putString("password", deviceListBeanS.getLockPwd());
            bundle.putString("account", deviceListBeanS.getAccount());
            bundle.putString("deviceId", deviceListBeanS.getDeviceId());
            bundle.putString("lockKey", deviceListBeanS.getLockKey());
            bundle.putString("firmwareVersion", deviceListBeanS.getFirmwareVersion());
            bundle.putBoolean("enterOpen", false);
            bundle.putString("iconUrl", deviceListBeanS.getIcon_url());
            bundle.putString("useTime", TimeUtils.convertToYYMMDDHHMM2(deviceListBeanS.getUpdate_at()));
            bundle.putString("useName", deviceListBeanS.getUseNickName());
            bundle.putString("useIcon", deviceListBeanS.getUseIcon());
            bundle.putString("ownIcon", deviceListBeanS.getOwnIcon());
            bundle.putString("ownName", deviceListBeanS.getOwnName());
            bundle.putBoolean("isTest",code.equals("5016"));
            // NFC locks only need global type 0. Bluetooth locks get the mac, password, key, type
            // and device id stored in GlobalParameterUtils before LockInfoActivity starts.
            if (deviceListBeanS.getProtocol().contains("nfc")) {
                GlobalParameterUtils.getInstance().setType(0);
                IntentUtils.startActivity(SearchDeviceActivity.this, LockNfcInfoActivity.class, bundle);
            } else {
                // A mac without colons is trimmed, upper-cased and given colons; for example
                // "aabbccddeeff" becomes "AA:BB:CC:DD:EE:FF".
                if (!(deviceListBeanS.getMac().trim().contains(":"))) {
                    GlobalParameterUtils.getInstance().setMac(convertMac(deviceListBeanS.getMac().trim().toUpperCase()));
                } else {
                    GlobalParameterUtils.getInstance().setMac(deviceListBeanS.getMac().trim().toUpperCase());
                }
                GlobalParameterUtils.getInstance().setPassword(deviceListBeanS.getLockPwd().trim());
                GlobalParameterUtils.getInstance().setKey(deviceListBeanS.getLockKey().trim());
                GlobalParameterUtils.getInstance().setType(deviceListBeanS.getType());
                GlobalParameterUtils.getInstance().setDeviceId(deviceListBeanS.getDeviceId().trim());
                IntentUtils.startActivity(SearchDeviceActivity.this, LockInfoActivity.class, bundle);
            }
        }
    }

    /**
     * Puts a colon after every two characters of the first 12; for example "AABBCCDDEEFF" gives
     * "AA:BB:CC:DD:EE:FF". A string shorter than 12 comes back unchanged, and characters after the
     * twelfth are dropped.
     */
    public String convertMac(String mac) {
        if (mac.length() < 12) {
            return mac;
        }
        return mac.substring(0, 2) + ":" + mac.substring(2, 4) + ":" + mac.substring(4, 6) + ":" + mac.substring(6, 8) + ":" + mac.substring(8, 10) + ":" + mac.substring(10, 12);
    }

    private void openLockAnimation() {
        showProgressDialog();
    }

    /**
     * Rebuilds both lookups from scratch, so a repeated load leaves no stale macs, and then makes
     * the same permission request as refreshDevice.
     */
    public void setDeviceList(List<DeviceListBean> list) {
        macList.clear();
        deviceListBeanMap.clear();
        for (DeviceListBean deviceListBean : list) {
            macList.add(deviceListBean.getMac());
            deviceListBeanMap.put(deviceListBean.getMac(), deviceListBean);
        }
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            requestPermission(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        } else {
            requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (device != null && !deviceArrayList.contains(device)) {
            deviceArrayList.add(device);
            Log.e("scan",""+device.getName());
            if (device.getName() != null) {
                if (parseAdvData(scanRecord,""+device.getName())) {
                    // Names containing KAICONN in any case are stored with rssi 0. After the
                    // descending sort they rank above any real reading such as -60, and the
                    // adapter shows them with the strongest signal icon.
                    if (device.getName().toUpperCase().contains("KAICONN")) {
                        searchDeviceAdapter.updateData(new DeviceBean(device, 0));
                    } else {
                        searchDeviceAdapter.updateData(new DeviceBean(device, rssi));
                    }
                    // The listener is set again because setTvMore replaces the adapter with one
                    // that has no listener.
                    searchDeviceAdapter.setOnItemClickListener(this);
                    tvNoDevice.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Accepts any device whose name contains KAICONN in any case. Any other device must carry a
     * manufacturer payload of at least two bytes starting 0x01, 0x02: a payload 01 02 05 passes,
     * 01 03 fails, and a missing payload fails. The payload is logged as hex whenever it is
     * present.
     */
    private boolean parseAdvData(byte[] scanRecord,String deviceName ) {
        // 0xFF: manufacturer specific data AD type
        byte[] data = ParseLeAdvData.adv_report_parse((short) 255, scanRecord);
        if(data!=null){
            Log.e("scanArray",ConvertUtils.bytes2HexString(data)+"|||| deviceName:"+deviceName);
        }
        if (deviceName.toUpperCase().contains("KAICONN")) {
            return true;
        }
        return data != null && data.length >= 2 && data[0] == 0x01 && data[1] == 0x02;
    }
}
