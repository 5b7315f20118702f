/*
 * Shows the user's bound devices in a two-column grid, lets the user filter them by type, and
 * opens the right detail screen for a tapped device. Device data comes from the presenter through
 * setDeviceList, which rewrites the local database table; setAdapterData then reads that table
 * back. setAdapterData sets aside wristband and unlocker records as myWristband and filters the
 * rest by DEVICE_TYPE into the adapter. Unlock and friend requests are fetched as a pair after
 * mList is cleared, and both setter callbacks append to it and update the shared badge. Scanning a
 * barcode leads to a presenter lookup, and changeLockName then opens a device that is already
 * bound or starts binding a new one. gotoLockInfo writes MAC, keys and type into the
 * GlobalParameterUtils singleton before it starts each screen.
 */
package com.bl.locker2019.activity.home;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.badge.BadgeActivity;
import com.bl.locker2019.activity.home.msg.RequestMsgActivity;
import com.bl.locker2019.activity.home.search.SearchDeviceActivity;
import com.bl.locker2019.activity.lock.AddDeviceActivity;
import com.bl.locker2019.activity.lock.InkScreenActivity;
import com.bl.locker2019.activity.lock.LockInfoActivity;
import com.bl.locker2019.activity.lock.LockNfcInfoActivity;
import com.bl.locker2019.activity.lock.NFCLabelActivity;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.activity.lock.nfc.TagInfo;
import com.bl.locker2019.activity.lock.screen.InkScreenRedActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseH5Activity;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.bean.FriendBean;
import com.bl.locker2019.bean.ShopBannerBean;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.utils.GsonUtil;
import com.bl.locker2019.utils.GuideView;
import com.bl.locker2019.utils.VibrateHelp;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.ConvertUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.peldevia.dao.db.DeviceListBeanDao;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.devilsen.czxing.Scanner;
import me.devilsen.czxing.code.BarcodeFormat;
import me.devilsen.czxing.util.BarCodeUtil;
import me.devilsen.czxing.view.ScanActivityDelegate;

