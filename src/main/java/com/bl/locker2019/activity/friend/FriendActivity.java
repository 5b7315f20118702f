/*
 * Shows the signed-in user's friends as letter-grouped, always-expanded lists with a header of
 * pending friend and authorization request counts. It also lets the user search, jump by letter,
 * open a friend, or add one by QR scan or by number. FriendActivityListPresenter fetches the three
 * lists on resume, on pull-to-refresh and on four broadcast actions. It then calls back
 * setFriendList, setRequestList and setUnlockRequestList, which rebuild the adapter and the
 * header. The search box filters friendBeanList into mSearchDatas and swaps the adapter between
 * the two lists. A scanned code is checked here and then handed to the presenter's getInfo, which
 * confirms and sends the friend request.
 */
package com.bl.locker2019.activity.friend;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.friend.authRequest.AuthRequestActivity;
import com.bl.locker2019.activity.friend.find.NumberActivity;
import com.bl.locker2019.activity.friend.info.FriendInfoActivity;
import com.bl.locker2019.activity.friend.list.FriendListAdapter;
import com.bl.locker2019.activity.friend.request.FriendRequestActivity;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.FriendBean;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.view.refresh.RefreshView;
import com.bl.locker2019.view.refresh.container.DefaultHeader;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.library.widget.AssortView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.devilsen.czxing.Scanner;
import me.devilsen.czxing.code.BarcodeFormat;
import me.devilsen.czxing.util.BarCodeUtil;
import me.devilsen.czxing.view.ScanActivityDelegate;

/**
 * Binds this activity to FriendActivityListPresenter, which getPresenter() returns and whose
 * callbacks fill the list and the header.
 */
@RequiresPresenter(FriendActivityListPresenter.class)
public class FriendActivity extends BaseActivity<FriendActivityListPresenter> implements FriendListAdapter.OnItemClickListener {
	@BindView(R.id.expandable_listview)
	ExpandableListView expandable_listview;
	@BindView(R.id.assortview)
	AssortView assortview;

	@BindView(R.id.tv_no_friend)
	TextView tvNoFriend;

	@BindView(R.id.et_search)
	EditText etSearch;
	@BindView(R.id.refreshView)
	RefreshView refreshView;
	/**
	 * Header widgets are found in initWidget from the inflated header layout rather than by
	 * ButterKnife, so they stay null until initViews has run.
	 */
	TextView txt_request_count;
	TextView txt_unlock_request_count;
	TextView tv_friend_desc;
	TextView tv_unlock_desc;
	View btn_friend_request;
	View btn_unlock_request;

