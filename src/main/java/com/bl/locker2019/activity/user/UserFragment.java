/*
 * Shows the signed-in user's profile header and the order and favourite counts, and routes taps on
 * its entries to other screens, to the presenter's guide request or to a logout confirmation.
 * lazyLoad starts two presenter requests for the counts. updateOrderSize and setList write numbers
 * into the two count views. The header is filled in onResume from App's user, so edits made on
 * another screen appear on return.
 */
package com.bl.locker2019.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.activity.user.collection.CollectionActivity;
import com.bl.locker2019.activity.user.info.UserInfoActivity;
import com.bl.locker2019.activity.user.myorder.MyOrderActivity;
import com.bl.locker2019.activity.user.set.SettingActivity;
import com.bl.locker2019.activity.user.set.SettingPresenter;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.ShopBean;
import com.bl.locker2019.bean.UserBean;
import com.bl.locker2019.utils.GlideUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.base.RxBaseLazyFragment;
import com.valtalia.library.mvp.RequiresPresenter;

import java.util.List;

/**
 * Mine page: the stored user's avatar, nickname and signature (→ profile), the order and favourite
 * counts with their screens, the help video, settings, and logout, which asks first.
 */
@RequiresPresenter(SettingPresenter.class)
public class UserFragment extends RxBaseLazyFragment<SettingPresenter> {

    /**
     * These views are assigned by UserFragment_ViewBinding and set back to null by its unbind, so
     * setList and updateOrderSize would throw if called after that.
     */
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_collection_count)
    TextView tvCollectionCount;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // The counts are read again each time the page is shown.
        isRefreshAlways(true);
    }

    @Override
    protected void lazyLoad() {
        // All orders (status -1), page 0, up to 1000.
        getPresenter().getList(0, 1000, -1);
        // Same paging as the order request, with no status argument.
        getPresenter().commodityKeepList(0, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Name, signature and avatar may have been changed in UserInfoActivity.
        UserBean userBean = App.getInstance().getUserBean();
        // Skipped when no user is stored, which leaves the previous texts and image in place.
        if (userBean != null) {
            tvUserName.setText(userBean.getNickName());
            tvSignature.setText(userBean.getUserDesc());
            GlideUtils.loadAdapterCircle(getContext(), userBean.getPicUrl(), ivUserIcon);
        }
    }

    public void setList(List<ShopBean> list) {
        // Only the size is used; a null list would throw here.
        tvCollectionCount.setText(String.valueOf(list.size()));
    }

    public void updateOrderSize(int size) {
        tvOrderCount.setText(String.valueOf(size));
    }

    @OnClick({R.id.ll_user_head, R.id.ll_order, R.id.ll_collection, R.id.ll_help, R.id.ll_setting,
            R.id.btn_logout})
    void onClick(View view) {
        // Each case is one of the ids listed in @OnClick; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.ll_user_head:
                UserInfoActivity.startActivity(getActivity(), App.getInstance().getUserBean().getPicUrl());
                break;
            case R.id.ll_order:
                IntentUtils.startActivity(getActivity(), MyOrderActivity.class);
                break;
            case R.id.ll_collection:
                IntentUtils.startActivity(getActivity(), CollectionActivity.class);
                break;
            case R.id.ll_help:
                // The help entry opens nothing in this class; it only starts the presenter's
                // getPhoneGuide request.
                getPresenter().getPhoneGuide();
                break;
            case R.id.ll_setting:
                IntentUtils.startActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.btn_logout:
                // Logout does not happen at once; the dialog is built with the confirmation text
                // and the cancel and confirm labels.
                EnterCloseDialogFragment fragment = EnterCloseDialogFragment.newInstance(getString(R.string.logout_confirm),
                        getString(R.string.cancel),
                        getString(R.string.confirm));
                // upCid on the presenter is the only logout step started from this class, and only
                // through this listener.
                fragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().upCid();
                    }
                });
                // Uses the child fragment manager, so the dialog belongs to this fragment rather
                // than to the activity.
                fragment.show(getChildFragmentManager(), "EnterCloseDialogFragment");
                break;
        }
    }
}
