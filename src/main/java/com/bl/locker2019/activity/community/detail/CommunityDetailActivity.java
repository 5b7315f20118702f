/*
 * Shows one community post passed in through the intent and lets the user follow or unfollow it.
 * start packs the post under the "data" key, and initViews reads it back, fills the text views,
 * avatar and nine-image grid, and wires the grid and follow taps. A follow tap calls
 * circleKeep(String, boolean), which sends the request through CommunityModel. Only on success
 * does it call circleKeep() to flip the local keep flag, count and icon, so a failure leaves the
 * local state as it was.
 */
package com.bl.locker2019.activity.community.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.community.CommunityBean;
import com.bl.locker2019.activity.community.CommunityModel;
import com.bl.locker2019.activity.community.img.ImageListShowActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.view.ninegrid.NineGridImageLayout;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.utils.StatusBarCompat;
import com.valtalia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class CommunityDetailActivity extends BaseActivity {
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.nineGridLayout)
    NineGridImageLayout mNineGridImageLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    /**
     * Post being shown. initViews reads it from the intent, and circleKeep() changes its keep
     * fields in place, so it must be set before any tap can run.
     */
    private CommunityBean mCommunityBean;
    private String[] mImgPaths = {};
    /**
     * Icon for the not-followed state (keep 0). mDrawable1 below is the followed icon, used for
     * any other keep value.
     */
    private Drawable mDrawable;
    private Drawable mDrawable1;


    /**
     * The key "data" must match the one initViews reads with getSerializableExtra.
     */
    public static void start(Context context, CommunityBean communityBean) {
        Intent starter = new Intent(context, CommunityDetailActivity.class);
        starter.putExtra("data", communityBean);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarCompat.compat(this, Color.parseColor("#F8F8F8"));
        // Without the extra, mCommunityBean is null and the calls below throw a
        // NullPointerException.
        mCommunityBean = (CommunityBean) getIntent().getSerializableExtra("data");
        setToolBarInfo("动态详情", true);

        tvContent.setText(mCommunityBean.getContent());
        tvTitle.setText(mCommunityBean.getTitle());
        tvTag.setText(mCommunityBean.getTopic());
        tvUserName.setText(mCommunityBean.getNickName());
        GlideUtils.loadAdapterCircle(this, mCommunityBean.getPicUrl(), ivUserIcon);
        mImgPaths = mCommunityBean.getImagePath().split(",");
        // A comma-joined path such as "a.jpg,b.jpg" yields a two-item url list for the grid.
        mNineGridImageLayout.setUrlList(Arrays.asList(mCommunityBean.getImagePath().split(",")));
        mNineGridImageLayout.setOnImgClickListener((imageView, position, url) -> {
            // Opens the full-screen viewer on the same url list, starting at the tapped position.
            ImageListShowActivity.start(this,
                    new ArrayList<>(Arrays.asList(mCommunityBean.getImagePath().split(","))), position);
        });
        // Toggles the follow state: follows when not yet followed, otherwise unfollows
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the post came with a keepId, that id is sent; otherwise the post id is.
                // isAdd is true for any keep other than 1, so keep 0 sends a follow and keep 1 an
                // unfollow.
                if (mCommunityBean.getKeepId() == null) {
                    circleKeep(mCommunityBean.getId() + "", mCommunityBean.getKeep() != 1);
                } else {
                    circleKeep(mCommunityBean.getKeepId() + "", mCommunityBean.getKeep() != 1);
                }
            }
        });

        tvFollow.setText(mCommunityBean.getKeepCount() + "");
        mDrawable = getDrawable(R.mipmap.ic_follow_n);
        // setCompoundDrawables draws with the drawable's bounds, so each icon is sized to its
        // minimum size here. Without bounds it would draw at zero size.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        mDrawable1 = getDrawable(R.mipmap.ic_follow_s);
        mDrawable1.setBounds(0, 0, mDrawable1.getMinimumWidth(), mDrawable1.getMinimumHeight());
        tvFollow.setCompoundDrawables(mCommunityBean.getKeep() == 0 ? mDrawable : mDrawable1, null, null, null);
    }

    /**
     * Sends the follow (isAdd true) or unfollow request for the current user id from App. The
     * success toast text also depends on isAdd.
     */
    public void circleKeep(String keepId, boolean isAdd) {
        CommunityModel.circleKeep(App.getInstance().getUserBean().getId(), keepId, isAdd).subscribe(new BaseSubscriber(this) {
            @Override
            public void onSuccess(String result) {
                // Local state flips only after the server accepts, so the count and icon stay in
                // step with the server.
                CommunityDetailActivity.this.circleKeep();
                ToastUtils.show(isAdd ? getString(R.string.follow_success) : getString(R.string.cancel_success));
            }

            @Override
            public void onFail(String errorCode, String result) {
                // Shows the server message. No local field changes, so the next tap sends the same
                // request again.
                ToastUtils.show(result);
            }
        });
    }

    /**
     * Flips local follow state after a successful request. Keep 0 with count 5 becomes keep 1 with
     * count 6, and keep 1 with count 6 goes back to 0 and 5. The keepId the post came with is
     * spent then, so later taps send the post id.
     */
    public void circleKeep() {
        mCommunityBean.setKeepId(null);
        int keepCount = mCommunityBean.getKeepCount();
        int keep = mCommunityBean.getKeep();
        mCommunityBean.setKeepCount(keep != 1 ? keepCount + 1 : keepCount - 1);
        mCommunityBean.setKeep(mCommunityBean.getKeep() == 1 ? 0 : 1);
        tvFollow.setText("" + mCommunityBean.getKeepCount());
        tvFollow.setCompoundDrawables(mCommunityBean.getKeep() == 0 ? mDrawable : mDrawable1, null, null, null);
    }
}
