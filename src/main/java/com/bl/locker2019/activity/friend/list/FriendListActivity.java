/*
 * Shows the user's friends grouped under sorted heading keys and lets the user add friends. Each
 * onResume asks the presenter for the friend list and the pending request list. setFriendList
 * regroups the adapter and expands every group, and setRequestList toggles the badge in the list
 * header. The side index bar jumps to the group whose key matches the touched letter. Adding a
 * friend goes through an action sheet: it either opens NumberActivity, or asks for the camera and
 * then scans a QR code, and the digits after '=' in that code go to the presenter's getInfo.
 */
package com.bl.locker2019.activity.friend.list;

import android.Manifest;
import android.app.Activity;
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

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.friend.find.NumberActivity;
import com.bl.locker2019.activity.friend.info.FriendInfoActivity;
import com.bl.locker2019.activity.friend.request.FriendRequestActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.FriendBean;
import com.bl.locker2019.view.CustomAlert;
import com.bl.locker2019.view.FriendComparator;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.library.widget.AssortView;

import java.util.Arrays;
import java.util.List;

import me.devilsen.czxing.Scanner;
import me.devilsen.czxing.code.BarcodeFormat;
import me.devilsen.czxing.util.BarCodeUtil;
import me.devilsen.czxing.view.ScanActivityDelegate;

@RequiresPresenter(FriendListPresenter.class)
public class FriendListActivity extends BaseActivity<FriendListPresenter> implements FriendListAdapter.OnItemClickListener, FriendListPresenter.FriendListView {

    @BindView(R.id.expandable_listview)
    ExpandableListView expandable_listview;
    @BindView(R.id.assortview)
    AssortView assortview;
    @BindView(R.id.tv_no_friend)
    TextView tvNoFriend;
    /**
     * Built in initWidget; the side index bar reads its sorted keys to turn a letter into a group
     * position.
     */
    private FriendListAdapter friendListAdapter;
    /**
     * Replaced on each setFriendList call; its size decides whether the no-friend hint shows.
     */
    private List<FriendBean> friendBeanList; //缓存里面的朋友信息集合

    /**
     * Badge inside the list header; shown only while the pending request list is non-empty, with
     * no count.
     */
    View txt_request_count;

