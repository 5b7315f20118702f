/*
 * Shows the user's friends as a grouped list with an alphabet side index, under a header whose two
 * buttons open the friend-request and unlock-request screens and whose badges show when either
 * request list is non-empty. The presenter fetches all three lists and calls back setFriendList,
 * setRequestList and setUnlockRequestList with the parsed results. The same three fetches run on
 * view creation, on lazy load, on resume and on each handled broadcast. initWidget must run before
 * any callback, because the callbacks use the header views and adapter it creates; the receiver
 * registered at view creation is unregistered in onDestroy.
 */
package com.bl.locker2019.activity.friend.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.friend.authRequest.AuthRequestActivity;
import com.bl.locker2019.activity.friend.info.FriendInfoActivity;
import com.bl.locker2019.activity.friend.request.FriendRequestActivity;
import com.bl.locker2019.bean.FriendBean;
import com.bl.locker2019.utils.Config;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.widget.AssortView;

import java.util.List;

@RequiresPresenter(FriendListPresenter.class)
public class FriendListFragment extends RxBaseLazyFragment<FriendListPresenter> implements FriendListAdapter.OnItemClickListener, FriendListPresenter.FriendListView {


    @BindView(R.id.expandable_listview)
    ExpandableListView expandable_listview;
    @BindView(R.id.assortview)
    AssortView assortview;
    @BindView(R.id.tv_no_friend)
    TextView tvNoFriend;
    /**
     * Header views, looked up in initWidget from the separately inflated header layout rather than
     * bound through the fragment layout; they stay null until initWidget runs.
     */
    View txt_request_count;
    View txt_unlock_request_count;
    View btn_friend_request;
    View btn_unlock_request;

