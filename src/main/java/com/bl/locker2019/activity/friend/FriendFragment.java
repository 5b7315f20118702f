/*
 * Shows the signed-in user's friends as an always-expanded list grouped by letter, with a header
 * for pending friend and unlock requests, and lets the user add a friend by QR scan or by account
 * number. The presenter is asked for the friend list, the friend requests and the unlock requests
 * on lazy load, on view creation, on every resume and when certain broadcasts arrive.
 * setFriendList, setRequestList and setUnlockRequestList take the loaded lists and update the
 * views. The two request setters share the unlockRequest and requestCount fields and both push
 * that pair to the host MainActivity. initWidget must run before those setters, because it fills
 * the header view fields they write to.
 */
package com.bl.locker2019.activity.friend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.friend.authRequest.AuthRequestActivity;
import com.bl.locker2019.activity.friend.find.NumberActivity;
import com.bl.locker2019.activity.friend.info.FriendInfoActivity;
import com.bl.locker2019.activity.friend.list.FriendListAdapter;
import com.bl.locker2019.activity.friend.list.FriendListPresenter;
import com.bl.locker2019.activity.friend.request.FriendRequestActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.FriendBean;
import com.bl.locker2019.utils.Config;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.library.widget.AssortView;

import java.util.Arrays;
import java.util.List;

import me.devilsen.czxing.Scanner;
import me.devilsen.czxing.code.BarcodeFormat;
import me.devilsen.czxing.util.BarCodeUtil;
import me.devilsen.czxing.view.ScanActivityDelegate;

/**
 * 好友界面
 */

@RequiresPresenter(FriendListPresenter.class)
public class FriendFragment extends RxBaseLazyFragment<FriendListPresenter> implements FriendListAdapter.OnItemClickListener, FriendListPresenter.FriendListView {

    @BindView(R.id.expandable_listview)
    ExpandableListView expandable_listview;
    @BindView(R.id.assortview)
    AssortView assortview;
    @BindView(R.id.tv_no_friend)
    TextView tvNoFriend;

    /**
     * A new sheet is built on each tap of the more button; this field only keeps the one shown
     * last.
     */
    private AlertView addFriendAlert;
    /**
     * Holds the list last passed to setFriendList, including the helper entry appended there.
     */
    private List<FriendBean> friendBeanList;
    /**
     * Created in initWidget and null until then.
     */
    private FriendListAdapter friendListAdapter;

    /**
     * Fires the same three loads as finishCreateView and onResume, so the lists can be fetched
     * more than once when the fragment first appears.
     */
    @Override
    protected void lazyLoad() {
        getPresenter().getFriendList();
        getPresenter().getRequestFriendList();
        getPresenter().getUnlockRequestFriendList();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_friend;
    }

    @Override
    public void finishCreateView(Bundle state) {
        isAlways = true;
        // initWidget runs before the loads below so that the header TextViews used by
        // setRequestList and setUnlockRequestList already exist.
        initWidget();
        getPresenter().getFriendList();
        getPresenter().getRequestFriendList();
        getPresenter().getUnlockRequestFriendList();
        // Registered on the host activity and unregistered in onDestroy, so the receiver is active
        // for the life of this fragment.
        getActivity().registerReceiver(broadcastReceiver, Config.initFilter());
    }