	/**
	 * Created once in initWidget; later code only feeds it new lists through updateData.
	 */
	private FriendListAdapter friendListAdapter;
	/**
	 * The last list delivered by setFriendList, with the extra fixed-nickname entry appended;
	 * clearing the search box puts the adapter back on this list.
	 */
	private List<FriendBean> friendBeanList = new ArrayList<>();
	/**
	 * Both counts are stored so that each header callback can rewrite both badges, not only its
	 * own.
	 */
	private int unlockRequest = 0;
	private int requestCount = 0;
	private AlertView addFriendAlert;
	/**
	 * Opens the screen from any Context without extras.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, FriendActivity.class);
		context.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_friend;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// initWidget must run first because it creates friendListAdapter, which the search watcher
		// below uses.
		initWidget();
		// Paired with unregisterReceiver in onDestroy; the actions come from Config.initFilter.
		registerReceiver(broadcastReceiver, Config.initFilter());
		refreshView.setListener(new RefreshView.OnFreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads all three lists, but only setFriendList ends the refresh
				// state, so the spinner stays until the friend list arrives.
				getPresenter().getFriendList();
				getPresenter().getRequestFriendList();
				getPresenter().getUnlockRequestFriendList();
			}

			@Override
			public void onLoadmore() {

			}
		});
		refreshView.setHeader(new DefaultHeader(this, true));

		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any non-empty text filters the list; emptying the box drops the filtered copy,
				// shows friendBeanList again and re-expands every group, as after every other
				// update.
				if (s.length() >= 1) {
					searchList(s.toString());
				} else {
					mSearchDatas.clear();
					friendListAdapter.updateData(friendBeanList);
					for (int i = 0; i < friendListAdapter.getGroupCount(); i++) {
						expandable_listview.expandGroup(i, false);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Four list-changing actions reload all three lists; the other listed actions are received but
	 * do nothing here.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String jpushData = intent.getStringExtra("data");
			switch (action) {
				case "com.nokelock.y.utils.config.UPDATE_DEVICE_LIST":
				case "com.nokelock.y.utils.config.UNBIND_LOCK":
				case "com.nokelock.y.utils.config.UNAUTH_LOCK":
				case "com.nokelock.y.utils.config.deleteAuth":
					getPresenter().getFriendList();
					getPresenter().getRequestFriendList();
					getPresenter().getUnlockRequestFriendList();
					break;
				case "com.nokelock.y.utils.config.REQUEST_AUTH":
					break;
				case "com.nokelock.y.utils.config.sendFriend":
					break;
				case "com.nokelock.y.utils.config.consentAuth":
					break;
				case "com.nokelock.y.utils.config.rejectAuth":
					break;
				case "com.nokelock.y.utils.config.MESSAGE_TALK":
					break;
			}
		}
	};

	@OnClick(R.id.tv_more)
	void setTvMore() {
		AddFriendDialog addFriendDialog = AddFriendDialog.newInstance();
		addFriendDialog.setOnClickListener(new AddFriendDialog.OnEditItemClickListener() {
			@Override
			public void onItemClick(View view) {
				// When checkPermissions returns false, an explanation dialog is shown first, and
				// confirming it still starts the scan.
				if (checkPermissions(new String[]{Manifest.permission.CAMERA})) {
					readQrcode();
					addFriendDialog.dismissAllowingStateLoss();
				} else {
					EnterCloseDialogFragment enterCloseDialogFragment = EnterCloseDialogFragment.newInstance(getString(R.string.permission_feedback_add_friend), getString(R.string.cancel), getString(R.string.confirm));
					enterCloseDialogFragment.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							readQrcode();
							addFriendDialog.dismissAllowingStateLoss();
						}
					});
					enterCloseDialogFragment.show(getSupportFragmentManager(), "EnterCloseDialogFragment");
				}
			}
		});
		addFriendDialog.setOnCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.startActivity(FriendActivity.this, NumberActivity.class);
				addFriendDialog.dismissAllowingStateLoss();
			}
		});
		addFriendDialog.show(getSupportFragmentManager(), "addFriendDialog");
	}

	/**
	 * Launches the scanner with app colours and texts, no album button, no flash button,
	 * continuous scanning and OpenCV detection off; the result arrives in onScanResult.
	 */
	private void readQrcode() {
		Resources resources = getResources();
		List<Integer> colors = Arrays.asList(resources.getColor(R.color.scan_side), resources.getColor(R.color.scan_partial), resources.getColor(R.color.scan_middle));
		Scanner.with(this)
				.setMaskColor(resources.getColor(R.color.mask_color))
				.setBorderColor(resources.getColor(R.color.box_line))
				.setBorderSize(BarCodeUtil.dp2px(this, 200))
				.setCornerColor(resources.getColor(R.color.corner))
				.setScanLineColors(colors)
				.setScanMode(1)  //扫码类型
				.setTitle(getString(R.string.scan)) //设置Title的信息
				.showAlbum(false)                                  //是否显示相册按钮
				.setScanNoticeText(getString(R.string.scan_hint)) //设置扫码框下的显示的文字
				.setFlashLightOnText(getString(R.string.turn_on_flash))                          //设置启动闪光按钮上的文字信息
				.setFlashLightOffText(getString(R.string.turn_off_flash))                         //设置关闭闪光按钮上的文字信息
				.setFlashLightInvisible()                               //闪光灯按钮不可见
				.continuousScan()                                   //连续扫描
				.enableOpenCVDetect(false)                   //不使用opencv解析二维码
				.setOnClickAlbumDelegate(new ScanActivityDelegate.OnClickAlbumDelegate() {
					@Override
					public void onClickAlbum(Activity activity) {

					}

					@Override
					public void onSelectData(int selectCount, Intent data) {

					}
				})
				.setOnScanResultDelegate(new ScanActivityDelegate.OnScanDelegate() {
					@Override
					public void onScanResult(Activity activity, String result, BarcodeFormat barcodeFormat) {
						// The scanner screen is closed before the result is checked, so every
						// outcome, toasts included, comes back to this activity.
						activity.finish();
						try {
							if (TextUtils.isEmpty(result)) {
								return;
							}
							Logger.show("FriendListActivity", "code:" + result, 6);
							if (!TextUtils.isEmpty(result)) {
								// The code must contain '=' and an all-digit part after the first
								// one: x=1234 gives split[1] "1234", while x=12a4 or a bare 1234
								// is rejected with a toast.
								final String[] split = result.split("=");
								if (split.length < 2) {
									ToastUtils.show(getString(R.string.scan_right_qrcode));
									return;
								}
								if (!isDigit(split[1])) {
									ToastUtils.show(getString(R.string.scan_right_qrcode));
									return;
								}
								// A digit string too long for an int makes parseInt throw
								// NumberFormatException, which the catch below answers with the
								// "scan right code" toast.
								if (App.getInstance().getUserBean().getId() == Integer.parseInt(split[1])) {
									ToastUtils.show(getString(R.string.not_allow_add_yourself));
									return;
								}
								// The lookup is posted to this activity's UI thread; the presenter
								// then fetches the user and asks for confirmation.
								FriendActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										getPresenter().getInfo(split[1]);
									}
								});
							} else {
								ToastUtils.show(getString(R.string.scan_right_qrcode));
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
		// Matches the registerReceiver call in initViews; Android throws when unregistering a
		// receiver that is not registered, so the two calls must stay paired.
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every return to this screen reloads all three lists, for example after
		// FriendInfoActivity or a request screen closes.
		getPresenter().getFriendList();
		getPresenter().getRequestFriendList();
		getPresenter().getUnlockRequestFriendList();
	}

	private void initWidget() {
		// The header is inflated without a parent and added before setAdapter, which older Android
		// releases require for list headers.
		View topView = LayoutInflater.from(this).inflate(R.layout.item_friend_list_header, null);
		txt_request_count = topView.findViewById(R.id.txt_friend_request_count);
		tv_unlock_desc = topView.findViewById(R.id.tv_unlock_desc);
		tv_friend_desc = topView.findViewById(R.id.tv_friend_desc);
		txt_unlock_request_count = topView.findViewById(R.id.txt_unlock_request_count);
		btn_friend_request = topView.findViewById(R.id.btn_friend_request);
		btn_unlock_request = topView.findViewById(R.id.btn_unlock_request);
		btn_friend_request.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.startActivity(FriendActivity.this, FriendRequestActivity.class);
			}
		});
		btn_unlock_request.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.startActivity(FriendActivity.this, AuthRequestActivity.class);
			}
		});
		expandable_listview.addHeaderView(topView);
		friendListAdapter = new FriendListAdapter(this);
		expandable_listview.setAdapter(friendListAdapter);
		// Consuming group clicks keeps every letter group expanded, so tapping a group header does
		// nothing.
		expandable_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
		// Returning false leaves child taps unhandled here; friend taps reach onItemClick through
		// the adapter listener set in setFriendList.
		expandable_listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				return false;
			}
		});

		//侧滑栏点击事件监听
		assortview.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
			// One popup layout is reused across gestures; popupWindow is created on the first
			// touch and cleared on release.
			View layoutView = LayoutInflater.from(FriendActivity.this).inflate(R.layout.alert_dialog_menu_layout, null);
			TextView text = layoutView.findViewById(R.id.content);
			PopupWindow popupWindow;

			@Override
			public void onTouchAssortListener(String str) {
				int position;
				// The up arrow scrolls to position 0, header included; any other letter selects
				// the group whose key matches it, and a letter with no group leaves the list where
				// it is.
				if ("↑".equals(str)) {
					expandable_listview.setSelectionFromTop(0, 0);
				} else {
					position = -1;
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
				// Only the first touch of a gesture creates the popup and centres it on the
				// window; later touches only change its text.
				if (popupWindow != null) {
					text.setText(str);
				} else {
					popupWindow = new PopupWindow(layoutView, getResources().getDimensionPixelSize(R.dimen.dp_80), getResources().getDimensionPixelSize(R.dimen.dp_80), false);
					popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				}
				text.setText(str);
			}

			@Override
			public void onTouchAssortUP() {
				// Dismissed and nulled on release so that the next gesture creates a fresh popup.
				if (popupWindow != null)
					popupWindow.dismiss();
				popupWindow = null;
			}
		});
	}

	/**
	 * The filtered subset of friendBeanList shown while the search box has text; it is rebuilt on
	 * every change.
	 */
	private ArrayList<FriendBean> mSearchDatas = new ArrayList<>();

	/**
	 * Matches the nickname or remark without regard to case, or a user id containing the
	 * upper-cased text: "ab" matches nickname "Tabby". An exception on one bean, such as a null
	 * nickname, skips only that bean.
	 */
	private void searchList(String searchText) {
		mSearchDatas.clear();
		for (int i = 0; i < friendBeanList.size(); i++) {
			try {
				FriendBean itemBean = friendBeanList.get(i);
				if (itemBean.getNickName().toUpperCase().contains(searchText.toUpperCase()) ||
						itemBean.getUserId().contains(searchText.toUpperCase())) {
					mSearchDatas.add(itemBean);
				} else {
					if (itemBean.getRemark().toUpperCase().contains(searchText.toUpperCase()) ||
							itemBean.getUserId().contains(searchText.toUpperCase())) {
						mSearchDatas.add(itemBean);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		friendListAdapter.updateData(mSearchDatas);
		// Every group is expanded again after each adapter update.
		for (int i = 0; i < friendListAdapter.getGroupCount(); i++) {
			expandable_listview.expandGroup(i, false);
		}

	}

	/**
	 * 设置好友列表
	 */
	public void setFriendList(List<FriendBean> data) {
		// The delivered list itself is kept, and the fixed-nickname entry is appended to it, so
		// from here on it holds at least one bean.
		this.friendBeanList = data;
		FriendBean friendBean = new FriendBean();
		friendBean.setNickName("#每开小助手");
		this.friendBeanList.add(friendBean);
		friendListAdapter.updateData(friendBeanList);
		friendListAdapter.setOnItemClickListener(this);
		// The letter side bar changes only when the adapter has keys; with none, it keeps its
		// previous letters.
		if (friendListAdapter.getKeys().length > 0) {
			assortview.setAssort(friendListAdapter.getKeys());
		}

		for (int i = 0; i < friendListAdapter.getGroupCount(); i++) {
			expandable_listview.expandGroup(i, false);
		}
		// A size of 1 means the server sent no friends, only the appended entry, so the
		// empty-state text is shown.
		if (friendBeanList.size() == 1) {
			tvNoFriend.setVisibility(View.VISIBLE);
		} else {
			tvNoFriend.setVisibility(View.GONE);
		}
		// Ends the pull-to-refresh state; no other callback does this.
		refreshView.onFinishFreshAndLoad();
	}

	@Override
	public void onItemClick(Object data, FriendBean bean, Bitmap iconBitmap) {
		// Taps on the appended entry are ignored, as are taps on any friend whose nickname equals
		// it when case is ignored.
		if (bean.getNickName().equalsIgnoreCase("#每开小助手")) {
			return;
		}
		FriendInfoActivity.startActivity(this, bean, iconBitmap);
	}

	/**
	 * 好友请求
	 */
	public void setRequestList(List<FriendBean> data) {
		// A null or empty list counts as zero and hides the badge. Both badge texts are then
		// rewritten from the stored counts, so either callback leaves the header consistent.
		if (null != data && data.size() > 0) {
			requestCount = data.size();
			txt_request_count.setVisibility(View.VISIBLE);
			tv_friend_desc.setText(R.string.has_friend_reuqest);
		} else {
			requestCount = 0;
			txt_request_count.setVisibility(View.GONE);
			tv_friend_desc.setText(R.string.not_friend_request);
		}
		txt_request_count.setText(String.valueOf(requestCount));
		txt_unlock_request_count.setText(String.valueOf(unlockRequest));
	}

	/**
	 * 授权申请
	 */
	public void setUnlockRequestList(List<FriendBean> data) {
		// Mirrors setRequestList for authorization requests, keeping the count in unlockRequest.
		if (null != data && data.size() > 0) {
			unlockRequest = data.size();
			txt_unlock_request_count.setVisibility(View.VISIBLE);
			tv_unlock_desc.setText(R.string.has_unlock_request);
		} else {
			unlockRequest = 0;
			txt_unlock_request_count.setVisibility(View.GONE);
			tv_unlock_desc.setText(R.string.not_unload_request);
		}

		txt_request_count.setText(String.valueOf(requestCount));
		txt_unlock_request_count.setText(String.valueOf(unlockRequest));
	}

	/**
	 * 是否全是数字
	 */
	public boolean isDigit(String str) {
		// Needs one or more ASCII digits across the whole string: "1234" gives true, while "" and
		// "12a" give false.
		return str.matches("[0-9]{1,}");
	}
}
