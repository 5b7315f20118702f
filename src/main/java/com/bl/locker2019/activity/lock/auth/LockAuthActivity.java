/*
 * Shows one lock's users and their authorization state, grouped under sorted keys in an expandable
 * list with a side index bar and a search box, and opens an authorization dialog for a tapped
 * user. onResume asks the presenter for the list of the lock named by the lockId extra.
 * setLockAuthList then fills currentFriendAuthBeans and pushes it to LockAuthAdapter. The search
 * box and the index bar only read that list and the adapter's keys, so they act on the latest data
 * given to setLockAuthList. Row taps come back through onItemClick, which passes the dialog's
 * choice to the presenter.
 */
package com.bl.locker2019.activity.lock.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseBleActivity;
import com.bl.locker2019.bean.LockAuthBean;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.widget.AssortView;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(LockAuthPresenter.class)
public class LockAuthActivity extends BaseBleActivity<LockAuthPresenter> implements LockAuthAdapter.OnItemClickListener {
    @BindView(R.id.expandable_listview)
    ExpandableListView expandable_listview;
    @BindView(R.id.assortview)
    AssortView assortview;
    /**
     * Beans shown when the search box is empty; searchList filters from this list and an empty
     * query restores it.
     */
    private List<LockAuthBean> currentFriendAuthBeans;

