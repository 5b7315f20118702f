/*
 * Loads the log for the lock named in the host activity's "lockId" extra, lists it with
 * pull-to-refresh, and opens MapActivity for an entry that has coordinates. initWidget sets up the
 * list and asks LockLogPresenter for the log. The presenter calls back into setData, which stops
 * the refresh spinner, updates the rows and the empty label, reports the count to LogActivity and
 * rebinds the click handler. A pull gesture repeats the same request through onRefresh.
 */
package com.bl.locker2019.activity.log;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.adapter.LockLogAdapter;
import com.bl.locker2019.bean.LockLogBean;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.valtalia.library.base.RxBaseFragment;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;

import java.util.List;

@RequiresPresenter(LockLogPresenter.class)
public class LockLogFragment extends RxBaseFragment<LockLogPresenter>
        implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ry_view)
    RecyclerView ryView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_log)
    TextView tvNoLog;

    private LockLogAdapter lockLogAdapter;

    private String lockId;

    public static Fragment NewInstance(String lockId){
        LockLogFragment fragment = new LockLogFragment();
        fragment.lockId = lockId;
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lock_log;
    }

    @Override
    public void finishCreateView(Bundle bundle) {
        initWidget();
    }

    private void initWidget() {
        // This overwrites any value set by NewInstance, so the activity's intent decides which
        // lock is loaded. It must run before the getLockLog call below and before any refresh.
        lockId = getActivity().getIntent().getStringExtra("lockId");
        refreshLayout.setColorSchemeResources(R.color.black);
        // The fragment itself receives pull events, through onRefresh.
        refreshLayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        ryView.setLayoutManager(manager);
        ryView.setHasFixedSize(true);
        lockLogAdapter = new LockLogAdapter(getContext());
        ryView.setAdapter(lockLogAdapter);
        getPresenter().getLockLog(lockId);
    }

    /**
     * Turning the spinner off first ends both the first load and any pull refresh once data
     * arrives.
     */
    public void setData(final List<LockLogBean> lockLogBeanList){
        refreshLayout.setRefreshing(false);
        ((LogActivity)getActivity()).updateCount(lockLogBeanList.size());
        lockLogAdapter.updateData(lockLogBeanList);
        if (lockLogBeanList.size() <= 0){
            tvNoLog.setVisibility(View.VISIBLE);
        }
        else {
            tvNoLog.setVisibility(View.GONE);
        }
        // Set again on each call, so a tap reads from the latest list by position.
        lockLogAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, int pos) {
                LockLogBean bean = lockLogBeanList.get(pos);
                // An empty latitude, or a latitude or longitude that parses to exactly 0, shows a
                // toast instead of opening the map.
                if (TextUtils.isEmpty(bean.getLat()) || Double.parseDouble(bean.getLat()) == 0
                        || Double.parseDouble(bean.getLon()) == 0) {
                    ToastUtils.show(getString(R.string.unlock_no_location));
                }
                else {
                    String type = "off";
                    if (bean.getStatus() == 1) {
                        type = "no";
                    }
                    if (bean.getStatus() == 2) {
                        type = "2";
                    }
                    if (bean.getStatus() == 3) {
                        type = "3";
                    }
                    // The coordinates are parsed again as doubles, the bean name becomes the lock
                    // name, an empty string goes in as the user icon, and the whole bean travels
                    // along for MapActivity to display.
                    MapActivity.start(LockLogFragment.this.getContext(), Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLon()), bean.getName(), "", bean);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Repeats the first request for the same lockId; setData ends the spinner when the result
        // comes back.
        getPresenter().getLockLog(lockId);
    }
}
