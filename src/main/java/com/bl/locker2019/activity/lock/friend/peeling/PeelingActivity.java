/*
 * Shows the lock's custom backgrounds in a three-column grid, links to the featured list and
 * applies a chosen background. initViews sets up the adapter over the activity's own list and asks
 * PeelingPresenter for wallpapers. getWallpapers fills the list minus its last three entries. A
 * tap on a tile's set button goes through the presenter's setBackground to setBackgroundUrl. The
 * chosen URL is stored under the lock's MAC in the peelingBackground preferences, the same store
 * BoutiquePeelingActivity writes, and onResume rereads it so a choice made there is marked on
 * return.
 */
package com.bl.locker2019.activity.lock.friend.peeling;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.PeelingImgBean;
import com.fitsleep.sunshinelibrary.utils.SharedPreferencesUtils;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(PeelingPresenter.class)
public class PeelingActivity extends BaseActivity<PeelingPresenter> {

    @BindView(R.id.recycler_background_img)
    RecyclerView recyclerPeeling;
    private PeelingImgAdapter peelingImgAdapter;
    private ArrayList<PeelingImgBean> peelingImgBeans = new ArrayList<>();


    public static void start(Context context, String mac) {
        Intent intent = new Intent(context, PeelingActivity.class);
        intent.putExtra("mac", mac);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_peeling;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setToolBarInfo(getString(R.string.custom_background), true);
        peelingImgAdapter = new PeelingImgAdapter(this,peelingImgBeans);
        recyclerPeeling.setHasFixedSize(true);
        recyclerPeeling.setNestedScrollingEnabled(false);
        recyclerPeeling.setLayoutManager(new GridLayoutManager(this,3));
        recyclerPeeling.setAdapter(peelingImgAdapter);

        peelingImgAdapter.setOnItemClickListener((view, position) ->
        {
            // The lock's MAC is read from the start intent on each tap; getStringExtra returns
            // null if the intent carried none.
            getPresenter().setBackground(peelingImgBeans.get(position).getBannerUrl(), peelingImgBeans.get(position).getId(),getIntent().getStringExtra("mac"));
        });

        getPresenter().getWallpaper();

    }

    @OnClick({R.id.tv_boutique_peeling})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_boutique_peeling:
                // The MAC is passed on so the featured screen saves its choice under the same key
                // this screen reads in onResume.
                BoutiquePeelingActivity.start(this, getIntent().getStringExtra("mac"));
                break;
        }
    }

    public void getWallpapers(List<PeelingImgBean> peelingImgBeanList){
        peelingImgBeans.clear();
        // The adapter holds this same list object, so it is refilled in place rather than
        // replaced.
        peelingImgBeans.addAll(peelingImgBeanList);
        // drop the last three entries; they are shown on the featured page
        if (peelingImgBeanList.size() >= 3) {
            // With exactly three entries all of them are removed, which leaves the grid empty.
            peelingImgBeans.remove(peelingImgBeanList.size() - 1);
            // Each index is the last one left after the previous removal: with 10 entries this
            // removes 9, then 8, then 7. With fewer than three entries nothing is removed.
            peelingImgBeans.remove(peelingImgBeanList.size() - 2);
            peelingImgBeans.remove(peelingImgBeanList.size() - 3);
        }
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(this, "peelingBackground");
        peelingImgAdapter.setPeelingBackground(sharedPreferencesUtils.getString(getIntent().getStringExtra("mac"), ""));
        peelingImgAdapter.notifyDataSetChanged();
    }

    public void setBackgroundUrl(String url){
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(this, "peelingBackground");
        sharedPreferencesUtils.putString(getIntent().getStringExtra("mac"), url);
        peelingImgAdapter.notifyDataSetChanged();

        // The screen closes once the server has accepted the background.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading on every resume picks up a background chosen on the featured screen while this
        // one was paused.
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(this, "peelingBackground");
        peelingImgAdapter.setPeelingBackground(sharedPreferencesUtils.getString(getIntent().getStringExtra("mac"), ""));
        peelingImgAdapter.notifyDataSetChanged();
    }
}