    @BindView(R.id.tv_no_tips)
    TextView tvNoTips;
    @BindView(R.id.tv_more)
    TextView tv_more;
    /**
     * Never reassigned in this class, so it stays 2 and setLockAuthList ends up showing the whole
     * list it receives.
     */
    private int select = 2;
    private List<LockAuthBean> lockAuthBeanList;
    @BindView(R.id.et_search)
    EditText etSearch;
    private String lockId;
    private LockAuthAdapter lockAuthListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_auth;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        String mac = getIntent().getStringExtra("mac");
        String name = getIntent().getStringExtra("name");
        // Kept as a string and parsed on every presenter call; it must hold a decimal integer or
        // Integer.parseInt throws NumberFormatException.
        lockId = getIntent().getStringExtra("lockId");
        setToolBarInfo(getRsString(R.string.authorized_management), true);
        initWidget();


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty query filters; clearing the box restores the unfiltered list and
                // expands every group again so all rows stay visible.
                if (s.length() >= 1) {
                    searchList(s.toString());
                } else {
                    mSearchDatas.clear();
                    lockAuthListAdapter.updateData(currentFriendAuthBeans);
                    for (int i = 0; i < lockAuthListAdapter.getGroupCount(); i++) {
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
     * Reused by each search: cleared and refilled rather than reallocated.
     */
    private ArrayList<LockAuthBean> mSearchDatas = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume rather than once in initViews, so the list is refreshed each
        // time the screen returns to the foreground.
        getPresenter().getLockAuthList(Integer.parseInt(lockId));
    }

    private void initWidget() {
        lockAuthListAdapter = new LockAuthAdapter(this);
        expandable_listview.setAdapter(lockAuthListAdapter);

        expandable_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;//为了只保留一个展开，就屏蔽了组的点击事件，点击组也不会收缩展开
            }
        });
        expandable_listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return false;
            }
        });

        // Must be set before any rows are built, because each ViewHolder copies the listener when
        // it is created.
        lockAuthListAdapter.setOnItemClickListener(this);
        currentFriendAuthBeans = new ArrayList<>();

        assortview.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {

            // Inflated once for this listener and reused by every popup it creates; only the text
            // changes between touches.
            View layoutView = LayoutInflater.from(LockAuthActivity.this).inflate(R.layout.alert_dialog_menu_layout, null);
            TextView text = layoutView.findViewById(R.id.content);

            PopupWindow popupWindow;

            @Override
            public void onTouchAssortListener(String str) {
                // Any entry other than the marker character jumps to the group whose key equals
                // it, and the list does not move if no key matches; the marker scrolls to the very
                // top.
                if (!"\u2191".equals(str)) {
                    for (int index = 0; index < lockAuthListAdapter.getKeys().length; index++) {
                        if (lockAuthListAdapter.getKeys()[index].equals(str)) {
                            expandable_listview.setSelectedGroup(index);
                            break;
                        }
                    }

                } else {
                    expandable_listview.setSelectionFromTop(0, 0);
                }

                // While the finger stays down the existing popup is reused; the first touch
                // creates one sized from the dp_80 dimension and centered on the window.
                if (popupWindow != null) text.setText(str);
                else {

                    popupWindow = new PopupWindow(
                        layoutView,
                        getResources().getDimensionPixelSize(R.dimen.dp_80),
                        getResources().getDimensionPixelSize(R.dimen.dp_80),
                        false);
                    // 显示窗口
                    popupWindow.showAtLocation(getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
                }

                text.setText(str);
            }

            @Override
            public void onTouchAssortUP() {
                // Nulling after dismiss makes the next touch build and show a fresh popup.
                if (popupWindow != null)
                    popupWindow.dismiss();
                popupWindow = null;

            }
        });
    }

    /**
     * Nickname and remark are compared case-insensitively: query "ab" becomes "AB" and matches
     * nickname "Abby" through "ABBY". The user id is not upper-cased, only the query is, so an id
     * is matched against the upper-cased query. Each bean is added at most once because the remark
     * test sits in an else branch.
     */
    private void searchList(String searchStr) {
        mSearchDatas.clear();
        for (int i = 0; i < currentFriendAuthBeans.size(); i++) {
            if (((currentFriendAuthBeans.get(i).getNickName()).toUpperCase())
                .contains(searchStr.toUpperCase()) || currentFriendAuthBeans.get(i).getUserId().contains(
                searchStr.toUpperCase())) {
                mSearchDatas.add(currentFriendAuthBeans.get(i));
            } else if ((currentFriendAuthBeans.get(i).getRemark().toUpperCase()).contains(searchStr.toUpperCase()) || currentFriendAuthBeans.get(i).getUserId().contains(searchStr.toUpperCase())) {
                mSearchDatas.add(currentFriendAuthBeans.get(i));
            }
        }
        // Only the list is regrouped here; the index bar keeps the keys it was last given in
        // setLockAuthList.
        lockAuthListAdapter.updateData(mSearchDatas);
        for (int i = 0; i < lockAuthListAdapter.getGroupCount(); i++) {
            expandable_listview.expandGroup(i, false);
        }

    }



    /**
     * Receives the server list. With select 2 and no search query the adapter is given this same
     * list object, not a filtered copy.
     */
    public void setLockAuthList(List<LockAuthBean> lockAuthBeanList) {
        this.lockAuthBeanList = lockAuthBeanList;
        currentFriendAuthBeans = new ArrayList<>();


        // Keeps unauthorized beans (isAuth 0) when select is 0 and authorized ones (isAuth 1)
        // otherwise; beans with any other isAuth value are left out.
        for (LockAuthBean resultEntity : this.lockAuthBeanList) {
            if (select == 0) {
                if (resultEntity.getIsAuth() == 0) {
                    currentFriendAuthBeans.add(resultEntity);
                }
            } else {
                if (resultEntity.getIsAuth() == 1) {
                    currentFriendAuthBeans.add(resultEntity);
                }
            }
        }
        if (select == 2)
            currentFriendAuthBeans = this.lockAuthBeanList;

        lockAuthListAdapter.updateData(currentFriendAuthBeans);
        // A query still in the box is applied again after new data arrives, so the adapter ends up
        // holding the matches and the keys read next belong to the filtered groups.
        if (etSearch.getText().length() > 0)
            searchList(etSearch.getText().toString());
        // With no keys the index bar is not updated and keeps its previous entries.
        if (lockAuthListAdapter.getKeys().length > 0) {
            assortview.setAssort(lockAuthListAdapter.getKeys());
        }
        for (int i = 0; i < lockAuthListAdapter.getGroupCount(); i++) {
            expandable_listview.expandGroup(i, false);
        }


        // The tip follows the unfiltered list, so a search with no matches shows an empty list
        // without the tip.
        if (currentFriendAuthBeans.size() == 0)
            tvNoTips.setVisibility(View.VISIBLE);
        else
            tvNoTips.setVisibility(View.GONE);

    }

    @Override
    public void onItemClick(Object object, LockAuthBean bean, boolean isChecked) {

        // Sets the dialog's starting mode: type 2 gives the open count, or -2 when it is 0 or less
        // (openCount 5 gives 5, 0 gives -2); authorized type 1 gives -1; every other case stays 0.
        int authEndType = 0;
        if (bean.getType() == 2)
            authEndType = bean.getOpenCount() > 0 ? bean.getOpenCount() : -2;
        if (bean.getType() == 1 && bean.getIsAuth() == 1)
            authEndType = -1;
        // The first argument tells the dialog whether the user is currently authorized.
        final AuthDeviceDialog dialog = AuthDeviceDialog.newInstance(bean.getIsAuth() == 1, authEndType);
        dialog.setOnClickListener(new AuthDeviceDialog.OnEditItemClickListener() {
            @Override
            public void onItemClick(View view, int authEndType, long authTimeStartTime, long authTimeEndTime, int frequency) {
                // Confirm sends true with the values picked in the dialog; the bean id goes as a
                // string and the lock id is parsed again from the extra.
                getPresenter().authLock(true, String.valueOf(bean.getId()), Integer.parseInt(lockId), authEndType, authTimeStartTime, authTimeEndTime, frequency);
            }
        });
        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sends the whole bean instead, through the presenter's other authLock
                // overload.
                getPresenter().authLock(bean, Integer.parseInt(lockId));
            }
        });
        dialog.show(getSupportFragmentManager(), "AuthDeviceDialog");

    }
}
