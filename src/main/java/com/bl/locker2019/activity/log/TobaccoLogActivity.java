/*
 * Shows TobaccoBean records handed over by the launching intent, with no request of its own. It
 * reads a JSON string from the "data" extra and a number from "count". It puts the count in the
 * toolbar title, reverses the parsed list, and displays it with spacing between items. tvNoLog is
 * visible only when the list is empty.
 */
package com.bl.locker2019.activity.log;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.adapter.TobaccoLogAdapter;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.TobaccoBean;
import com.bl.locker2019.utils.GsonUtil;
import com.bl.locker2019.utils.SpacesItemDecoration;
import com.fitsleep.sunshinelibrary.utils.ConvertUtils;

import java.util.Collections;
import java.util.List;

public class TobaccoLogActivity extends BaseActivity {
    @BindView(R.id.ry_view)
    RecyclerView ryView;
    @BindView(R.id.tv_no_log)
    TextView tvNoLog;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @Override
    public int getLayoutId() {
        return R.layout.activity_tobacco_log;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        int count = intent.getIntExtra("count", 0);
        // The title uses the "count" extra, not the list size, so the two can differ; a missing
        // extra shows 0, as in "(0)".
        setToolBarInfo(getRsString(R.string.record) + "(" + count + ")", true);
        List<TobaccoBean> tobaccoBeans = GsonUtil.getObjectList(data, TobaccoBean.class);
        // The list is reversed in place, so the last element of the JSON array appears at the top.
        Collections.reverse(tobaccoBeans);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        ryView.setLayoutManager(manager);
        ryView.setHasFixedSize(true);
        ryView.setItemAnimator(new DefaultItemAnimator());
        // Converts 5 dp to pixels for the screen density before using it as the item spacing.
        ryView.addItemDecoration(new SpacesItemDecoration(ConvertUtils.dp2px(this, 5.0F)));
        TobaccoLogAdapter tobaccoLogAdapter = new TobaccoLogAdapter();
        ryView.setAdapter(tobaccoLogAdapter);
        tobaccoLogAdapter.updateData(tobaccoBeans);
        // The list is already in the adapter, so this only toggles the empty-state label.
        if(tobaccoBeans.size()>0){
            tvNoLog.setVisibility(View.GONE);
        }else{
            tvNoLog.setVisibility(View.VISIBLE);
        }
    }
}
