/*
 * Shows and edits the current user's profile. The avatar comes from the "url" extra, and the
 * nickname and signature come from App's user bean. A nickname edit goes through EditNameActivity
 * and returns as request code 2022. A signature edit uses an inline AlertView. Both end in
 * presenter.modify, with the unchanged field taken from its current text. For the avatar, the
 * screen checks photo permissions, using a separate set on Android 13 and later, then opens
 * UserInfoDialog or asks for permission. Picked or captured images return as request codes 9 and
 * 1414 and are passed as files to presenter.getToken. The presenter later reports back through
 * onRemarkSuccess and onUpdateImageSuccess.
 */
package com.bl.locker2019.activity.user.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.utils.GlideUtils;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.ImageUtils;
import com.fitsleep.sunshinelibrary.utils.KeyboardUtils;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.umeng.analytics.MobclickAgent;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * 用户信息选择
 */

@RequiresPresenter(UserInfoPresenter.class)
public class UserInfoActivity extends BaseActivity<UserInfoPresenter> {

    @BindView(R.id.img_user_head)
    ImageView img_user_head;
    @BindView(R.id.txt_nick_name)
    TextView txt_nick_name;
    @BindView(R.id.txt_signature)
    TextView txt_signature;

    /**
     * The last decoded image. Its null check is the only gate on whether an upload starts.
     */
    Bitmap newBitmap;
    /**
     * The file handed to the upload when it comes from the gallery or from a camera result that
     * carries data.
     */
    File photoFile = null;
    /**
     * Starts as the "url" extra and is replaced when an avatar upload succeeds.
     */
    String headUrl;