@RequiresPresenter(HomePresenter.class)
public class HomeFragment extends RxBaseLazyFragment<HomePresenter> implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_tel)
    TextView tvUserTel;
    @BindView(R.id.btn_search)
    TextView btn_search;
    /**
     * Holds the list most recently passed to the adapter by setAdapterData, so click positions
     * from the adapter index into it. It is reassigned as a whole, never edited in place.
     */
    private List<DeviceListBean> dataEntityList = new ArrayList<>();
    /**
     * Result buffer reused by searchList; it is cleared at the start of every search.
     */
    private ArrayList<DeviceListBean> mSearchDatas = new ArrayList<>();
    private HomeAdapter adapter;

    @BindView(R.id.ry_view)
    RecyclerView ryView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.btnTag)
    ImageButton btnTag;
    @BindView(R.id.imgAddBind)
    TextView imgAddBind;
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;

    @BindView(R.id.layout_empty)
    RelativeLayout layout_empty;

    @BindView(R.id.tv_hint_num)
    TextView tvHintNum;
    @BindView(R.id.tv_not_font)
    TextView tvNotFont;

    @BindView(R.id.layout_bg)
    HomeLayout layout_bg;

    @BindView(R.id.radio_group)
    RadioGroup rg_device_type;

    //我的设备
    @BindView(R.id.radio_all)
    RadioButton rb_my_device;

    //NFC设备
    @BindView(R.id.radio_nfc)
    RadioButton rb_nfc_device;

    //蓝牙设备
    @BindView(R.id.radio_bluetooth)
    RadioButton rb_ble_device;

    @BindView(R.id.tv_device_title)
    TextView tvDeviceTitle;

    /**
     * Static, so it is shared by every instance of this fragment and outlives fragment recreation.
     * It holds one of the three constants below, and initWidget resets it to MY_DEVICE_TYPE.
     */
    private static int DEVICE_TYPE = 0;

    private static final int MY_DEVICE_TYPE = 0;

    private static final int NFC_DEVICE_TYPE = 1;

    private static final int BLE_DEVICE_TYPE = 2;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home;
    }

    /**
     * Set by setAdapterData to the last wristband or unlocker record in update-time-descending
     * order, which is the least recently updated one. It is null when there is none. gotoLockInfo
     * uses its keys for generic NFC devices.
     */
    private DeviceListBean myWristband;

    @Override
    protected void lazyLoad() {

    }

    /**
     * Every listed action falls through to the same body, which reloads both request lists. The
     * receiver is registered in finishCreateView with Config.initFilter and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            intent.getStringExtra("data");
            switch (action) {
                case "com.nokelock.y.utils.config.MESSAGE_TALK":
                case "com.nokelock.y.utils.config.REQUEST_AUTH":
                case "com.nokelock.y.utils.config.rejectAuth":
                case "com.nokelock.y.utils.config.consentAuth":
                case "com.nokelock.y.utils.config.deleteAuth":

                case "com.nokelock.y.utils.config.UNBIND_LOCK":

                case "com.nokelock.y.utils.config.UNAUTH_LOCK":
                case "com.nokelock.y.utils.config.sendFriend":
                case "com.nokelock.y.utils.config.UPDATE_DEVICE_LIST":
                    // Cleared first because setRequestList and setUnlockRequestList both append to
                    // mList. Without this step it would grow on every broadcast, and the badge
                    // would stay visible after both lists become empty.
                    mList.clear();

                    getPresenter().getRequestFriendList();
                    getPresenter().getUnlockRequestFriendList();
                    break;
            }
        }
    };
    /**
     * Replaced by a new dialog on every addBind call and dismissed once the scanner has been
     * started.
     */
    public HomeAddDeviceDialog homeAddDeviceDialog;


    /**
     * 是否应该隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch point lies outside
        // its window rectangle. The comparisons are strict, so a touch exactly on an edge counts
        // as outside. For example, with left 100 and width 200 (right 300), a touch at x 300 hides
        // the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void HideSoftInput(IBinder token) {
        // A null token, which comes from a view with no window, is ignored.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Collects both request lists for the current refresh round. Only its size is read, to decide
     * whether the badge count is visible.
     */
    private List<FriendBean> mList = new ArrayList<>();

    private DeviceListBean mDeviceListBean;

    /**
     * initWidget must run first because it builds the adapter and checks the "all" radio button,
     * which triggers the first device-list request. The receiver registered here is paired with
     * the unregister call in onDestroy.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initWidget();
        initUpdata();
        mList.clear();
        getPresenter().getRequestFriendList();
        getPresenter().getUnlockRequestFriendList();
        getActivity().registerReceiver(broadcastReceiver, Config.initFilter());

        layout_bg.setDispatchTouchEventListener(new HomeLayout.DispatchTouchEventListener() {
            @Override
            public void onEvent(MotionEvent ev) {
                // Only ACTION_DOWN is checked, so the keyboard closes once per gesture when a
                // touch starts outside the focused field.
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    // getCurrentFocus may return null; isHideInput returns false for null, so
                    // getWindowToken is never called on a null view.
                    View v = getActivity().getCurrentFocus();
                    if (isHideInput(v, ev)) {
                        HideSoftInput(v.getWindowToken());
                    }
                }
            }
        });
    }

    /**
     * Aligns the guide image with the radio button by copying the button's on-screen top
     * coordinate into the image's top margin in its ConstraintLayout params.
     */
    private void setGuide(RadioButton radioButton, ImageView view) {
        Rect rect = new Rect();
        radioButton.getGlobalVisibleRect(rect);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        lp.topMargin = rect.top;

        getContext().getResources().getDrawable(R.mipmap.ic_home_guide_all);
    }

    GuideView guideView1;
    GuideView guideView2;
    GuideView guideView3;
    GuideView guideView4;

    /**
     * count1 is the number of unlock requests and count2 the number of friend requests; the badge
     * shows their sum.
     */
    private int count1 = 0;
    private int count2 = 0;
    private int unlockRequest = 0;
    private int requestCount = 0;


    private void initUpdata() {


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

    }

    private void initWidget() {
        // If a user record exists but its user id is null, the method returns before the header,
        // grid, click handling and type selector are set up.
        if (App.getInstance().getUserBean() != null) {
            if (App.getInstance().getUserBean().getUserId() == null) {
                return;
            }
            tvUserName.setText(App.getInstance().getUserBean().getNickName());
            GlideUtils.loadAdapterCircle(getContext(), App.getInstance().getUserBean().getPicUrl(), ivUserIcon);
            if (App.getInstance().getUserBean().getUserId() != null && !TextUtils.isEmpty(App.getInstance().getUserBean().getUserId())) {
                // Shows the first three characters and characters 8 to 11 of the id, with the
                // middle masked. For example, "13812345678" becomes "138****5678". A shorter id (an
                // e-mail account) is shown as it is.
                tvUserTel.setText(App.getInstance().getUserBean().getUserId().length() < 11 ? App.getInstance().getUserBean().getUserId() : App.getInstance().getUserBean().getUserId().substring(0, 3) + "****" + App.getInstance().getUserBean().getUserId().substring(7, 11));
            }
        }
        refreshLayout.setColorSchemeResources(R.color.black);
        refreshLayout.setOnRefreshListener(this);
        // Two-column vertical staggered grid; items can differ in height.
        ryView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        ryView.setHasFixedSize(true);
        // The adapter starts with the current dataEntityList; setAdapterData replaces it right
        // away with rows from the database.
        adapter = new HomeAdapter(getSupportActivity(), dataEntityList);
        ryView.setAdapter(adapter);
        // Fills the grid from the cached database rows, so devices appear before the network reply
        // reaches setDeviceList.
        setAdapterData();


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int pos) {
                VibrateHelp.vSimple(getSupportActivity());
                // When dataEntityList is empty, a click opens the add-device dialog instead of
                // indexing into the list.
                if (dataEntityList.size() == 0) {
                    addBind();
                    return;
                }
                mDeviceListBean = dataEntityList.get(pos);
                // Any exception while building the bundle or choosing a screen, for example from a
                // null field on the record, is printed instead of crashing the fragment.
                try {
                    gotoLockInfo(mDeviceListBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Resets the static filter, which may still hold the previous instance's choice, so it
        // matches the "all" selection made below.
        DEVICE_TYPE = MY_DEVICE_TYPE;

        tvDeviceTitle.setText(getString(R.string.my_device_title) + getString(R.string.all));
        rb_my_device.getPaint().setFakeBoldText(true);



        //监听选择
        rg_device_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                rb_my_device.getPaint().setFakeBoldText(false);
                rb_ble_device.getPaint().setFakeBoldText(false);
                rb_nfc_device.getPaint().setFakeBoldText(false);

                switch (checkedId) {
                    //我的设备
                    case R.id.radio_all:
                        DEVICE_TYPE = MY_DEVICE_TYPE;
                        tvDeviceTitle.setText(getString(R.string.my_device_title) + getString(R.string.all));
                        rb_my_device.getPaint().setFakeBoldText(true);

                        break;

                    //NFC设备
                    case R.id.radio_nfc:
                        tvDeviceTitle.setText(getString(R.string.my_device_title) + "NFC");
                        DEVICE_TYPE = NFC_DEVICE_TYPE;
                        rb_nfc_device.getPaint().setFakeBoldText(true);
                        break;

                    //蓝牙设备
                    case R.id.radio_bluetooth:
                        tvDeviceTitle.setText(getString(R.string.my_device_title) + getString(R.string.bluetooth));
                        DEVICE_TYPE = BLE_DEVICE_TYPE;
                        rb_ble_device.getPaint().setFakeBoldText(true);
                        break;
                }
                // Also runs for an id that matches no case, in which case DEVICE_TYPE keeps its
                // previous value.
                getPresenter().getDeviceList();
            }
        });

        // RadioGroup.check fires the listener only when the checked id actually changes, which
        // starts the first device-list request.
        rg_device_type.check(R.id.radio_all);
    }

    /**
     * Makes the field unfocusable, so touching it cannot bring the keyboard back until
     * showSoftInputFromWindow restores focusability.
     */
    public void hideSoftKeyboard(EditText editText) {
        //设置不可获取焦点
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        //让当前返回焦点为默认，无
        editText.clearFocus();
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Restores the focusability that hideSoftKeyboard removed; requestFocus would have no
        // effect on an unfocusable view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
        //设置光标最后
        editText.setSelection(editText.getText().length());
    }


    /**
     * 搜索
     *
     * @param search
     */
    private void searchList(String search) {
        // Matches the query case-insensitively against the name first, then the barcode, and
        // applies the same type rules as setAdapterData. For example, "ab" matches a device named
        // "Lab Lock" because "LAB LOCK" contains "AB". The result goes to the adapter, but
        // dataEntityList is left unchanged.
        mSearchDatas.clear();
        for (int i = 0; i < dataEntityList.size(); i++) {
            DeviceListBean data = dataEntityList.get(i);
            if (data.getName().toUpperCase().contains(search.toUpperCase())) {
                if (DEVICE_TYPE == MY_DEVICE_TYPE) {
                    mSearchDatas.add(data);
                } else if (DEVICE_TYPE == NFC_DEVICE_TYPE) {
                    // The NFC check accepts only "NFC" or "nfc" in product_desc. The
                    // non-short-circuit | evaluates both contains calls, which gives the same
                    // result as ||.
                    if (data.getProduct_desc().contains("NFC")|data.getProduct_desc().contains("nfc")) {
                        mSearchDatas.add(data);
                    }
                } else if (DEVICE_TYPE == BLE_DEVICE_TYPE) {
                    if (data.getProduct_desc().contains("蓝牙")) {
                        mSearchDatas.add(data);
                    }
                }
            } else if (data.getBarcode().toUpperCase().contains(search.toUpperCase())) {
                if (DEVICE_TYPE == MY_DEVICE_TYPE) {
                    mSearchDatas.add(data);
                } else if (DEVICE_TYPE == NFC_DEVICE_TYPE) {
                    if (data.getProduct_desc().contains("NFC")|data.getProduct_desc().contains("nfc")) {
                        mSearchDatas.add(data);
                    }
                } else if (DEVICE_TYPE == BLE_DEVICE_TYPE) {
                    if (data.getProduct_desc().contains("蓝牙")) {
                        mSearchDatas.add(data);
                    }
                }
            }
        }
        adapter.setData(mSearchDatas);
    }

    /**
     * 根据协议跳转设备详情
     *
     * @param data
     */
    public void gotoLockInfo(DeviceListBean data) {
        // Every device field is copied into the bundle whichever screen is chosen below; the lock
        // id is stored as a string.
        Bundle bundle = new Bundle();
        bundle.putString("lockId", "" + data.getId());
        bundle.putString("mac", data.getMac());
        bundle.putString("name", data.getName());
        bundle.putString("electricity", data.getElectricity());
        bundle.putInt("isAdmin", data.getIsAdmin());
        bundle.putString("productName", data.getProduct_name());
        bundle.putString("product", data.getProduct());
        bundle.putString("productDesc", data.getProduct_desc());
        bundle.putString("protocol", data.getProtocol());
        bundle.putString("barcode", data.getBarcode());
        bundle.putString("password", data.getLockPwd());
        bundle.putString("account", data.getAccount());
        bundle.putString("deviceId", data.getDeviceId());
        bundle.putString("lockKey", data.getLockKey());
        bundle.putString("firmwareVersion", data.getFirmwareVersion());
        bundle.putBoolean("enterOpen", false);
        bundle.putString("iconUrl", data.getIcon_url());
        // The update time is passed already formatted for display.
        bundle.putString("useTime", TimeUtils.convertToYYMMDDHHMM2(data.getUpdate_at()));
        bundle.putString("useName", data.getUseNickName());
        bundle.putString("useIcon", data.getUseIcon());
        bundle.putString("ownIcon", data.getOwnIcon());
        bundle.putString("ownName", data.getOwnName());
        bundle.putString("videoUrl", data.getVideo_url());


        // Screen choice by protocol: a protocol containing "nfc" (case-sensitive) takes this
        // branch, "wlylm" opens an ink-screen page, and ANIOT or boda falls through to the last
        // branch. Any other protocol opens LockInfoActivity with the device's own credentials.
        // Because "nfcfdw30s" and "nfckaiconn10" contain "nfc", they are always handled in this
        // branch.
        if (data.getProtocol().contains("nfc")) {
            // Badge-type products, identified by a TN-3.7 model or the two named protocols, skip
            // the credential setup entirely.
            if (data.getProduct_name().contains("TN-3.7") || data.getProtocol().equals("nfcfdw30s")||data.getProtocol().equals("nfckaiconn10")) {
                BadgeActivity.start(getContext(), bundle);

            } else if (data.getProtocol().equalsIgnoreCase("nfc_aniot")) {
                GlobalParameterUtils.getInstance().setMac(data.getMac().trim().toUpperCase());
                GlobalParameterUtils.getInstance().setType(8);
                IntentUtils.startActivity(getActivity(), NFCLabelActivity.class, bundle);
            } else {
                // Generic NFC devices are opened with the credentials of the stored wristband, not
                // of the tapped device. A value containing a comma is passed as text; otherwise it
                // is trimmed and converted with hexString2Bytes.
                if (myWristband != null) {
                    if (myWristband.getLockKey().contains(",")) {
                        GlobalParameterUtils.getInstance().setKey(myWristband.getLockKey());
                    } else {
                        GlobalParameterUtils.getInstance().setKey(ConvertUtils.hexString2Bytes(myWristband.getLockKey().trim()));
                    }
                    // setKey is called several times, and the value that remains is the last one
                    // written. For a W1 product that is the wristband's lockPwd. For other
                    // products the wristband's lockKey is written again below.
                    if (myWristband.getLockPwd().contains(",")) {
                        GlobalParameterUtils.getInstance().setKey(myWristband.getLockPwd());
                    } else {
                        GlobalParameterUtils.getInstance().setKey(ConvertUtils.hexString2Bytes(myWristband.getLockPwd().trim()));
                        GlobalParameterUtils.getInstance().setHmacKey(ConvertUtils.hexString2Bytes(myWristband.getLockPwd().trim()));
                    }

                    GlobalParameterUtils.getInstance().setMac(myWristband.getMac().trim().toUpperCase());
                    // The W1 check uses the tapped device's product. Type 6 is used for W1; any
                    // other product gets type 0 plus the tapped device's own password.
                    if (data.getProduct().equalsIgnoreCase("W1")) {
                        GlobalParameterUtils.getInstance().setType(6);
                    } else {
                        GlobalParameterUtils.getInstance().setType(0);
                        if (myWristband.getLockKey().contains(",")) {
                            GlobalParameterUtils.getInstance().setKey(myWristband.getLockKey());
                        } else {
                            GlobalParameterUtils.getInstance().setKey(ConvertUtils.hexString2Bytes(myWristband.getLockKey()));
                        }
                        GlobalParameterUtils.getInstance().setPassword(data.getLockPwd());
                    }

                    GlobalParameterUtils.getInstance().setDeviceId(myWristband.getDeviceId().trim());
                } else {
                    // With no wristband, only the type is set before the NFC info screen opens.
                    GlobalParameterUtils.getInstance().setType(0);
                }
                IntentUtils.startActivity(getActivity(), LockNfcInfoActivity.class, bundle);
            }
        } else if (data.getProtocol().equalsIgnoreCase("wlylm")) {
            // Type 9 is also used by the ANIOT/boda branch below; TN-R-7.5 and TN-1.54 models get
            // the red ink-screen page.
            GlobalParameterUtils.getInstance().setType(9);
            GlobalParameterUtils.getInstance().setMac(data.getMac().trim().toUpperCase());
            if (data.getProduct_name().contains("TN-R-7.5") || data.getProduct_name().contains("TN-1.54")) {
                IntentUtils.startActivity(getActivity(), InkScreenRedActivity.class, bundle);
            } else {
                IntentUtils.startActivity(getActivity(), InkScreenActivity.class, bundle);
            }
        } else if (!data.getProtocol().equalsIgnoreCase("ANIOT") && !data.getProtocol().equalsIgnoreCase("boda") && !data.getProtocol().equals("nfcfdw30s")&&!data.getProtocol().equals("nfckaiconn10")) {
            // Values are trimmed before being stored, so a null MAC, password, key or device id on
            // the record throws here. The exception is caught by the item click handler.
            GlobalParameterUtils.getInstance().setMac(data.getMac().trim().toUpperCase());
            GlobalParameterUtils.getInstance().setPassword(data.getLockPwd().trim());
            GlobalParameterUtils.getInstance().setKey(data.getLockKey().trim());
            GlobalParameterUtils.getInstance().setType(data.getType());
            GlobalParameterUtils.getInstance().setDeviceId(data.getDeviceId().trim());
            IntentUtils.startActivity(getActivity(), LockInfoActivity.class, bundle);
        } else {
            // Only ANIOT and boda, in any case, reach this branch. The model name decides between
            // the red ink screen, the badge screen and the plain ink screen.
            GlobalParameterUtils.getInstance().setType(9);
            GlobalParameterUtils.getInstance().setMac(data.getMac().trim().toUpperCase());
            if (data.getProduct_name().contains("TN-R-7.5") || data.getProduct_name().contains("TN-1.54")) {
                IntentUtils.startActivity(getActivity(), InkScreenRedActivity.class, bundle);
            } else if (data.getProduct_name().contains("TN-3.7") || data.getProtocol().equals("nfcfdw30s")||data.getProtocol().equals("nfckaiconn10")) {
                BadgeActivity.start(getContext(), bundle);
            } else {
                IntentUtils.startActivity(getActivity(), InkScreenActivity.class, bundle);
            }
        }

    }


    void setAdapterData() {
        // Cleared first so a wristband deleted on the server does not stay in use after the table
        // is rewritten.
        myWristband = null;

        // Reads from the database rather than from a list argument, so callers must store new data
        // in the table first, as setDeviceList does. Newest updates come first.
        dataEntityList = App.getInstance().getDaoSession().getDeviceListBeanDao().queryBuilder()
                .orderDesc(DeviceListBeanDao.Properties.Update_at)
                .list();
        List<DeviceListBean> lockList = new ArrayList<>();
        List<DeviceListBean> wristbandList = new ArrayList<>();
        for (int i = 0; i < dataEntityList.size(); i++) {
            DeviceListBean data = dataEntityList.get(i);

            //我的手环
            if ((data.getProduct().equalsIgnoreCase("W1") | data.getProduct().equalsIgnoreCase("W2") | data.getProduct().equalsIgnoreCase("W3"))
                    || data.getProduct().equalsIgnoreCase("W2-2") || data.getProduct_desc().contains("开锁器")) {

                myWristband = data;

                wristbandList.add(data);

            } else {
                if (DEVICE_TYPE == MY_DEVICE_TYPE) {
                    lockList.add(data);
                } else if (DEVICE_TYPE == NFC_DEVICE_TYPE) {
                    if (data.getProduct_desc().contains("NFC")|data.getProduct_desc().contains("nfc")) {
                        lockList.add(data);
                    }
                } else if (DEVICE_TYPE == BLE_DEVICE_TYPE) {
                    if (data.getProduct_desc().contains("蓝牙")) {
                        lockList.add(data);
                    }
                }
            }
        }

        dataEntityList = lockList;

        // Creates the adapter if initWidget returned before building it.
        if (adapter == null) {
            adapter = new HomeAdapter(getSupportActivity(), dataEntityList);
        }

        adapter.setData(dataEntityList);

        // The empty view depends only on the filtered list, so it shows even when wristbands
        // exist.
        if (lockList.size() == 0) {
            layout_empty.setVisibility(View.VISIBLE);
        } else {
            layout_empty.setVisibility(View.GONE);
        }

    }


    @Override
    public void onResume() {
        // Every return to the screen reloads the device list and both request lists, and refreshes
        // the user header. mList is cleared first so the two request callbacks start from an empty
        // list.
        super.onResume();
        mList.clear();
        getPresenter().getDeviceList();
        getPresenter().getRequestFriendList();
        getPresenter().getUnlockRequestFriendList();

        if (App.getInstance().getUserBean() != null) {
            tvUserName.setText(App.getInstance().getUserBean().getNickName());
            GlideUtils.loadAdapterCircle(getContext(), App.getInstance().getUserBean().getPicUrl(), ivUserIcon);
            if (App.getInstance().getUserBean().getUserId() != null && !TextUtils.isEmpty(App.getInstance().getUserBean().getUserId())) {
                // Same masking as in initWidget.
                tvUserTel.setText(App.getInstance().getUserBean().getUserId().length() < 11 ? App.getInstance().getUserBean().getUserId() : App.getInstance().getUserBean().getUserId().substring(0, 3) + "****" + App.getInstance().getUserBean().getUserId().substring(7, 11));
            }
        }
    }

    /**
     * Asks the host activity for camera permission with request code 1026; the cast requires the
     * host to be MainActivity.
     */
    void setTvMore() {
        ((MainActivity) getActivity()).requestPermission(new String[]{Manifest.permission.CAMERA}, 1026);
    }

    @OnClick(R.id.tv_not_font)
    void setTvNotFont() {
        // Opens the help page in the web-view activity, using the help string as its title.
        Bundle bundle = new Bundle();
        bundle.putString("name", getString(R.string.help));
        bundle.putString("url", "http://www.help.example/grapp/fond_device.html");
        IntentUtils.startActivity(getActivity(), BaseH5Activity.class, bundle);
    }

    @OnClick(R.id.btn_search)
    void btnSearch() {
        // Passes the same title and help URL to the device search screen.
        Bundle bundle = new Bundle();
        bundle.putString("name", getString(R.string.help));
        bundle.putString("url", "http://www.help.example/grapp/fond_device.html");
        IntentUtils.startActivity(getActivity(), SearchDeviceActivity.class, bundle);
    }

    @OnClick(R.id.imgAddBind)
    void addBind() {
        // The dialog's item click starts the scanner. On API 23 and above without camera
        // permission, an explanation dialog is shown first, and its confirm button starts the
        // scanner as well. dismissAllowingStateLoss avoids the exception raised when dismissing
        // after the state has been saved.
        homeAddDeviceDialog = HomeAddDeviceDialog.newInstance();
        homeAddDeviceDialog.setOnClickListener(new HomeAddDeviceDialog.OnEditItemClickListener() {
            @Override
            public void onItemClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissions(new String[]{Manifest.permission.CAMERA})) {
                        scanBarcode();
                        homeAddDeviceDialog.dismissAllowingStateLoss();
                    } else {
                        EnterCloseDialogFragment enterCloseDialogFragment = EnterCloseDialogFragment.newInstance(getString(R.string.permission_feedback_add_devices), getString(R.string.cancel), getString(R.string.confirm));
                        enterCloseDialogFragment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                scanBarcode();
                                homeAddDeviceDialog.dismissAllowingStateLoss();
                            }
                        });
                        enterCloseDialogFragment.show(getActivity().getSupportFragmentManager(), "EnterCloseDialogFragment");
                    }
                } else {
                    scanBarcode();
                    homeAddDeviceDialog.dismissAllowingStateLoss();
                }
            }
        });
        homeAddDeviceDialog.show(getFragmentManager(), "HomeAddDeviceDialog");
    }

    public boolean checkPermissions(String[] permissions) {
        // Runtime permissions do not exist below API 23, so the check passes there. It returns
        // false at the first permission not granted, and an empty array passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void scanBarcode() {

        Resources resources = getResources();
        List<Integer> rainbow = Arrays.asList(
                resources.getColor(R.color.scan_side),
                resources.getColor(R.color.scan_partial),
                resources.getColor(R.color.scan_middle)
        );

        // Configures a continuous scan with a 200dp frame, no album button, no flashlight control
        // and OpenCV detection turned off.
        Scanner.with(getSupportActivity())
                .setMaskColor(resources.getColor(R.color.mask_color))
                .setBorderColor(resources.getColor(R.color.box_line))
                .setBorderSize(BarCodeUtil.dp2px(getSupportActivity(), 200))
                .setCornerColor(resources.getColor(R.color.corner))
                .setScanLineColors(rainbow)
                .setScanMode(1)
                .setTitle(getString(R.string.scan))
                .showAlbum(false)
                .setScanNoticeText(getString(R.string.scan_hint))
                .setFlashLightOnText(getString(R.string.turn_on_flash))
                .setFlashLightOffText(getString(R.string.turn_off_flash))
                .setFlashLightInvisible()
                .continuousScan()
                .enableOpenCVDetect(false)
                .setOnClickAlbumDelegate(new ScanActivityDelegate.OnClickAlbumDelegate() {
                    @Override
                    public void onClickAlbum(Activity activity) {
                    }

                    @Override
                    public void onSelectData(int requestCode, Intent data) {
                    }
                })
                .setOnScanResultDelegate(new ScanActivityDelegate.OnScanDelegate() {
                    @Override
                    public void onScanResult(Activity activity, String result, BarcodeFormat format) {
                        // Closes the scan screen as soon as a result arrives.
                        activity.finish();
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                String finalResult = result;

                                // Only the text after the first '=' is used as the barcode. For
                                // example, "id=AB12" becomes "AB12" and "a=b=c" becomes "b=c".
                                // Text without '=' is used as it is.
                                if (finalResult.contains("=")) {
                                    int index = finalResult.indexOf("=");
                                    finalResult = finalResult.substring(index + 1);
                                }

                                String barcode = finalResult;
                                // Posts to this fragment's activity so the presenter lookup runs
                                // on the UI thread; empty results never get here.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getPresenter().queryDeviceForBarcode(barcode);

                                    }
                                });

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("wjc", e.getMessage());
                        }

                    }
                })
                .start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in finishCreateView.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @OnClick(R.id.btnTag)
    void addNFC() {
        // Passes the current unlock-request and friend-request counts to the messages screen.
        RequestMsgActivity.start(getContext(), count1, count2);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1002 with RESULT_OK is handled. A true result of type 0 reopens
        // mDeviceListBean, the last device tapped; a false result shows the password-verification
        // failure message. Other types are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            if (data == null) {
                return;
            }
            int type = data.getIntExtra("type", 0);
            boolean result = data.getBooleanExtra("result", false);

            if (result) {
                switch (type) {
                    case 0:
                        gotoLockInfo(mDeviceListBean);
                        break;
                }
            } else {
                ToastUtils.show(getString(R.string.pwd_verifiation_failed));
            }

        }
    }

    public void changeLockName(String result, String lockUid) {
        // result is the JSON for one device record. The barcode search covers only dataEntityList,
        // which is the filtered list without wristbands.
        DeviceListBean scanDevice = GsonUtil.GsonToBean(result, DeviceListBean.class);
        int position = -1;
        //判断是否已经绑定
        for (int i = 0; i < dataEntityList.size(); i++) {
            if (dataEntityList.get(i).getBarcode().equalsIgnoreCase(scanDevice.getBarcode())) {
                position = i;
                break;
            }
        }
        System.out.println("position=" + position);
        if (position != -1) {//表示已经绑定了
            //取得手机蓝牙开关状态
            boolean turnOn = App.getInstance().getIBLE().isEnabled();
            if (!turnOn) {
                App.getInstance().getIBLE().enable();
            } else {
                gotoLockInfo(dataEntityList.get(position));
            }
        } else {//没绑定走绑定流程
            // For an unbound device, a TagInfo is built with the MAC as its uid and tag type 3,
            // and binding continues in AddDeviceActivity as an NFC lock.
            TagInfo info = new TagInfo();
            info.setModel(scanDevice.getProduct_name());
            info.setPrivatekey(scanDevice.getLockKey());
            info.setQrCode(scanDevice.getBarcode());

            info.setUid(scanDevice.getMac());
            info.setProtocol(scanDevice.getProtocol());
            info.setTagType(3);

            Bundle bundle = new Bundle();
            bundle.putString("lockId", info.getUid());
            bundle.putInt("id", scanDevice.getId());
            bundle.putString("lockName", scanDevice.getName());
            bundle.putString("lockType", "NFC");
            bundle.putParcelable("tagInfo", info);
            IntentUtils.startActivity(getActivity(), AddDeviceActivity.class, bundle);
        }
    }


    public void setBanner(List<ShopBannerBean> banner) {

    }

    public void setDeviceList(List<DeviceListBean> list) {
        // Stops the pull-to-refresh spinner started by onRefresh.
        refreshLayout.setRefreshing(false);
        this.dataEntityList = list;
        // Replaces the whole cached table with the server list in one transaction. setAdapterData
        // then reads it back with ordering and filtering applied.
        App.getInstance().getDaoSession().getDeviceListBeanDao().deleteAll();
        App.getInstance().getDaoSession().getDeviceListBeanDao().insertInTx(dataEntityList);
        setAdapterData();
    }


    @Override
    public void onRefresh() {
        // Any device-list reply ends the spinner through setDeviceList.
        getPresenter().getDeviceList();
    }

    public void setUnlockRequestList(List<FriendBean> list) {
        // Records this list's count, then adds its items to the shared mList. The badge shows
        // count1 + count2; for example, 2 unlock requests and 3 friend requests show "5". The
        // result is the same whichever of the two replies arrives first.
        count1 = list.size();

        mList.addAll(list);
        if (mList != null && mList.size() > 0) {
            btnTag.setImageResource(R.drawable.selector_home_info_btn);
            tvHintNum.setVisibility(View.VISIBLE);
        } else {
            tvHintNum.setVisibility(View.GONE);
            btnTag.setImageResource(R.drawable.selector_home_info_btn);
        }
        tvHintNum.setText("" + (count1 + count2));
        ((MainActivity) getActivity()).setCount(count1, count2);
    }

    public void setRequestList(List<FriendBean> list) {
        mList.addAll(list);
        // Counterpart of setUnlockRequestList. It sets count2 and shows the badge whenever either
        // list has entries, then passes both counts to MainActivity.
        count2 = list.size();
        if (mList != null && mList.size() > 0) {
            tvHintNum.setVisibility(View.VISIBLE);
            btnTag.setImageResource(R.drawable.selector_home_info_btn);
        } else {
            btnTag.setImageResource(R.drawable.selector_home_info_btn);
            tvHintNum.setVisibility(View.GONE);
        }
        tvHintNum.setText("" + (count1 + count2));
        ((MainActivity) getActivity()).setCount(count1, count2);
    }


}
