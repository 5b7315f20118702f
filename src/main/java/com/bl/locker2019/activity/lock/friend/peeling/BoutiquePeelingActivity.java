/*
 * Lists the featured backgrounds for one lock in a three-column grid and lets the user apply one.
 * initViews wires the adapter to the activity's own list and then asks the presenter to fetch
 * wallpapers. The presenter calls back getWallpapers with the server list. A tap on an item's set
 * button calls the presenter's setBackground, which calls setBackgroundUrl on success. The lock's
 * MAC from the start intent is both a server parameter and the key under which the chosen URL is
 * kept in the peelingBackground preferences, a store PeelingActivity reads too.
 */
package com.bl.locker2019.activity.lock.friend.peeling;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.friend.NFCLabelFriendActivity;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.PeelingImgBean;
import com.fitsleep.sunshinelibrary.utils.SharedPreferencesUtils;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(BoutiquePeelingPresenter.class)
public class BoutiquePeelingActivity extends BaseActivity<BoutiquePeelingPresenter> {

    @BindView(R.id.recycler_background_img)
    RecyclerView recyclerPeeling;
    private PeelingImgAdapter peelingImgAdapter;
    ArrayList<PeelingImgBean> peelingImgBeanArrayList = new ArrayList<>();


    public static void start(Context context, String mac) {
        Intent intent = new Intent(context, BoutiquePeelingActivity.class);
        intent.putExtra("mac", mac);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_boutique_peeling;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setToolBarInfo(getString(R.string.featured_background), true);

        peelingImgAdapter = new PeelingImgAdapter(this, peelingImgBeanArrayList);
        recyclerPeeling.setHasFixedSize(true);
        recyclerPeeling.setNestedScrollingEnabled(false);
        recyclerPeeling.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerPeeling.setAdapter(peelingImgAdapter);
        // The listener reads the list at tap time, so the position indexes the entries loaded by
        // the last getWallpapers.
        peelingImgAdapter.setOnItemClickListener((view, position) ->
                getPresenter().setBackground(peelingImgBeanArrayList.get(position).getBannerUrl(), peelingImgBeanArrayList.get(position).getId(),getIntent().getStringExtra("mac")));

        getPresenter().getWallpaper();
    }

    public void getWallpapers(List<PeelingImgBean> peelingImgBeans){
        // Clearing and refilling keeps the same list object the adapter holds; unlike
        // PeelingActivity, this screen keeps every entry.
        peelingImgBeanArrayList.clear();
        peelingImgBeanArrayList.addAll(peelingImgBeans);
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(this, "peelingBackground");
        // The saved URL marks which tile shows the in-use state; an empty string comes back when
        // nothing is saved for this MAC.
        peelingImgAdapter.setPeelingBackground(sharedPreferencesUtils.getString(getIntent().getStringExtra("mac"), ""));
        peelingImgAdapter.notifyDataSetChanged();
    }

    public void setBackgroundUrl(String url){
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(this, "peelingBackground");
        sharedPreferencesUtils.putString(getIntent().getStringExtra("mac"), url);
        peelingImgAdapter.setPeelingBackground(url);
        peelingImgAdapter.notifyDataSetChanged();
        NFCLabelFriendActivity.start(this);
    }
}
