/*
 * Full-screen image viewer. start passes a url list under "data" and a starting index under
 * "position". initViews builds one ImageShowFragment per url, pages them through ImageListAdapter
 * and jumps to that index.
 */
package com.bl.locker2019.activity.community.img;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class ImageListShowActivity extends BaseActivity {
    @BindView(R.id.vp)
    TouchViewPager mVp;
    @BindView(R.id.img_back)
    ImageView img_back;
    /**
     * Pages in url order. The adapter holds this same list.
     */
    private List<RxBaseLazyFragment> mImageList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_image_list;
    }

    public static void start(Context context, ArrayList<String> list, int pos) {
        Intent intent = new Intent(context, ImageListShowActivity.class);
        intent.putExtra("data", list);
        intent.putExtra("position", pos);
        context.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Makes the status bar transparent and turns light-status-bar mode off.
        StatusBarCompat.compat(this, getResources().getColor(R.color.transparent));
        StatusBarCompat.setLightStatusBar(getWindow(), false);
        ArrayList<String> imagesList = getIntent().getStringArrayListExtra("data");
        // A missing list leaves the pager with zero pages.
        if (imagesList != null) {
            for (String string : imagesList) {
                ImageShowFragment myFragment = new ImageShowFragment();
                Bundle bundle = new Bundle();
                // Each fragment reads its url from "image". "showSave" is set to true for every
                // page.
                bundle.putString("image", string);
                bundle.putBoolean("showSave", true);
                myFragment.setArguments(bundle);
                mImageList.add(myFragment);
            }
        }
        ImageListAdapter adapter = new ImageListAdapter(getSupportFragmentManager(), mImageList);
        mVp.setAdapter(adapter);
        int pos = getIntent().getIntExtra("position", 0);
        // Set after the adapter so the index refers to existing pages. For example, index 2 with
        // three urls opens the third image.
        mVp.setCurrentItem(pos);
        img_back.setOnClickListener(view -> {
            finish();
        });
    }
}