    private FriendListAdapter friendListAdapter;
    private List<FriendBean> friendBeanList;
    /**
     * Refreshes the friend, friend-request and unlock-request lists for each of the five handled
     * actions; any other action matches no case and does nothing.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            intent.getStringExtra("data");
            switch (action) {
                case "com.nokelock.y.utils.config.UPDATE_DEVICE_LIST":
                    getPresenter().getFriendList();
                    getPresenter().getRequestFriendList();
                    getPresenter().getUnlockRequestFriendList();
                    break;
                case "com.nokelock.y.utils.config.UNBIND_LOCK":
                case "com.nokelock.y.utils.config.UNAUTH_LOCK":
                case "com.nokelock.y.utils.config.deleteAuth":
                    getPresenter().getFriendList();
                    getPresenter().getRequestFriendList();
                    getPresenter().getUnlockRequestFriendList();
                    break;
                case "com.nokelock.y.utils.config.consentAuth":
                    getPresenter().getFriendList();
                    getPresenter().getRequestFriendList();
                    getPresenter().getUnlockRequestFriendList();
                    break;
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_friend_list;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initWidget();
        getPresenter().getFriendList();
        getPresenter().getRequestFriendList();
        getPresenter().getUnlockRequestFriendList();
        // Registered with the filter from Config.initFilter() and unregistered in onDestroy; the
        // two must stay paired, because unregisterReceiver throws for a receiver that was never
        // registered.
        getActivity().registerReceiver(broadcastReceiver,
                Config.initFilter());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every return to the screen, so changes made in screens opened from here,
        // such as the request screens, show up.
        getPresenter().getFriendList();
        getPresenter().getRequestFriendList();
        getPresenter().getUnlockRequestFriendList();
    }

    @Override
    protected void lazyLoad() {
        getPresenter().getFriendList();
        getPresenter().getRequestFriendList();
        getPresenter().getUnlockRequestFriendList();
    }

    private void initWidget() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_friend_list_header, null);
        txt_request_count = headerView.findViewById(R.id.txt_friend_request_count);
        txt_unlock_request_count = headerView.findViewById(R.id.txt_unlock_request_count);
        btn_friend_request = headerView.findViewById(R.id.btn_friend_request);
        btn_unlock_request = headerView.findViewById(R.id.btn_unlock_request);
        btn_friend_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(getActivity(), FriendRequestActivity.class);
            }
        });
        btn_unlock_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(getActivity(), AuthRequestActivity.class);
            }
        });
        // The header becomes the list's first row, above every group.
        expandable_listview.addHeaderView(headerView);
        friendListAdapter = new FriendListAdapter(getActivity());
        expandable_listview.setAdapter(friendListAdapter);
        expandable_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so the groups that setFriendList expands
                // cannot be collapsed by tapping.
                return true;
            }
        });
        expandable_listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false leaves child clicks unconsumed; opening a friend goes through
                // the adapter's item listener wired below instead.
                return false;
            }
        });
        friendListAdapter.setOnItemClickListener(this);
        assortview.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {

            // The popup's content view is inflated once for this listener, while the PopupWindow
            // itself is rebuilt for each touch gesture.
            View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_menu_layout, null);
            TextView text = layoutView.findViewById(R.id.content);
            PopupWindow popupWindow;

            @Override
            public void onTouchAssortListener(String str) {
                // -1 marks that no group key matched. For keys [A, B, C] and str B, the loop stops
                // at 1 and group 1 is selected; a letter with no friends leaves the list where it
                // is.
                int position = -1;
                if (!"↑".equals(str)) {
                    for (int i = 0; i < friendListAdapter.getKeys().length; i++) {
                        if (friendListAdapter.getKeys()[i].equals(str)) {
                            position = i;
                            break;
                        }
                    }
                    if (position != -1) {
                        expandable_listview.setSelectedGroup(position);
                    }
                } else {
                    // The up-arrow entry scrolls back to position 0, the header row.
                    expandable_listview.setSelectionFromTop(0, 0);
                }
                // The popup is created and shown on the first touch of a gesture and reused while
                // the finger moves; the text is set after either branch.
                if (popupWindow != null) {
                    text.setText(str);
                } else {
                    popupWindow = new PopupWindow(layoutView,
                            getResources().getDimensionPixelSize(R.dimen.dp_80),
                            getResources().getDimensionPixelSize(R.dimen.dp_80), false);
                    popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                text.setText(str);
            }

            @Override
            public void onTouchAssortUP() {
                if (popupWindow != null)
                    popupWindow.dismiss();
                // Cleared so that the next gesture builds and shows a fresh popup.
                popupWindow = null;
            }
        });
    }

    /**
     * True only when the whole string is one or more ASCII digits: "123" gives true, while "12a"
     * and the empty string give false.
     */
    public boolean isDigit(String strNum) {
        return strNum.matches("[0-9]{1,}");
    }


    public void setFriendList(List<FriendBean> list) {
        this.friendBeanList = list;
        // Every group is expanded after each update, because the adapter's group count can change
        // with the new data.
        friendListAdapter.updateData(friendBeanList);
        for (int i = 0; i < friendListAdapter.getGroupCount(); i++) {
            expandable_listview.expandGroup(i, false);
        }
        // list must be non-null because its size is read; an empty list shows the no-friends text.
        if (friendBeanList.size()==0){
            tvNoFriend.setVisibility(View.VISIBLE);
        }else {
            tvNoFriend.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(Object object, FriendBean friendBean, Bitmap bitmap) {

        // The bitmap the adapter supplies is passed to the info screen along with the friend.
        FriendInfoActivity.startActivity(getActivity(), friendBean, bitmap);
    }

    public void setRequestList(List<FriendBean> list) {
        // Only visibility is set, never a count: the badge shows for a non-empty list and hides
        // for null or empty.
        if (list != null && list.size() > 0) {
            txt_request_count.setVisibility(View.VISIBLE);
        } else {
            txt_request_count.setVisibility(View.GONE);
        }
    }

    public void setUnlockRequestList(List<FriendBean> list) {
        if (list != null && list.size() > 0) {
            txt_unlock_request_count.setVisibility(View.VISIBLE);
        } else {
            txt_unlock_request_count.setVisibility(View.GONE);
        }
    }

}
