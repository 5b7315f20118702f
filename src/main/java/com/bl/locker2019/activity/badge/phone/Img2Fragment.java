/*
 * Shows one category of pictures in a two-column grid inside Image2Activity. The host's "position"
 * argument makes initImage replace the default array before the adapter is built, so the adapter
 * sees only that category. Tapping a picture records its id on the host, decodes it into
 * BadgeActivity.selectBg and opens SaveBadgeActivity.
 */
package com.bl.locker2019.activity.badge.phone;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.badge.BadgeActivity;
import com.bl.locker2019.activity.badge.SaveBadgeActivity;
import com.valtalia.library.base.RxBaseLazyFragment;

public class Img2Fragment extends RxBaseLazyFragment {
    @BindView(R.id.recycler_img)
    RecyclerView recyclerImg;
    private Img2Adapter mImgAdapter;
    //全局图片资源集合
    private int[] mImages = new int[]{

            R.mipmap.ic_jieri1,
            R.mipmap.ic_jieri2,
            R.mipmap.ic_jieri3,
            R.mipmap.ic_jieri4,
            R.mipmap.ic_jieri5,
            R.mipmap.ic_jieri6,
            R.mipmap.ic_jieri7,
            R.mipmap.ic_jieri8,
            R.mipmap.ic_jieri9,
            R.mipmap.ic_jieri10,
    };

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void finishCreateView(Bundle state) {
        // initImage must come first. The adapter keeps a reference to whichever array mImages
        // holds at construction and sizes its selection map from it.
        initImage();
        mImgAdapter = new Img2Adapter(getContext(), mImages);
        // Two columns: the six-picture categories fill three rows and the ten festival pictures
        // fill five.
        recyclerImg.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Row size does not depend on adapter contents, which lets RecyclerView skip a full
        // relayout when items change.
        recyclerImg.setHasFixedSize(true);
        recyclerImg.setAdapter(mImgAdapter);
        // The listener casts the host activity to Image2Activity, so this fragment works only
        // inside that activity. Otherwise the cast throws ClassCastException on the first tap.
        mImgAdapter.setOnItemClickListener(new Img2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ((Image2Activity) getActivity()).setSelectImg(mImages[position]);
                // The bitmap is stored in the static field before SaveBadgeActivity is started.
                // The same id also goes to the host, which can decode it again when its "more"
                // button is clicked.
                BadgeActivity.selectBg = BitmapFactory.decodeResource(getResources(), mImages[position]);
                SaveBadgeActivity.start(getActivity());
            }
        });
    }

    private void initImage() {
        // Arguments must be present or this throws NullPointerException. A missing "position" key
        // reads as 0, and any value outside 0 to 3 matches no case. In both cases the festival set
        // stays, because it is the default array.
        int position = getArguments().getInt("position");
        switch (position) {
            // Rebuilds the same ten festival pictures the field already holds, giving position 0
            // an explicit array.
            case 0:
                //节日
                mImages = new int[]
                        {
                                R.mipmap.ic_jieri1,
                                R.mipmap.ic_jieri2,
                                R.mipmap.ic_jieri3,
                                R.mipmap.ic_jieri4,
                                R.mipmap.ic_jieri5,
                                R.mipmap.ic_jieri6,
                                R.mipmap.ic_jieri7,
                                R.mipmap.ic_jieri8,
                                R.mipmap.ic_jieri9,
                                R.mipmap.ic_jieri10,
                        };
                break;
            // Categories 1 to 3 each hold six pictures, fewer than the ten-picture default.
            case 1:
                //风景
                mImages = new int[]
                        {
                                R.mipmap.ic_landscape1,
                                R.mipmap.ic_landscape2,
                                R.mipmap.ic_landscape3,
                                R.mipmap.ic_landscape4,
                                R.mipmap.ic_landscape5,
                                R.mipmap.ic_landscape6
                        };
                break;
            case 2:
                //动漫
                mImages = new int[]{
                        R.mipmap.ic_anime1,
                        R.mipmap.ic_anime2,
                        R.mipmap.ic_anime3,
                        R.mipmap.ic_anime4,
                        R.mipmap.ic_anime5,
                        R.mipmap.ic_anime6
                };
                break;
            case 3:
                //植物
                mImages = new int[]{
                        R.mipmap.ic_plants1,
                        R.mipmap.ic_plants2,
                        R.mipmap.ic_plants3,
                        R.mipmap.ic_plants4,
                        R.mipmap.ic_plants5,
                        R.mipmap.ic_plants6
                };
                break;

        }


    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public int getLayoutResId() {
        // This layout must contain recycler_img, since the binding throws if it is missing.
        return R.layout.fragment_img3;
    }
}
