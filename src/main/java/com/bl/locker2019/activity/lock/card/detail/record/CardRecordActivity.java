/*
 * Shows a paged list of use-log entries for the lock card passed in the start intent. initViews
 * reads the card, connects the adapter to a shared list, attaches the refresh header and footer,
 * and starts the first load. onRefresh asks the presenter for page 0, and onLoadmore asks for the
 * next page, each of 20 entries. The presenter then calls setData with the parsed entries. setData
 * clears the list only when page is 0, so later pages are appended.
 */
package com.bl.locker2019.activity.lock.card.detail.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseBleActivity;
import com.bl.locker2019.bean.LockCardBean;
import com.bl.locker2019.view.refresh.RefreshView;
import com.bl.locker2019.view.refresh.container.DefaultFooter;
import com.bl.locker2019.view.refresh.container.DefaultHeader;
import com.valtalia.library.base.CardLogBean;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(CardRecordPresenter.class)
public class CardRecordActivity extends BaseBleActivity<CardRecordPresenter> implements RefreshView.OnFreshListener {


    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshView)
    RefreshView refreshView;
    @BindView(R.id.ll_empty)
    RelativeLayout mRelativeLayout;

    private CardRecordAdapter mCardRecordAdapter;

    /**
     * The adapter holds this same list instance, so rows change only after notifyDataSetChanged.
     * Change its contents, never the reference.
     */
    private ArrayList<CardLogBean> mCardLogBeans = new ArrayList<>();


    private LockCardBean mLockCardBean;

    /**
     * The card must be Parcelable because initViews reads it back with getParcelableExtra under
     * the same "lockCardBean" key.
     */
    public static void start(Context context, LockCardBean lockCardBean) {
        Intent intent = new Intent(context, CardRecordActivity.class);
        intent.putExtra("lockCardBean", lockCardBean);
        context.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setToolBarInfo(getString(R.string.record_log), true);
        StatusBarCompat.compat(this, Color.WHITE);
        // This must run before onRefresh below, because every request reads this card's lock id
        // and door id.
        mLockCardBean = getIntent().getParcelableExtra("lockCardBean");
        mCardRecordAdapter = new CardRecordAdapter(this, mCardLogBeans);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mCardRecordAdapter);

        refreshView.setListener(this);
        refreshView.setHeader(new DefaultHeader(this, true));
        refreshView.setFooter(new DefaultFooter(this, true));
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_record;
    }

    public void setData(List<CardLogBean> data) {
        // The refresh and load indicators are stopped first, even when the page is empty.
        refreshView.onFinishFreshAndLoad();
        // Page 0 means a refresh result, so old rows are dropped. The empty view is shown only
        // when that first page is empty. An empty later page adds nothing and leaves the empty
        // view as it was.
        if (page == 0) {
            mCardLogBeans.clear();
            if (data.size() == 0) {
                mRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                mRelativeLayout.setVisibility(View.GONE);
            }
        }

        mCardLogBeans.addAll(data);
        mCardRecordAdapter.notifyDataSetChanged();
    }

    /**
     * This is a zero-based page index shared by the request methods and setData. For example,
     * after one load-more it is 1, and setData appends instead of clearing.
     */
    int page = 0;

    @Override
    public void onRefresh() {
        page = 0;
        // The numeric lock id becomes a String by concatenation, and the page size is fixed at 20.
        getPresenter().cardUseLog(mLockCardBean.getLockId() + "", mLockCardBean.getDoorId(), page, 20);
    }

    @Override
    public void onLoadmore() {
        // The index is raised before the request, so setData sees the page it is receiving.
        page++;
        getPresenter().cardUseLog(mLockCardBean.getLockId() + "", mLockCardBean.getDoorId(), page, 20);
    }
}
