/*
 * Lists one lock's AuthRequestBean records in a RecyclerView. finishCreateView runs initWidget,
 * which reads the lock id from the host activity, installs the adapter, asks ShareLogPresenter to
 * load, and registers a broadcast receiver. The presenter later calls setData with the parsed
 * list. Each UPDATE_DEVICE_LIST broadcast repeats the load with the same lockId until onDestroy
 * unregisters the receiver.
 */
package com.bl.locker2019.activity.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.adapter.ShareLogAdapter;
import com.bl.locker2019.bean.AuthRequestBean;
import com.bl.locker2019.utils.Config;
import com.valtalia.library.base.RxBaseFragment;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.List;

@RequiresPresenter(ShareLogPresenter.class)
public class ShareLogFragment extends RxBaseFragment<ShareLogPresenter> {

    @BindView(R.id.ry_view)
    RecyclerView ryView;
    private String lockId;

    private ShareLogAdapter shareLogAdapter;
    @BindView(R.id.tv_no_log)
    TextView tvNoLog;

    /**
     * Only the UPDATE_DEVICE_LIST action triggers a reload. Any other action that
     * Config.initFilter lets through falls out of the switch with no effect.
     */
    private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String data = intent.getStringExtra("data");
            switch (action) {
                case "com.nokelock.y.utils.config.UPDATE_DEVICE_LIST":
                    getPresenter().getShareLog(lockId);
                    break;
            }
        }
    };

    /**
     * The id is kept only in a plain field, not in the fragment arguments, and initWidget
     * overwrites it with the activity's extra.
     */
    public static Fragment NewInstance(String lockId){

        ShareLogFragment shareLogFragment = new ShareLogFragment();
        shareLogFragment.lockId = lockId;
        return shareLogFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_share_log;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initWidget();
    }

    private void initWidget() {
        // The host activity must be started with a "lockId" extra, because ShareLogPresenter calls
        // equals on this value and then parses it.
        Intent intent = getActivity().getIntent();
        lockId = intent.getStringExtra("lockId");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        ryView.setLayoutManager(manager);
        ryView.setHasFixedSize(true);
        shareLogAdapter = new ShareLogAdapter();
        ryView.setAdapter(shareLogAdapter);
        getPresenter().getShareLog(lockId);
        // The receiver is registered on the activity, so onDestroy must unregister it through the
        // same activity.
        getActivity().registerReceiver(broadcastReceiver, Config.initFilter());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null after unregistering means a later onDestroy does not
        // unregister twice.
        if(broadcastReceiver!=null){
            getActivity().unregisterReceiver(broadcastReceiver);
            broadcastReceiver=null;
        }
    }

    /**
     * This is the presenter's success callback. The adapter always gets the list, and an empty
     * list shows tvNoLog while a non-empty one hides it.
     */
    public void setData(List<AuthRequestBean> authRequestBeans) {
        shareLogAdapter.updateData(authRequestBeans);
        if(authRequestBeans.size()<=0){
            tvNoLog.setVisibility(View.VISIBLE);
        }else{
            tvNoLog.setVisibility(View.GONE);
        }
    }
}
