/*
 * Shows a friend's profile header and two tabs of locks, authorised and unauthorised, each an
 * instance of FriendInfoFragment configured through its argument bundle. The friend and an
 * optional avatar bitmap arrive in the launch intent. The header shows a masked account and the
 * remark, or the nickname when no remark is set. Buttons open the remark editor, a message screen
 * or the lock authorisation list, and deleting asks for confirmation first. Remark edits and
 * deletion go through FriendInfoPresenter, which calls back onRemarkSuccess or finishes the
 * activity.
 */
package com.bl.locker2019.activity.friend.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.friend.auth.FriendAuthListActivity;
import com.bl.locker2019.activity.friend.send.SendMessageActivity;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.activity.user.info.EditNameActivity;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.FriendBean;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.google.android.material.tabs.TabLayout;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.StatusBarCompat;

@RequiresPresenter(FriendInfoPresenter.class)
public class FriendInfoActivity extends BaseActivity<FriendInfoPresenter> {

    /**
     * Request code matched in onActivityResult; only results carrying it are treated as a new
     * remark.
     */
    static final int RESULT_EDIT_NAME = 2022;

    @BindView(R.id.img_user_head)
    ImageView img_user_head;
    @BindView(R.id.txt_nick_name)
    TextView txt_nick_name;
    @BindView(R.id.txt_account)
    TextView txt_account;
    @BindView(R.id.txt_remark)
    TextView txt_remark;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    ViewPageAdapter viewPageFragmentAdapter;
    FriendBean friend;
    Bitmap bitmap;

    /**
     * Packs the friend as Serializable and the avatar as Parcelable under the keys that initViews
     * reads back. bitmap may be null, and then the layout's own image stays.
     */
    public static void startActivity(Activity activity, FriendBean friendBean, Bitmap bitmap) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("friend", friendBean);
        bundle.putParcelable("bitmap", bitmap);
        IntentUtils.startActivity(activity, FriendInfoActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_info_headr;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Must run before initWidget and the tab bundles, which all dereference friend.
        friend = (FriendBean) getIntent().getSerializableExtra("friend");
        bitmap = (Bitmap) getIntent().getParcelableExtra("bitmap");
        initWidget();

        viewPageFragmentAdapter = new ViewPageAdapter(getSupportFragmentManager(), viewPager);

        Bundle authBundle = new Bundle();
        authBundle.putInt("pId", friend.getId());
        authBundle.putString("name", friend.getNickName());
        authBundle.putInt("select", 3);

        Bundle successAuthBundle = new Bundle();
        successAuthBundle.putInt("pId", friend.getId());
        successAuthBundle.putString("name", friend.getNickName());
        // select 1 makes the fragment list only locks with isAuth 1; the unauthorised tab below
        // uses 0 for locks with isAuth 0.
        successAuthBundle.putInt("select", 1);

        Bundle notAuthBundle = new Bundle();
        notAuthBundle.putInt("pId", friend.getId());
        notAuthBundle.putInt("select", 0);
        notAuthBundle.putString("name", friend.getNickName());

        // Tab order fixes the pager positions: authorised first, unauthorised second.
        viewPageFragmentAdapter.addTab(getString(R.string.authorized), "FriendInfoFragment2", FriendInfoFragment.class, successAuthBundle);
        viewPageFragmentAdapter.addTab(getString(R.string.unauthorized), "FriendInfoFragment3", FriendInfoFragment.class, notAuthBundle);
        viewPager.setAdapter(viewPageFragmentAdapter);
        mTabLayout.setupWithViewPager(viewPager);
        StatusBarCompat.compat(this, 0);

    }

    private void initWidget() {
        setToolBarInfo("", true);
        if (bitmap != null) {
            img_user_head.setImageBitmap(bitmap);
        }
        // Masks the middle of the account, so 13812345678 shows as 138****5678. The id must have
        // at least 11 characters or substring throws.
        txt_account.setText(friend.getUserId().substring(0, 3) + "****" + friend.getUserId().substring(7, 11));
        txt_nick_name.setText(TextUtils.isEmpty(friend.getRemark()) ? friend.getNickName() : friend.getRemark());
    }

    /**
     * 删除好友
     */
    @OnClick({R.id.tv_more, R.id.tv_delete})
    void unfriend() {
        // The delete request is sent only from the dialog's listener, so nothing goes to the
        // server until the user confirms. The message names the friend by remark, falling back to
        // the nickname.
        showEnterClose(getString(R.string.friend_confirm, TextUtils.isEmpty(friend.getRemark()) ? friend.getNickName() : friend.getRemark()), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FriendInfoActivity.this.getPresenter().deleteFriend(friend.getId());
            }
        }, false);
    }

    public void showEnterClose(String msg, View.OnClickListener onClickListener, boolean isClose) {
        EnterCloseDialogFragment dialogFragment = EnterCloseDialogFragment.newInstance(msg, getString(R.string.cancel), getString(R.string.confirm));
        dialogFragment.setClose(isClose);
        dialogFragment.setOnClickListener(onClickListener);
        dialogFragment.show(getSupportFragmentManager(), "EnterCloseDialogFragment");
    }

    /**
     * 修改备注
     */
    private void resetNameDialog() {

        // A null or empty remark is passed as an empty string so that the editor opens blank.
        EditNameActivity.start(this, TextUtils.isEmpty(friend.getRemark()) ? "" : friend.getRemark(), getString(R.string.modify_note), getString(R.string.remark));

    }

    @OnClick({R.id.btn_remark_update, R.id.btn_message_send, R.id.btn_auth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_remark_update:
                resetNameDialog();
                break;
            case R.id.btn_message_send:
                SendMessageActivity.startActivity(this, friend.getId(), friend.getChinese(), friend.getPicUrl());
                break;
            case R.id.btn_auth:
                // Gives the authorisation list the same pId and name keys that the tab fragments
                // receive.
                Bundle bundle = new Bundle();
                bundle.putInt("pId", friend.getId());
                bundle.putString("name", friend.getNickName());
                IntentUtils.startActivity(this, FriendAuthListActivity.class, bundle);
                break;
        }
    }

    /**
     * 修改备注成功
     */
    public void onRemarkSuccess(String name) {
        // Called by the presenter only after the server accepts the edit, so the stored remark and
        // the header never show an unsaved name. An empty name falls back to the nickname.
        friend.setRemark(name);
        txt_nick_name.setText(TextUtils.isEmpty(friend.getRemark()) ? friend.getNickName() : friend.getRemark());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits return here without a server call.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_EDIT_NAME) {
                // The new remark is read from the name extra and saved through the presenter,
                // which updates the header on success.
                String newName = data.getStringExtra("name");
                getPresenter().resetName(friend.getId(), newName);
            }
        }
    }
}
