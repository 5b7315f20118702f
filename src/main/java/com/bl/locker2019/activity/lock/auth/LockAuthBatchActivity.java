/*
 * Lists one lock's users filtered to unauthorized or authorized state, as chosen by the select
 * extra, and lets the user tick several and send them to the presenter in one call. onResume asks
 * the presenter for the list, setLockAuthList filters it and hands it to LockAuthBatchListAdapter,
 * and the index bar jumps between the adapter's keys. The select-all label and its tag follow the
 * adapter through its check-change callback, and the button gathers the checked ids for the batch
 * request.
 */
package com.bl.locker2019.activity.lock.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.LockAuthBean;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.library.widget.AssortView;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(LockAuthBatchPresenter.class)
public class LockAuthBatchActivity extends BaseActivity<LockAuthBatchPresenter> {
    @BindView(R.id.expandable_listview)
    ExpandableListView expandable_listview;
    @BindView(R.id.assortview)
    AssortView assortview;
    @BindView(R.id.tv_no_tips)
    TextView tvNoTips;
    @BindView(R.id.btn_auth)
    Button btn_auth;
    @BindView(R.id.tv_more)
    TextView tvMore;
    /**
     * Overwritten from the intent in initViews, with 0 as the default: 0 lists unauthorized users,
     * 2 lists everyone, any other value lists authorized users.
     */
    private int select = 2;
    private String lockId;
    private List<LockAuthBean> currentFriendAuthBeans;
    private List<LockAuthBean> lockAuthBeanList;
    private LockAuthBatchListAdapter lockAuthListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_auth_batch;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        String mac = getIntent().getStringExtra("mac");
        String name = getIntent().getStringExtra("name");
        lockId = getIntent().getStringExtra("lockId");
        select = getIntent().getIntExtra("select", 0);
        // Title and button follow select: 0 gives the unauthorized title and the Authorized
        // button, any other value gives the authorized title and the undo button.
        setToolBarInfo(getRsString(select == 0 ? R.string.unauthorized : R.string.authorized), true);
        btn_auth.setText(select == 0 ? R.string.Authorized : R.string.undo);

        tvMore.setText(R.string.all_select);
        // A null tag means the next press selects all; the check-change callback stores true there
        // when the adapter reports true.
        tvMore.setTag(null);

        initWidget();


    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().getLockAuthList(Integer.parseInt(lockId));
    }

    private void initWidget() {
        lockAuthListAdapter = new LockAuthBatchListAdapter(this);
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

        currentFriendAuthBeans = new ArrayList<>();

        assortview.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {

            View layoutView = LayoutInflater.from(LockAuthBatchActivity.this).inflate(R.layout.alert_dialog_menu_layout, null);
            TextView text = layoutView.findViewById(R.id.content);

            PopupWindow popupWindow;

            @Override
            public void onTouchAssortListener(String str) {
                // Same index behavior as the single-user screen: a key jumps to its group, the
                // marker scrolls to the top, and the popup lives from the first touch until the
                // finger lifts.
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
                if (popupWindow != null)
                    popupWindow.dismiss();
                popupWindow = null;

            }
        });

        lockAuthListAdapter.setOnItemCheckChangeListener(new LockAuthBatchListAdapter.OnItemCheckChangeListener() {
            @Override
            public void onItemCheckChange(boolean isChecked) {
                tvMore.setText(isChecked ? R.string.all_unselect : R.string.all_select);
                // True is stored as the tag and false as null, so allChecked only has to test for
                // null.
                tvMore.setTag(isChecked ? isChecked : null);
            }
        });

    }


    public void setLockAuthList(List<LockAuthBean> lockAuthBeanList) {
        this.lockAuthBeanList = lockAuthBeanList;
        currentFriendAuthBeans = new ArrayList<>();


        // Keeps isAuth 0 beans when select is 0 and isAuth 1 beans otherwise; select 2 then swaps
        // in the whole received list.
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

        // There is no search here, so the adapter always gets the filtered list directly.
        lockAuthListAdapter.updateData(currentFriendAuthBeans);

        for (int i = 0; i < lockAuthListAdapter.getGroupCount(); i++) {
            expandable_listview.expandGroup(i, false);
        }


        // With nothing listed, the tip shows and the batch button is hidden.
        if (currentFriendAuthBeans.size() == 0) {
            tvNoTips.setVisibility(View.VISIBLE);
            btn_auth.setVisibility(View.GONE);
        } else {
            tvNoTips.setVisibility(View.GONE);
            btn_auth.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.tv_more)
    void allChecked(View view) {
        // A null tag selects all through checkAll(true); a set tag clears all.
        lockAuthListAdapter.checkAll(view.getTag() == null);
    }

    @OnClick(R.id.btn_auth)
    void authLock() {

        String authLockInfo = lockAuthListAdapter.getCheckedIds();
        // Nothing checked: show a warning and send nothing.
        if (TextUtils.isEmpty(authLockInfo)) {
            ToastUtils.show(getString(R.string.batch_auth_no_select));
            return;
        }
        // Drops the final character of the id string before sending, so a one-character string
        // becomes empty.
        authLockInfo = authLockInfo.substring(0, authLockInfo.length() - 1);

        // The first argument is true only for the unauthorized list (select 0), matching the
        // Authorized button label.
        getPresenter().authLock(select == 0, authLockInfo, Integer.parseInt(lockId));

    }
}
