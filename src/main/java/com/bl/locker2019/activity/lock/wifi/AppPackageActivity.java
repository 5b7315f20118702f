/*
 * Lets the user pick an installed app and returns its package name to the calling screen. On start
 * the list widget and click handler are set up first, and then AppUtils.getAllAppsInfo fills the
 * list. Tapping a row puts the package name in the "packName" extra, sets RESULT_OK and leaves the
 * screen.
 */
package com.bl.locker2019.activity.lock.wifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseBleActivity;
import com.bl.locker2019.utils.DividerItemDecoration;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AppPackageActivity extends BaseBleActivity {


    @BindView(R.id.tv_more)
    TextView tv_more;

    @BindView(R.id.ry_view)
    RecyclerView ryView;
    AppListAdapter adapter;
    private EditText etName;

    private List<AppUtils.AppInfo> allAppsInfo = new ArrayList<>();


    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();

        getAppList();
    }

    private void initWidget() {
        setToolBarInfo(getRsString(R.string.app_config), true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        ryView.setLayoutManager(manager);
        ryView.setHasFixedSize(true);
        ryView.setItemAnimator(new DefaultItemAnimator());
        ryView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new AppListAdapter();
        ryView.setAdapter(adapter);
        // Registered before getAppList fills the adapter, so every row holder is created with this
        // listener.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, final int wifiPosition) {

                // The adapter holds this same list object, so the clicked position indexes the row
                // the user saw.
                AppUtils.AppInfo info = allAppsInfo.get(wifiPosition);

                Intent intent = new Intent();
                intent.putExtra("packName", info.getPackageName());
                setResult(Activity.RESULT_OK, intent);
                backActivity();
            }
        });
    }

    private void getAppList() {

        // Replaces the field instead of filling the initial empty list. The click handler reads
        // this field, so it must be the same list handed to the adapter.
        allAppsInfo = AppUtils.getAllAppsInfo(AppPackageActivity.this);
        adapter.setData(allAppsInfo);
    }

    @Override
    public int getLayoutId() {
        // Reuses the Wi-Fi screen's layout, which supplies the tv_more and ry_view views bound
        // above.
        return R.layout.activity_lock_wifi;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