    private FriendComparator friendComparator = new FriendComparator();

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_list;
    }

    /**
     * Rebuilt on each tap of either add-friend trigger; only the last sheet shown is kept.
     */
    private AlertView addFriendAlert;

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not only in initViews, refreshes both the friends and the request badge
        // each time the user comes back from another screen.
        getPresenter().getFriendList();
        getPresenter().getRequestFriendList();
    }

    private void initWidget() {

        setToolBarInfo(getRsString(R.string.address_book), true);
        // The header row opens the friend request screen when tapped and is added before the
        // adapter is set.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_friend_list_header, null);
        txt_request_count = inflate.findViewById(R.id.txt_friend_request_count);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(FriendListActivity.this, FriendRequestActivity.class);
            }
        });
        expandable_listview.addHeaderView(inflate);
        friendListAdapter = new FriendListAdapter(this);
        expandable_listview.setAdapter(friendListAdapter);
        //点击组的时候调用的方法
        expandable_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming the click keeps every group expanded as setFriendList left it, so
                // headings act as fixed dividers.
                return true; //返回真的时候默认按钮不能缩写
            }
        });
        expandable_listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Row taps are handled by the click listener each adapter row installs; this
                // listener does nothing.
                return false;
            }
        });
        friendListAdapter.setOnItemClickListener(this);
        assortview.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
            View layoutView;
            PopupWindow popupWindow;
            // The initializer inflates the popup layout, stores it in layoutView as a side effect
            // and keeps its content TextView, so the layout is inflated once for the lifetime of
            // this listener.
            TextView text = (layoutView = LayoutInflater.from(FriendListActivity.this).inflate(R.layout.alert_dialog_menu_layout, null)).findViewById(R.id.content);

            @Override
            public void onTouchAssortListener(String str) {
                // -1 means no group has this key; such a letter leaves the selection unchanged but
                // still updates the popup text.
                int position = -1;
                // The arrow entry scrolls to the very top, header included, instead of selecting a
                // group.
                if ("↑".equals(str)) {
                    expandable_listview.setSelectionFromTop(0, 0);
                } else {
                    // Linear search over the sorted keys: with keys [A, C, M], touching 'C' gives
                    // position 1 and selects the second group.
                    for (int i = 0; i < friendListAdapter.getKeys().length; i++) {
                        if (friendListAdapter.getKeys()[i].equals(str)) {
                            position = i;
                            break;
                        }
                    }
                    if (position != -1) {
                        expandable_listview.setSelectedGroup(position);
                    }
                }
                //显示
                if (null == popupWindow) {
                    popupWindow = new PopupWindow(layoutView,
                            getResources().getDimensionPixelSize(R.dimen.dp_80),
                            getResources().getDimensionPixelSize(R.dimen.dp_80), false);
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                text.setText(str);

            }

            @Override
            public void onTouchAssortUP() {
                // Nulling after dismiss makes the next touch build and show a new popup.
                if (null != popupWindow)
                    popupWindow.dismiss();
                popupWindow = null;
            }
        });

    }

    /**
     * 添加好友
     */

    @OnClick(R.id.tv_more)
    void setTvMore() {
        // Action sheet with two items: index 0 asks for the camera permission with request code
        // 100, which leads to permissionSuccess or permissionFail; index 1 opens NumberActivity.
        addFriendAlert = new AlertView(null, null, getString(R.string.cancel), null,
                new String[]{getString(R.string.scan_to_add), getString(R.string.add_with_account)},
                this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        requestPermission(new String[]{Manifest.permission.CAMERA}, 100);
                        break;
                    case 1:
                        IntentUtils.startActivity(FriendListActivity.this, NumberActivity.class);
                        break;
                }
            }
        })
                .setCancelable(true);
        addFriendAlert.show();
    }

    @OnClick(R.id.tv_no_friend)
    public void onViewClicked() {
        // Same sheet as setTvMore, reached from the no-friend hint, so a user with an empty list
        // can add someone from there.
        addFriendAlert = new AlertView(null, null, getString(R.string.cancel), null,
                new String[]{getString(R.string.scan_to_add), getString(R.string.add_with_account)},
                this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        requestPermission(new String[]{Manifest.permission.CAMERA}, 100);
                        break;
                    case 1:
                        IntentUtils.startActivity(FriendListActivity.this, NumberActivity.class);
                        break;
                }
            }
        })
                .setCancelable(true);
        addFriendAlert.show();
    }

    @Override
    public void permissionSuccess(int permissionRequestCode) {
        super.permissionSuccess(permissionRequestCode);
        Resources resources = getResources();
        Integer[] colors = new Integer[]{resources.getColor(R.color.scan_side), resources.getColor(R.color.scan_partial), resources.getColor(R.color.scan_middle)};
        List<Integer> colorList = Arrays.asList(colors);
        Scanner.with(this)
                .setMaskColor(resources.getColor(R.color.mask_color))
                .setBorderColor(resources.getColor(R.color.box_line))
                .setBorderSize(BarCodeUtil.dp2px(this, 200))
                .setCornerColor(resources.getColor(R.color.corner))
                .setScanLineColors(colorList)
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
                        // The scanner screen closes before the result is checked, so a bad code
                        // ends the scan with a toast instead of letting the user try again.
                        activity.finish();
                        if (!TextUtils.isEmpty(result)) {
                            // The id is the text between the first '=' and any next one: a result
                            // 'k=42' splits to ['k', '42'] and gives '42'; text with no '=' yields
                            // one part and is rejected.
                            String[] split = result.split("=");
                            if (split.length < 2) {
                                ToastUtils.show(getString(R.string.scan_right_qrcode));
                                return;
                            }
                            String userStr = split[1];
                            // isDigit rejects signs and spaces, so '-5' or ' 42' never reach
                            // parseInt.
                            if (!isDigit(userStr)) {
                                ToastUtils.show(getString(R.string.scan_right_qrcode));
                                return;
                            }
                            int userId;
                            // Digit strings too large for an int, such as '99999999999', pass
                            // isDigit but throw here and get the same toast.
                            try {
                                userId = Integer.parseInt(userStr);
                            } catch (NumberFormatException e) {
                                ToastUtils.show(getString(R.string.scan_right_qrcode));
                                return;
                            }
                            // Scanning one's own code is refused before any request is sent.
                            if (App.getInstance().getUserBean().getId() == userId) {
                                ToastUtils.show(getString(R.string.not_allow_add_yourself));
                                return;
                            }
                            // The digit string itself, not userId, is passed on, so leading zeros
                            // such as '007' are kept.
                            getPresenter().getInfo(userStr);
                        } else {
                            ToastUtils.show(getString(R.string.scan_right_qrcode));
                        }
                    }
                })
                .start();
    }

    @Override
    public void permissionFail(int permissionRequestCode) {
        // A refusal only shows an explanatory dialog; the scanner is not opened.
        CustomAlert.showDialog(this, getString(R.string.refuse_camera_permission_tips));
    }


    public boolean isDigit(String strNum) {
        // String.matches needs the whole string to match, so this is true only for one or more
        // ASCII digits; an empty string gives false.
        return strNum.matches("[0-9]{1,}");
    }

    /**
     * Replaces the adapter data, which regroups and re-sorts the keys, then expands every group
     * because tapping cannot toggle groups; an empty list shows the no-friend hint, which also
     * works as an add button.
     */
    public void setFriendList(List<FriendBean> friendBeanList) {
        this.friendBeanList = friendBeanList;
        friendListAdapter.updateData(friendBeanList);
        //展开所有分组
        for (int i = 0; i < friendListAdapter.getGroupCount(); i++) {
            expandable_listview.expandGroup(i, false);
        }
        if (this.friendBeanList.size() == 0) {
            tvNoFriend.setVisibility(View.VISIBLE);
        } else {
            tvNoFriend.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(Object view, FriendBean friendBean, Bitmap bitmap) {
        // Opens the friend's info screen with the avatar bitmap the tapped row currently displays.
        FriendInfoActivity.startActivity(this, friendBean, bitmap);
    }

    public void setRequestList(List<FriendBean> beans) {
        // A null or empty list hides the badge; any pending request shows it.
        if (beans!=null && beans.size()>0){
            txt_request_count.setVisibility(View.VISIBLE);
        }else {
            txt_request_count.setVisibility(View.GONE);
        }
    }

    @Override
    public FragmentActivity getActivity() {
        // Hands this activity to callers that work through the view interface.
        return this;
    }

    /**
     * This screen asks for no unlock requests.
     */
    @Override
    public void setUnlockRequestList(List<FriendBean> list) {
    }
}
