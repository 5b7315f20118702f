/*
 * Shows the door cards stored for one lock, lets the user filter them by name, and drives
 * Bluetooth commands that add, delete, clear and sync cards on the lock. Each resume asks the
 * presenter for the stored list, and setCardList takes it in, records its door ids, wires the row
 * listeners and, the first time a connection is up, asks the lock for its own card list. The lock
 * answers with a count and then one callback per card, which are matched against the recorded ids
 * so the stored list can be made to follow the lock. Adding asks for a remark, puts the lock in
 * write-card mode and stores the card once the write result arrives. Deleting removes the card
 * from the lock first and from the stored list only after the lock confirms. Write and delete
 * results are ignored while the screen is paused.
 */
package com.bl.locker2019.activity.lock.card;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blelibrary.WLSAPI;
import com.bl.blelibrary.utils.BLEUtils;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.card.add.CardAddByLockActivity;
import com.bl.locker2019.activity.lock.card.detail.CardDetailActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseBleActivity;
import com.bl.locker2019.bean.LockCardBean;
import com.bl.locker2019.utils.DataKit;
import com.bl.locker2019.view.CustomAlert;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.KeyboardUtils;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.StatusBarCompat;
import com.valtalia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(CardListPresenter.class)
public class CardListActivity extends BaseBleActivity<CardListPresenter> implements OnItemClickListener {

    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.recycler_view)
    RecyclerView ryView;
    @BindView(R.id.layout_bg)
    RelativeLayout layout_bg;
    @BindView(R.id.search_list)
    EditText search_list;
    @BindView(R.id.toolbar_line)
    View mView;
    @BindView(R.id.btn_add)
    Button btnAdd;


    /**
     * Full list last handed to setCardList; the adapter may show it directly or a filtered copy in
     * mSearchDatas.
     */
    private List<LockCardBean> cardBeanList = new ArrayList<>();

    /**
     * Remark typed in the add dialog; wlsWriteCardResult stores the new card under it, and it is
     * also passed to the add screen.
     */
    String name = "";

    /**
     * 列表
     */
    CardListAdapter adapter = new CardListAdapter();
    private String lockId;
    private String product;
    private String productName;
    /**
     * Reused for every search, so the adapter holds this same instance while filtering is active.
     */
    private ArrayList<LockCardBean> mSearchDatas = new ArrayList<>();
    /**
     * One-shot flag: the lock's card list is queried at most once per activity, from setCardList
     * or wlsSetTime, whichever finds the connection ready first.
     */
    private boolean isSelect = true;
    /**
     * Door ids from the stored list; during a sync each id the lock reports is removed, so what is
     * left at the end is stored but absent from the lock.
     */
    private ArrayList<String> mCardIds = new ArrayList<>();
    /**
     * Set in onPause and cleared in onResume; write and delete callbacks return early while it is
     * true.
     */
    private boolean isPause = false;
    /**
     * 1-based count of per-card sync callbacks received; compared with mSum to detect the last
     * card, then reset to 1.
     */
    private int mIndex = 1;
    /**
     * Number of cards the lock reported, or 0 if the count query failed, in which case per-card
     * callbacks are skipped.
     */
    private int mSum = 0;
    /**
     * Id of the card whose delete is in flight, read back in wlsDeleteCardById to remove it from
     * the stored list.
     */
    String deleteId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The lock id, product and product name come from the launching intent and are passed on
        // to the add screen.
        lockId = getIntent().getStringExtra("lockId");
        product = getIntent().getStringExtra("product");
        productName = getIntent().getStringExtra("productName");
        StatusBarCompat.compat(this, Color.WHITE);
        mView.setVisibility(View.GONE);
        initWidget();
        // The button label only reflects the state at creation; wlsGetToken relabels it once a
        // token arrives.
        if (getConnectStatus()) {
            btnAdd.setText(getString(R.string.add_card));
        } else {
            btnAdd.setText(getString(R.string.disconnected));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        getPresenter().getData(lockId);
        dismissProgressDialog();
    }

    private void initWidget() {
        setToolBarInfo(getRsString(R.string.card_management), true);
        tvMore.setText(getString(R.string.reset_title));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        ryView.setLayoutManager(manager);
        ryView.setAdapter(adapter);
        search_list.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the box restores the full list rather than running an empty search.
                if (charSequence.length() >= 1) {
                    searchList(charSequence.toString());
                } else {
                    adapter.setData(cardBeanList);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Case-insensitive substring match on the card name; for example "ab" matches "Lab Door"
     * because both are compared upper-cased.
     */
    private void searchList(String searchData) {
        mSearchDatas.clear();
        for (int i = 0; i < cardBeanList.size(); i++) {
            LockCardBean entity = cardBeanList.get(i);
            if (entity.getCardName().toUpperCase().contains(searchData.toUpperCase())) {
                mSearchDatas.add(entity);
            }
        }
        adapter.setData(mSearchDatas);
    }

    @OnClick({R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                // Clearing is only offered while connected; the confirm handler sends the clear
                // command to the lock.
                if (getConnectStatus()) {
                    CustomAlert.showCancelDialog(CardListActivity.this,
                            getString(R.string.card_want_to_clear), v -> {
                                if (GlobalParameterUtils.getInstance().getType() != 7) {
                                    //清空全部门卡
                                    WLSAPI.CLEAR_DOOR_CARD();
                                } else {
                                    WLSAPI.CLEAR_DOOR_CARD();
                                }
                            });
                } else {
                    ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
                }
                break;
        }
    }

    /**
     * 赋值
     *
     * @param cardBeanList
     */
    public void setCardList(List<LockCardBean> cardBeanList) {
        // The list is kept by reference and the id list is rebuilt from it, so a sync compares the
        // lock against this exact set.
        dismissProgressDialog();
        this.cardBeanList = cardBeanList;
        mCardIds.clear();
        for (LockCardBean entity : this.cardBeanList) {
            mCardIds.add(entity.getDoorId());
        }
        adapter.setData(this.cardBeanList);
        // Listeners are registered again on every call; the latest lambdas replace the earlier
        // ones.
        adapter.setOnClickListener((view, resultEntity) -> {
            if (getConnectStatus()) {
                // Only these product names open the detail screen; other products do nothing on a
                // tap.
                if (product.contains("M3") || product.contains("BR38") || product.contains("BR3")) {
                    CardDetailActivity.start(view.getContext(), resultEntity);
                }
            } else {
                ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
            }
        });
        adapter.setOnItemLongClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (getConnectStatus()) {
                    // The delete runs only after the user confirms; deleteId is set before the
                    // command so the result callback knows which card to drop.
                    showEnterClose(getString(R.string.delete_card_hint), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog();
                            // position refers to the list currently shown, which may be a search result
                            LockCardBean resultEntity = adapter.getDataEntityList().get(position);
                            deleteId = resultEntity.getDoorId();
                            try {
                                WLSAPI.DELETE_DOOR_CARD(resultEntity.getDoorId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, false);
                } else {
                    ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
                }
            }
        });
        // Starts the sync once; the flag is cleared even if isSelect was already false, so later
        // list refreshes never query the lock again.
        if (getConnectStatus()) {
            if (isSelect) {
                WLSAPI.SELECT_CARD_LIST();
            }
            isSelect = false;
        }
    }

    /**
     * 修改门卡名称
     */
    private void resetNameDialog(final String doorId) {
        // The dialog's confirm handler validates the entered name and hands it to the presenter
        // with the lock id and door id.
        ViewGroup extView = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.alertext_form, null);
        final EditText etName = (EditText) extView.findViewById(R.id.etName);
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final AlertView mAlertViewExt = new AlertView(getString(R.string.rename), null,
                getString(R.string.cancel), null, new String[]{getString(R.string.confirm)},
                this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                KeyboardUtils.hideSoftInput(CardListActivity.this);
                if (position != 0) {
                    return;
                }
                // This local name shadows the field, so renaming never changes the remark used for
                // adding.
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(getString(R.string.remark_name_too_short));
                    return;
                }
                // Names longer than 8 characters are rejected; "FrontDoor1" has 10 and fails.
                if (name.length() > 8) {
                    ToastUtils.show(getString(R.string.remark_name_too_long2));
                    return;
                }
                getPresenter().updateCardName(lockId, doorId, name);
            }
        });
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The dialog is raised by 120 only while the keyboard is active and the field has
                // focus, so the input stays above the keyboard.
                boolean isOpen = imm.isActive();
                mAlertViewExt.setMarginBottom(isOpen && b ? 120 : 0);
                System.out.println(isOpen);
            }
        });
        etName.setHint(getString(R.string.remark_input));
        mAlertViewExt.addExtView(extView);
        mAlertViewExt.show();
    }

    /**
     * Result of the lock-side delete started by a long press.
     */
    @Override
    public void wlsDeleteCardById(boolean isSuccess, int type) {
        // As with write results: a delete that the card's detail screen asked for is its own.
        if (isPause) {
            return;
        }
        dismissProgressDialog();
        // The stored list is changed only after the lock reports success, so both stay in step on
        // failure.
        if (isSuccess) {
            getPresenter().deleteCard(lockId, deleteId);
        } else {
            ToastUtils.show(R.string.delete_fail);
        }
    }

    /**
     * Turns Bluetooth on if it is off and returns; only on a later tap, with the coarse location
     * permission granted, does it scan.
     */
    public void connect() {
        if (!App.getInstance().getIBLE().isEnabled()) {
            App.getInstance().getIBLE().enable();
            ToastUtils.show(getString(R.string.open_bluetooth_hint));
        } else if (this.checkPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})) {
            // Any running scan is stopped before a new one starts.
            BLEUtils.stopLeScan(this);
            BLEUtils.startLeScan(this, this);
        }
    }

    /**
     * Disconnected: shows a reconnect dialog and scans. Connected: either opens the add screen or
     * asks for a remark and puts the lock into write-card mode.
     */
    @OnClick({R.id.btn_add})
    void onAddClick() {
        if (!getConnectStatus()) {
            showReconnection(getRsString(R.string.connecting),
                    getRsString(R.string.connecting_wait), false);
            connect();
            return;
        }
        // These products go straight to the add screen with the last remark, which starts out
        // empty.
        if (product.contains("M3") || product.contains("BR38") || product.contains("BR3")) {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("lockId", lockId);
            bundle.putString("product", product);
            bundle.putString("productName", productName);
            IntentUtils.startActivity(this, CardAddByLockActivity.class, bundle);
        } else {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            final AlertView mAlertViewExt = new AlertView(getString(R.string.remark), null,
                    getString(R.string.cancel), null,
                    new String[]{getString(R.string.confirm)}, this, AlertView.Style.Alert,
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            KeyboardUtils.hideSoftInput(CardListActivity.this);
                            if (position != 0) {
                                return;
                            }
                            // Reads the etName field set below when the dialog was built, so it is
                            // the visible second input.
                            name = etName.getText().toString().trim();
                            if (DataKit.checkNull(name)) {
                                ToastUtils.show(R.string.remark_name_too_short);
                                return;
                            }
                            // For lock type 7 the remark is passed to the add screen instead of
                            // writing here.
                            if (GlobalParameterUtils.getInstance().getType() == 7) {
                                Bundle bundle = new Bundle();
                                bundle.putString("name", name);
                                bundle.putString("lockId", lockId);
                                bundle.putString("product", product);
                                bundle.putString("productName", productName);
                                IntentUtils.startActivity(CardListActivity.this, CardAddByLockActivity.class, bundle);
                            } else {
                                showProgressDialog();
                                // The window runs from the current time to start + 2 × 24 × 60 × 60 ×
                                // 1000 = 172,800,000 ms, which is two days.
                                long start = System.currentTimeMillis();
                                WLSAPI.WRITE_CARD_MODE(start,
                                        start + (2 * 24 * 60 * 60 * 1000L));
                            }
                        }
                    });
            // The layout's first input is hidden and its second input, etName1, is shown and
            // stored in etName for the confirm handler.
            ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
            EditText titleEt = (EditText) extView.findViewById(R.id.etName);
            titleEt.setVisibility(View.GONE);
            etName = (EditText) extView.findViewById(R.id.etName1);
            etName.setVisibility(View.VISIBLE);
            etName.setHint(R.string.remark_input);
            etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    boolean isOpen = imm.isActive();
                    mAlertViewExt.setMarginBottom(isOpen && b ? 120 : 0);
                }
            });
            mAlertViewExt.addExtView(extView);
            mAlertViewExt.show();
        }
    }

    /**
     * Set each time the add dialog is built; only meaningful while that dialog is open.
     */
    private EditText etName;


    @Override
    public void onItemClick(Object o, int position) {

    }

    /**
     * Lock types 7 and 6 skip the base handling and ask the lock for status or info instead.
     */
    @Override
    public void wlsBleConnectionSucceeded(final int connectID) {
        if (GlobalParameterUtils.getInstance().getType() == 7) {
            WLSAPI.GET_LOCK_STATUS();
        } else if (GlobalParameterUtils.getInstance().getType() == 6) {
            WLSAPI.GET_INFO();
        } else {
            super.wlsBleConnectionSucceeded(connectID);
        }
    }

    /**
     * Lock type 7 is ignored here, so the base handler never sees its token.
     */
    @Override
    public void wlsGetToken(byte[] DeviceToken, String decrypt) {
        // Marks the token as received and sets the lock's time; wlsSetTime then starts the first
        // card query.
        if (GlobalParameterUtils.getInstance().getType() != 7) {
            BLEUtils.setGetToken(true);
            WLSAPI.SET_TIME();
            // The label change and the base handler run on the UI thread because this callback may
            // arrive off it.
            runOnUiThread(() -> {
                btnAdd.setText(getString(R.string.add_card));
                super.wlsGetToken(DeviceToken, decrypt);
            });
        }
    }

    /**
     * Second place the one-shot card query can start, once the time has been set after a token.
     */
    @Override
    public void wlsSetTime(boolean isSuccess, int type) {
        super.wlsSetTime(isSuccess, type);
        if (isSelect) {
            WLSAPI.SELECT_CARD_LIST();
        }
        isSelect = false;
    }

    /**
     * Only closes the progress dialog; the card itself arrives later in wlsWriteCardResult.
     */
    @Override
    public void wlsWriteCardMode(boolean isSuccess, int type) {
        dismissProgressDialog();
    }

    /**
     * A successful reset on the lock also clears the stored cards for this lock; a failure leaves
     * both untouched.
     */
    @Override
    public void wlsResetDevice(boolean isSuccess, int type) {
        if (isSuccess) {
            getPresenter().cleanDoorCard(lockId);
        } else {
            ToastUtils.show(getString(R.string.clear_failed));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * Result of presenting a card while in write-card mode.
     */
    @Override
    public void wlsWriteCardResult(boolean isSuccess, int errorCode, int doorCardNum, String cardID) {
        if (isPause) {
            return;
        }
        if (isSuccess) {
            ToastUtils.show(getString(R.string.entered_successfully));
            showProgressDialog();
            // The remark asked for before the write names the card.
            getPresenter().addDoorCard(lockId,
                    name, cardID, 0L, 0L, "1111111");
            // The list is reloaded after 500 ms, giving the add request time to be sent first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPresenter().getData(lockId);
                }
            }, 500);
        } else {
            // Error 232 triggers a door-info write; wlsUpdateLockDoorInfo then reopens write-card
            // mode with a fresh two-day window.
            switch (errorCode) {
                case 232:
                    WLSAPI.WRITE_DOOR_INFO();
                    break;
            }
        }
    }

    /**
     * First reply to the card query: the count of cards that per-card callbacks will follow.
     */
    @Override
    public void wlsSelectCardResult(boolean isSuccess, int cardNum) {
        Log.e("wjc","cardNum" + cardNum);
        if (isSuccess) {
            mSum = cardNum;
        } else {
            mSum = 0;
        }
    }

    /**
     * One call per card stored on the lock, used to reconcile the stored list with the lock.
     */
    @Override
    public void wlsSelectCardResult(boolean isSuccess, int num, int start, int cardNumber, String cardID,
                                    String callBackCardInfo, long startTime, long endTime) {
        Log.e("wjc", "cardNum" + cardID);
        // With no count, or a failed count query, nothing is reconciled and mIndex is left
        // unchanged.
        if (mSum == 0) {
            return;
        }
        showProgressDialog();
        // If no rows are shown, every card the lock reports is stored, using its id as both name
        // and id.
        if (adapter.getDataEntityList().size() == 0) {
            getPresenter().addDoorCard(lockId,
                    cardID + "",
                    cardID + "",
                    startTime, endTime, callBackCardInfo);
        } else {
            // A card already stored is ticked off, so it is neither added again nor deleted at the
            // end.
            if (mCardIds.contains(cardID)) {
                mCardIds.remove(cardID);
            } else {
                getPresenter().addDoorCard(lockId,
                        cardID + "",
                        cardID + "",
                        startTime, endTime, callBackCardInfo);
            }
        }
        // Last card reached: for mSum = 3, the first two calls raise mIndex to 2 and 3, and the
        // third matches and runs the cleanup.
        if (mIndex == mSum) {
            // Ids still in the list were stored but never reported by the lock, so they are
            // deleted from the stored list.
            for (int i = 0; i < mCardIds.size(); i++) {
                getPresenter().deleteCard(lockId, mCardIds.get(i));
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPresenter().getData(lockId);
                }
            }, 1000);
            // Reset so a later sync counts from 1 again.
            mIndex = 1;
            return;
        }
        mIndex++;
    }

    @Override
    public void wlsUpdateLockDoorInfo(boolean isSuccess, int type) {
        // Reached after the door-info write from the 232 path; on success write-card mode is
        // retried with a new window starting now.
        if (isSuccess) {
            long start = System.currentTimeMillis();
            WLSAPI.WRITE_CARD_MODE(start,
                    start + (2 * 24 * 60 * 60 * 1000L));
        } else {
            ToastUtils.show(R.string.update_error);
        }
    }
}
