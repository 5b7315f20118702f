/*
 * Shows a two-column grid of drawable images chosen by the "position" argument, and routes a tap
 * on an image to another screen. finishCreateView first replaces mImages through initImage, then
 * hands that array to ImgAdapter, so the grid and the click handler index the same array.
 * Positions 0 and 1 open detail screens with the tapped resource id. Any other position records
 * the choice on the host ImageActivity and decodes it into the static BadgeActivity.selectBg
 * before opening the model dialog through SaveBadgeActivity.start.
 */
package com.bl.locker2019.activity.badge;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.valtalia.library.base.RxBaseLazyFragment;

public class ImgFragment extends RxBaseLazyFragment {
    /**
     * Default set, kept only when the "position" argument matches none of the cases 0 to 4 in
     * initImage.
     */
    private int[] mImages = {R.mipmap.ic_people_1, R.mipmap.ic_people_2,
            R.mipmap.ic_people_3, R.mipmap.ic_people_4, R.mipmap.ic_people_5,
            R.mipmap.ic_people_6, R.mipmap.ic_people_7, R.mipmap.ic_people_8,
            R.mipmap.ic_people_9, R.mipmap.ic_people_10};
    private ImgAdapter mImgAdapter;
    @BindView(R.id.recycler_img)
    RecyclerView recyclerImg;

    @Override
    public void finishCreateView(Bundle state) {
        // Must run before the adapter is built, because the adapter receives the mImages reference
        // and a later reassignment would not reach it.
        initImage();
        mImgAdapter = new ImgAdapter(getContext(), mImages);
        // Two columns, so for example the nine work cards fill five rows, with the last row
        // holding a single image.
        recyclerImg.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerImg.setHasFixedSize(true);
        recyclerImg.setAdapter(mImgAdapter);
        mImgAdapter.setOnItemClickListener(new ImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The argument is read again on every tap. For example, with position 1, tapping
                // index 3 opens WorkCardDetailActivity with ic_work_card4. In the final branch the
                // host activity must be an ImageActivity, or the cast throws.
                if (getArguments().getInt("position") == 0) {
                    BadgeListDetailActivity.start(getContext(), mImages[position]);
                } else if (getArguments().getInt("position") == 1) {
                    WorkCardDetailActivity.start(getContext(), mImages[position]);

                } else {
                    ((ImageActivity) getActivity()).setSelectImg(mImages[position]);
                    // Full-size bitmap stored in a static field that SaveBadgeActivity.initViews
                    // later reads for its preview.
                    BadgeActivity.selectBg = BitmapFactory.decodeResource(getResources(), mImages[position]);
                    // Shows the model dialog on the current activity rather than opening the
                    // SaveBadgeActivity screen.
                    SaveBadgeActivity.start(getActivity());
                }


            }
        });
    }




    private void initImage() {
        // getInt returns 0 when the key is absent, so a bundle without "position" gets the badge
        // list.
        int position = getArguments().getInt("position");
        switch (position) {
            case 0:
                mImages = new int[]{R.mipmap.ic_badge_list1, R.mipmap.ic_badge_list2,
                        R.mipmap.ic_badge_list3, R.mipmap.ic_badge_list4, R.mipmap.ic_badge_list5,
                        R.mipmap.ic_badge_list6, R.mipmap.ic_badge_list7};
                break;
            case 1:
                mImages = new int[]{R.mipmap.ic_work_card1, R.mipmap.ic_work_card2,
                        R.mipmap.ic_work_card3, R.mipmap.ic_work_card4, R.mipmap.ic_work_card5,
                        R.mipmap.ic_work_card6, R.mipmap.ic_work_card7, R.mipmap.ic_work_card8,
                        R.mipmap.ic_work_card9};
                break;
            case 2:
                mImages = new int[]{R.mipmap.ic_art_1, R.mipmap.ic_art_2,
                        R.mipmap.ic_art_3, R.mipmap.ic_art_4, R.mipmap.ic_art_5,
                        R.mipmap.ic_art_6, R.mipmap.ic_art_7, R.mipmap.ic_art_8,
                        R.mipmap.ic_art_9, R.mipmap.ic_art_10};
                break;
            case 3:
                mImages = new int[]{R.mipmap.ic_people_1, R.mipmap.ic_people_2,
                        R.mipmap.ic_people_3, R.mipmap.ic_people_4,
                        R.mipmap.ic_people_5,
                        R.mipmap.ic_people_6, R.mipmap.ic_people_7, R.mipmap.ic_people_8,
                        R.mipmap.ic_people_9, R.mipmap.ic_people_10};
                break;
            case 4:
                mImages = new int[]{R.mipmap.ic_poetry_1, R.mipmap.ic_poetry_2,
                        R.mipmap.ic_poetry_3, R.mipmap.ic_poetry_4, R.mipmap.ic_poetry_5,
                        R.mipmap.ic_poetry_6, R.mipmap.ic_poetry_7, R.mipmap.ic_poetry_8,
                        R.mipmap.ic_poetry_9};
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        // The layout must contain recycler_img, or the binding throws.
        return R.layout.fragment_img2;
    }
}