    @OnClick(R.id.tv_more)
    void setTvMore() {

        // Action sheet with two choices: the listener maps position 0 to the QR scanner and
        // position 1 to adding by account number, and does nothing for any other position.
        addFriendAlert = new AlertView(getRsString(R.string.select_add_type), null, getString(R.string.cancel),
                null, new String[]{getString(R.string.scan_to_add), getString(R.string.add_with_account)},
                getActivity(), AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        readQrcode();
                        break;
                    case 1:
                        IntentUtils.startActivity(getActivity(), NumberActivity.class);
                        break;
                }
            }
        }).setCancelable(true);
        addFriendAlert.show();


    }

    /**
     * Opens the czxing scanner with custom colours and with both the album button and the
     * flashlight button hidden; the scanned text is handled in onScanResult below.
     */
    private void readQrcode() {

        Resources resources = getResources();
        // These three colours, in this order, make up the gradient of the scan line.
        List<Integer> colors = Arrays.asList(resources.getColor(R.color.scan_side), resources.getColor(R.color.scan_partial), resources.getColor(R.color.scan_middle));

        Scanner.with(getSupportActivity())
                .setMaskColor(resources.getColor(R.color.mask_color))       // 镂空部分背景颜色
                .setBorderColor(resources.getColor(R.color.box_line))       // 扫码框颜色
                .setBorderSize(BarCodeUtil.dp2px(getSupportActivity(), 200))       // 扫码框的大小 dp 单位
                .setCornerColor(resources.getColor(R.color.corner))         // 角标颜色
                .setScanLineColors(colors)                                 // 扫描线的样式，支持颜色渐变
                .setScanMode(1)
                .showAlbum(false)                                          // 去除打开相册按钮
                .setTitle(getString(R.string.scan))                             // 设置标题
                .setScanNoticeText(getString(R.string.scan_hint))               // 扫描框下提示文字

                .setFlashLightOnText(getString(R.string.turn_on_flash))         // 设置打开闪光灯的文字
                .setFlashLightOffText(getString(R.string.turn_off_flash))       // 设置关闭闪光灯的文字
                .setFlashLightInvisible()                                  // 隐藏闪光灯按钮

                .continuousScan()                                          // 扫描二维码后，继续扫描
                .enableOpenCVDetect(false)
                .setOnClickAlbumDelegate(new ScanActivityDelegate.OnClickAlbumDelegate() {
                    // The album callbacks stay empty because showAlbum(false) hides the album
                    // button.
                    @Override
                    public void onClickAlbum(Activity activity) {
                        // 点击了相册按钮
                    }

                    @Override
                    public void onSelectData(int resultCode, Intent data) {
                        // 选择了数据
                    }
                })
                .setOnScanResultDelegate(new ScanActivityDelegate.OnScanDelegate() {
                    // Expects text of the form key=number. For example, "uid=42" splits into
                    // ["uid","42"], and "42" passes isDigit; if 42 differs from the signed-in
                    // user's id, the presenter looks that user up. Text with no "=" splits into a
                    // one-element array and gets the wrong-code notice.
                    @Override
                    public void onScanResult(Activity activity, String rawResult, BarcodeFormat format) {

                        // Closing the scanner first means only this one result is handled, even
                        // though continuousScan was set.
                        activity.finish();
                        try {
                            if (!TextUtils.isEmpty(rawResult)) {
                                Logger.show("FriendListActivity", "code:" + rawResult, 6);
                                if (!TextUtils.isEmpty(rawResult)) {
                                    // Splits on every "=", so only the text between the first and
                                    // the second "=" is used as the id.
                                    String[] split = rawResult.split("=");

                                    if (split.length < 2) {
                                        ToastUtils.show(getString(R.string.scan_right_qrcode));
                                    } else {
                                        // isDigit accepts one or more of 0-9. A value such as
                                        // "99999999999" still passes, but parseInt throws; the
                                        // catch below shows the wrong-code notice for it.
                                        if (isDigit(split[1])) {
                                            // Scanning your own code is refused before any lookup
                                            // is made.
                                            if (App.getInstance().getUserBean().getId() == Integer.parseInt(split[1])) {
                                                ToastUtils.show(getString(R.string.not_allow_add_yourself));
                                            } else {
                                                // Posted with runOnUiThread so that the presenter
                                                // call runs on the main thread, whatever thread
                                                // delivers the scan result.
                                                getSupportActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        getPresenter().getInfo(split[1]);
                                                    }
                                                });
                                            }
                                        } else {
                                            ToastUtils.show(getString(R.string.scan_right_qrcode));
                                        }



                                    }
                                } else {
                                    ToastUtils.show(getString(R.string.scan_right_qrcode));
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            ToastUtils.show(getString(R.string.scan_right_qrcode));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in finishCreateView; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads all three lists on every resume, so changes made on the screens opened from here
        // show up when the user comes back.
        getPresenter().getFriendList();
        getPresenter().getRequestFriendList();
        getPresenter().getUnlockRequestFriendList();
    }

    /**
     * 给listview添加头部
     * 初始化部分控件
     */
    private void initWidget() {
        // The header is inflated without a parent; it becomes the first row of the list and holds
        // the two request entries.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_friend_list_header, null);
        txt_request_count = headerView.findViewById(R.id.txt_friend_request_count);
        tv_unlock_desc = headerView.findViewById(R.id.tv_unlock_desc);
        tv_friend_desc = headerView.findViewById(R.id.tv_friend_desc);
        txt_unlock_request_count = headerView.findViewById(R.id.txt_unlock_request_count);
        btn_friend_request = headerView.findViewById(R.id.btn_friend_request);
        btn_unlock_request = headerView.findViewById(R.id.btn_unlock_request);
        btn_friend_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.startActivity(getActivity(), FriendRequestActivity.class);
            }
        });
        btn_unlock_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.startActivity(getActivity(), AuthRequestActivity.class);
            }
        });
        // The header is added before setAdapter, because ListView on older Android versions throws
        // if a header is added after the adapter has been set.
        expandable_listview.addHeaderView(headerView);
        friendListAdapter = new FriendListAdapter(getActivity());
        expandable_listview.setAdapter(friendListAdapter);

        //去掉展开打开事件，默认都打开，并且不能收缩
        expandable_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so the groups that setFriendList expands
                // can never be collapsed.
                return true;
            }
        });
        expandable_listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false leaves child clicks unconsumed; opening a friend's details goes
                // through the adapter listener set below.
                return false;
            }
        });
        friendListAdapter.setOnItemClickListener(this);
        // While the finger moves on the letter bar, the list jumps to the touched letter and a
        // centred popup shows that letter; lifting the finger removes the popup.
        assortview.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
            //弹窗
            View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_menu_layout, null);
            //展示字母
            TextView text = (TextView) layoutView.findViewById(R.id.content);
            // Null whenever no popup is showing: it is created on the first touch and cleared on
            // release.
            PopupWindow popupWindow;

            @Override
            public void onTouchAssortListener(String str) {
                int index = -1;
                // The arrow entry scrolls to position 0, which is the header row, so the whole
                // list is shown from the top.
                if ("↑".equals(str)) {
                    expandable_listview.setSelectionFromTop(0, 0);
                } else {
                    // Linear search over the adapter's keys, where the key's index is used as the
                    // group index. For example, with keys {A,B,D}, touching "D" selects group 2. A
                    // letter that is not among the keys leaves index at -1, and the list stays
                    // where it is.
                    for (int i = 0; i < friendListAdapter.getKeys().length; i++) {
                        if (friendListAdapter.getKeys()[i].equals(str)) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        expandable_listview.setSelectedGroup(index);
                    }
                }
                // The first touch creates and shows the popup; later touches only change its text.
                if (null == popupWindow) {
                    popupWindow = new PopupWindow(layoutView, getResources().getDimensionPixelSize(R.dimen.dp_80),
                            getResources().getDimensionPixelSize(R.dimen.dp_80), false);
                    popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else {
                    text.setText(str);
                }
                text.setText(str);
            }

            @Override
            public void onTouchAssortUP() {
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                // Clearing the field after dismiss makes the next touch create and show a fresh
                // popup.
                popupWindow = null;
            }
        });
    }

    public void setFriendList(List<FriendBean> friendList) {
        this.friendBeanList = friendList;
        //加每开小助手
        FriendBean friendBean = new FriendBean();
        // A placeholder entry that has only a nickname is appended to the passed-in list itself.
        // onItemClick recognises the entry by this name, so the two strings must stay the same.
        friendBean.setNickName("#每开小助手");
        this.friendBeanList.add(friendBean);
        friendListAdapter.updateData(this.friendBeanList);
        // Every group is expanded after each update; together with the consuming group click
        // handler, this keeps the list fully open.
        for (int i = 0; i < friendListAdapter.getGroupCount(); i++) {
            expandable_listview.expandGroup(i, false);
        }

        // A size of 1 means only the helper entry is present, i.e. the loaded list was empty, so
        // the no-friend text is shown.
        if (friendBeanList.size() == 1) {
            tvNoFriend.setVisibility(View.VISIBLE);
        } else {
            tvNoFriend.setVisibility(View.GONE);
        }

    }

    //查看好友详情
    @Override
    public void onItemClick(Object parent, FriendBean data, Bitmap icon) {
        // Compared, ignoring case, with the nickname set in setFriendList, so the helper row opens
        // no detail screen.
        if (data.getNickName().equalsIgnoreCase("#每开小助手")) {
            return;
        }
        FriendInfoActivity.startActivity(getActivity(), data, icon);
    }

    /**
     * Latest counts of unlock requests and friend requests. Each setter updates its own count and
     * reports both, so whichever call arrives last still sends the current pair.
     */
    private int unlockRequest = 0, requestCount = 0;

    /**
     * Header views looked up in initWidget; they are null before it runs.
     */
    TextView txt_request_count, tv_unlock_desc, tv_friend_desc, txt_unlock_request_count;
    View btn_friend_request, btn_unlock_request;

    /**
     * A null or empty list counts as zero: the badge hides and the no-request text is shown. For
     * example, three requests give requestCount 3, a visible badge reading "3", and
     * MainActivity.setCount(unlockRequest, 3). The host activity must be a MainActivity, or the
     * cast throws ClassCastException.
     */
    public void setRequestList(List<FriendBean> requestList) {
        if (requestList != null && requestList.size() > 0) {
            requestCount = requestList.size();
            txt_request_count.setVisibility(View.VISIBLE);
            tv_friend_desc.setText(R.string.has_friend_reuqest);

        } else {
            requestCount = 0;
            txt_request_count.setVisibility(View.GONE);
            tv_friend_desc.setText(R.string.not_friend_request);

        }
        ((MainActivity) getActivity()).setCount(unlockRequest, requestCount);
        // Both badge texts are rewritten because the counts share these fields; a hidden badge
        // still gets its number.
        txt_request_count.setText(String.valueOf(requestCount));
        txt_unlock_request_count.setText(String.valueOf(unlockRequest));
    }

    /**
     * Mirrors setRequestList for unlock requests: a null or empty list sets unlockRequest to 0 and
     * hides its badge, and the same MainActivity cast applies.
     */
    public void setUnlockRequestList(List<FriendBean> unlockRequestList) {
        if (unlockRequestList != null && unlockRequestList.size() > 0) {
            unlockRequest = unlockRequestList.size();
            txt_unlock_request_count.setVisibility(View.VISIBLE);
            tv_unlock_desc.setText(R.string.has_unlock_request);
        } else {
            unlockRequest = 0;
            txt_unlock_request_count.setVisibility(View.GONE);
            tv_unlock_desc.setText(R.string.not_unload_request);
        }
        ((MainActivity) getActivity()).setCount(unlockRequest, requestCount);
        txt_request_count.setText(String.valueOf(requestCount));
        txt_unlock_request_count.setText(String.valueOf(unlockRequest));
    }

    // 记录监听到的刷新事件
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is mapped to a key first. Keys 0 to 3 and 6 reload all three lists, while
            // keys 4, 5, 7 and 8, and any action not listed, change nothing.
            final String action = intent.getAction();
            intent.getStringExtra("data");
            int key = -1;
            switch (action) {            //根据广播的不同，进行刷新操作
                case "com.nokelock.y.utils.config.UPDATE_DEVICE_LIST":
                    key = 0;
                    break;
                case "com.nokelock.y.utils.config.UNBIND_LOCK":
                    key = 1;
                    break;
                case "com.nokelock.y.utils.config.UNAUTH_LOCK":
                    key = 2;
                    break;
                case "com.nokelock.y.utils.config.deleteAuth":
                    key = 3;
                    break;
                case "com.nokelock.y.utils.config.REQUEST_AUTH":
                    key = 4;
                    break;
                case "com.nokelock.y.utils.config.sendFriend":
                    key = 5;
                    break;
                case "com.nokelock.y.utils.config.consentAuth":
                    key = 6;
                    break;
                case "com.nokelock.y.utils.config.rejectAuth":
                    key = 7;
                    break;
                case "com.nokelock.y.utils.config.MESSAGE_TALK":
                    key = 8;
                    break;
                default:
                    break;
            }
            switch (key) {
                case 0:
                case 1:
                case 2:
                case 3:
                    getPresenter().getFriendList();
                    getPresenter().getRequestFriendList();
                    getPresenter().getUnlockRequestFriendList();
                    break;
                case 6:
                    getPresenter().getFriendList();
                    getPresenter().getRequestFriendList();
                    getPresenter().getUnlockRequestFriendList();
                    break;
            }
        }
    };

    /**
     * String.matches needs the whole string to match, so "12a" fails and only the ASCII digits 0
     * to 9 are accepted.
     */
    public boolean isDigit(String strNum) {
        return strNum.matches("[0-9]{1,}");
    }

}
