/*
 * Shows the warning log for one lock. finishCreateView runs initWidget, which reads the lock id
 * from the host activity, installs a WarnLogAdapter and asks WarnLogPresenter to load. The
 * presenter answers through setData. No receiver is registered, so the list is fetched only once
 * per view creation.
 */
package com.bl.locker2019.activity.log;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.adapter.WarnLogAdapter;
import com.bl.locker2019.bean.WarnLogBean;
import com.valtalia.library.base.RxBaseFragment;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.List;

@RequiresPresenter(WarnLogPresenter.class)
public class WarnLogFragment extends RxBaseFragment<WarnLogPresenter> {

    @BindView(R.id.ry_view)
    RecyclerView ryView;
    @BindView(R.id.tv_no_log)
    TextView tvNoLog;
    private String lockId;
    private WarnLogAdapter warnLogAdapter;

    /**
     * lockId is kept in a plain field, and initWidget replaces it with the activity's "lockId"
     * extra.
     */
    public static Fragment NewInstance(String lockId){

        WarnLogFragment warnLogFragment = new WarnLogFragment();
        warnLogFragment.lockId = lockId;
        return warnLogFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_warn_log;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initWidget();
    }

    private void initWidget() {
        // The id comes from the host activity's intent, so it is passed on as-is, including null
        // when the extra is missing.
        Intent intent = getActivity().getIntent();
        lockId = intent.getStringExtra("lockId");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        ryView.setLayoutManager(manager);
        ryView.setHasFixedSize(true);
        warnLogAdapter = new WarnLogAdapter(getContext());
        ryView.setAdapter(warnLogAdapter);
        getPresenter().getWarnLog(lockId);
    }

    /**
     * This is the presenter's success callback. The adapter gets every list, and tvNoLog shows
     * only when the list is empty.
     */
    public void setData(List<WarnLogBean> warnLogBeans) {
        warnLogAdapter.updateData(warnLogBeans);
        if(warnLogBeans.size()<=0){
            tvNoLog.setVisibility(View.VISIBLE);
        }else{
            tvNoLog.setVisibility(View.GONE);
        }
    }
}