    public static void startActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        Bundle bundle = new Bundle();
        // Putting the value in a Bundle through putExtras still makes it readable with
        // getStringExtra("url") in initViews.
        bundle.putString("url", url);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setToolBarInfo(getString(R.string.personal_information), true);
        headUrl = getIntent().getStringExtra("url");
        initWidget();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info_headr;
    }

    private void initWidget() {
        // When no url was passed, the image view keeps whatever its layout sets.
        if (!TextUtils.isEmpty(headUrl)) {
            GlideUtils.loadAdapterCircle(this, headUrl, img_user_head);
        }
        txt_nick_name.setText(App.getInstance().getUserBean().getNickName());
        txt_signature.setText(App.getInstance().getUserBean().getUserDesc());
    }

    /**
     * 重设名称
     */
    private void resetNameDialog() {
        // Passes the nickname currently shown. The edited value returns in onActivityResult under
        // request code 2022.
        EditNameActivity.start(UserInfoActivity.this, txt_nick_name.getText().toString());
    }

    private void resetSignatureDialog() {
        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
        final EditText etName = (EditText) extView.findViewById(R.id.etName);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final AlertView mAlertViewExt = new AlertView(getString(R.string.re_signature), null, getString(R.string.cancel), null,
                new String[]{getString(R.string.confirm)},
                this, AlertView.Style.Alert, new OnItemClickListener() {
            // Only position 0 submits. The keyboard is hidden first for every button.
            public void onItemClick(Object o, int position) {
                KeyboardUtils.hideSoftInput(UserInfoActivity.this);
                //edittext隐藏键盘
                if (position == 0) {
                    // The trimmed signature is sent together with the nickname currently shown and
                    // a null id card, so the modify call does not change the nickname.
                    String name = etName.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.show(UserInfoActivity.this.getString(R.string.remark_name_too_short));
                        return;
                    }
                    //提交修改简介
                    getPresenter().modify(
                            UserInfoActivity.this.txt_nick_name.getText().toString(),
                            name,
                            null);
                }
            }
        });

        // When the soft keyboard is active and the field gains focus, the dialog is lifted by a
        // bottom margin of 120. Otherwise the margin is reset to 0.
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean show = imm.isActive();
                mAlertViewExt.setMarginBottom(show && hasFocus ? 120 : 0);
                System.out.println(show);
            }
        });
        etName.setHint(UserInfoActivity.this.getString(R.string.signature_input));
        mAlertViewExt.addExtView(extView);
        mAlertViewExt.show();
    }

    @OnClick({R.id.btn_clear_account, R.id.btn_logout, R.id.ll_head, R.id.ll_nickname, R.id.ll_signature})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_nickname:
                // 昵称 / 用户名
                resetNameDialog();
                break;
            case R.id.ll_signature:
                // 签名 / 简介
                resetSignatureDialog();
                break;
            // The permission set depends on the SDK level. With permission the picker dialog
            // opens; otherwise a confirm dialog explains why and then requests the same set.
            case R.id.ll_head:
                // 头像设置
                if (checkPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Config.permission33_photo : Config.permission_photo)) {//检查Android 13是否开启存储权限
                    UserInfoDialog fragment = UserInfoDialog.newInstance();
                    fragment.show(getSupportFragmentManager(), "UserInfoDialog");
                } else {
                    EnterCloseDialogFragment fragment = EnterCloseDialogFragment.newInstance(getString(R.string.permission_avatar_hint),
                            getString(R.string.cancel),
                            getString(R.string.confirm));
                    fragment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request code 100 is not checked later, because permissionSuccess
                            // re-checks the permissions itself.
                            requestPermission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Config.permission33_photo : Config.permission_photo, 100);
                        }
                    });
                    fragment.show(getSupportFragmentManager(), "EnterCloseDialogFragment");
                }
                break;
            // Logout confirms first. It then calls upCid and signs the profile out of the
            // analytics agent.
            case R.id.btn_logout:
                EnterCloseDialogFragment fragment1 = EnterCloseDialogFragment.newInstance(getString(R.string.logout_confirm),
                        getString(R.string.cancel),
                        getString(R.string.confirm));
                fragment1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().upCid();
                        MobclickAgent.onProfileSignOff();
                    }
                });
                fragment1.show(getSupportFragmentManager(), "EnterCloseDialogFragment1");
                break;
            // Account deletion confirms first. It then calls upCid and shows a toast saying the
            // request was submitted.
            case R.id.btn_clear_account:
                EnterCloseDialogFragment fragment = EnterCloseDialogFragment.newInstance(getString(R.string.destroy_account),
                        getString(R.string.cancel),
                        getString(R.string.confirm));
                fragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().upCid();
                        ToastUtils.show("已提交注销申请");
                    }
                });
                fragment.show(getSupportFragmentManager(), "EnterCloseDialogFragment");
                break;
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        // Shows the picker only if the permissions now check as granted, because a partial grant
        // could still end here.
        super.permissionSuccess(requestCode);
        //检查权限开启
        if (checkPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Config.permission33_photo : Config.permission_photo)) {//检查Android 13是否开启存储权限
            UserInfoDialog fragment = UserInfoDialog.newInstance();
            fragment.show(getSupportFragmentManager(), "UserInfoDialog");
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        ToastUtils.show(getString(R.string.refuse_camera_permission_tips));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so each case below can assume the user
        // completed the action.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Gallery result. The URI is resolved to a file, decoded and rotated by the
                // image's stored rotation degree, and uploaded only if decoding gave a bitmap.
                case 9://从相册返回的数据
                    if (data == null) {
                        return;
                    }
                    //得到图片的全路径
                    photoFile = ImageUtils.getFileFromMediaUri(this, data.getData());
                    try {
                        newBitmap = ImageUtils.rotateBitmap(ImageUtils.getBitmapFormUri(this, Uri.fromFile(photoFile)), ImageUtils.getRotateDegree(photoFile.getAbsolutePath()));
                        if (newBitmap == null) {
                            return;
                        }
                        getPresenter().getToken(photoFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                // Camera result. If the intent carries data, it is handled like the gallery case
                // but without the null-bitmap check.
                case 1414://调用相机拍照
                    if (data != null) {
                        photoFile = ImageUtils.getFileFromMediaUri(this, data.getData());
                        try {
                            newBitmap = ImageUtils.rotateBitmap(ImageUtils.getBitmapFormUri(this, Uri.fromFile(photoFile)), ImageUtils.getRotateDegree(photoFile.getAbsolutePath()));
                            getPresenter().getToken(photoFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (null != DialogUtils.imageUri) {
                        final Uri uri = DialogUtils.imageUri;
                        try {
                            newBitmap = ImageUtils.getBitmapFormUri(this, uri);
                            if (newBitmap == null) {
                                return;
                            }
                            getPresenter().getToken(DialogUtils.newFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                            newBitmap = null;
                        }
                    }
                    break;
                // Result from EditNameActivity. The new name goes to modify together with the
                // signature currently shown.
                case 2022:
                    getPresenter().modify(
                            data.getStringExtra("name"),
                            txt_signature.getText().toString(),
                            null);
                    break;
            }
        }
    }

    /**
     * Forwards the uploaded image's full URL to the presenter so that it can be saved as the
     * avatar.
     */
    public void upImage(String completeUrl) {
        getPresenter().upImageUrl(completeUrl);
    }


    /**
     * 备注修改成功
     */
    public void onRemarkSuccess(String nickName, String userDesc) {
        // Updates both the shared user bean and the two labels, so this screen and later readers
        // of App agree.
        App.getInstance().getUserBean().setNickName(nickName);
        App.getInstance().getUserBean().setUserDesc(userDesc);
        txt_nick_name.setText(nickName);
        txt_signature.setText(userDesc);
    }

    /**
     * 更新成功后，刷新头像
     */
    public void onUpdateImageSuccess(String completeUrl) {
        // headUrl is always overwritten, but a null URL leaves the avatar image as it was.
        headUrl = completeUrl;
        if (completeUrl != null) {
            GlideUtils.loadAdapterCircle(this, completeUrl, img_user_head);
        }
    }

}
