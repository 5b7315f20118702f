/*
 * Lets the user file a feedback report: choose a problem type from a list the server supplies,
 * type the details, attach up to three photos and submit. Tapping the type field asks the
 * presenter for the list, which comes back in getErrorType and sets selectType. The photo slots
 * open an album picker whose result arrives in onActivityResult and is drawn by initImg. With no
 * photos the report goes out at once; otherwise each photo is uploaded through the presenter, each
 * returned path reaches setPath, and setPath sends the report once it holds as many paths as there
 * are photos. mPhotos, imagePaths and selectType are the state these steps share.
 */
package com.bl.locker2019.activity.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.utils.GlideUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.DialogLoading;
import com.valtalia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(FeedBackPresenter.class)
public class FeedBackActivity extends BaseActivity<FeedBackPresenter> {
    @BindView(R.id.et_feedback_type)
    EditText mEtFeedbackType;
    @BindView(R.id.et_feedback_content)
    EditText mEtFeedbackContent;
    @BindView(R.id.btn_enter)
    Button mBtnEnter;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv_more)
    TextView tv_more;
    /**
     * Three photo slots matched by index with mPhotos: slot i shows photo i, and the first slot
     * after the photos shows the add icon.
     */
    @BindViews({R.id.iv_img1, R.id.iv_img2, R.id.iv_img3})
    ImageView[] mImageViews;
    /**
     * One delete button per slot; initImg shows only the ones whose slot holds a photo, so the
     * index each delete removes is within mPhotos.
     */
    @BindViews({R.id.iv_delete1, R.id.iv_delete2, R.id.iv_delete3})
    ImageView[] mImageViewDeletes;
    /**
     * Comma-joined server paths returned by photo uploads, in the order the responses arrive. It
     * is reset whenever the album is reopened and before each submit's uploads.
     */
    private String imagePaths = "";
    /**
     * Index into mErrorTypeBeans of the chosen problem type, or -1 while none is chosen; submit
     * refuses to run until it is 0 or more.
     */
    private int selectType = -1;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setToolBarInfo(getString(R.string.feedback), true);
        // Enables submit once text arrives after a type has been chosen. The watcher only ever
        // turns the button on, and the submit case checks both conditions again anyway.
        mEtFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (selectType >= 0 && !mEtFeedbackContent.getText().toString().isEmpty()) {
                    mBtnEnter.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The contact link shows the same string that showEnterClose uses as its confirm label.
        tv_more.setText(getString(R.string.connect_feed_back1));

    }

    /**
     * Problem types from the last server reply. getErrorType replaces the whole list, and
     * selectType is an index into whatever list is held.
     */
    private ArrayList<ErrorTypeBean> mErrorTypeBeans = new ArrayList<>();

    @OnClick({R.id.iv_img1, R.id.iv_img2, R.id.iv_img3, R.id.iv_delete1, R.id.iv_delete2, R.id.iv_delete3, R.id.et_feedback_type, R.id.btn_enter, R.id.tv_more})
    public void onClick(View view) {
        // Split before the switch but read only by the delete cases. An empty imagePaths splits
        // into a single empty string, so the length checks below skip removal for the second and
        // third slots.
        String[] strings = imagePaths.split(",");
        switch (view.getId()) {
            case R.id.et_feedback_type:
                // The list comes back asynchronously in getErrorType, which then opens the
                // chooser.
                getPresenter().getErrorType();
                break;
            case R.id.btn_enter:
                if (selectType <= -1) {
                    ToastUtils.show("请选择问题类型");
                    break;
                }
                if (mEtFeedbackContent.getText().toString().isEmpty()) {
                    ToastUtils.show("请填写问题详情");
                    break;
                }
                // Made not cancelable so the user cannot back out while requests run; the
                // presenter's failure callbacks call dismissProgressDialog.
                loadDialog = new DialogLoading();
                loadDialog.setDialogLabel(getString(R.string.is_submitting));
                loadDialog.setCancelable(false);
                loadDialog.show(getSupportFragmentManager(), "loadding");
                if (mPhotos.isEmpty()) {
                    // Nothing to upload, so the report is sent now with imagePaths as it stands;
                    // the detail text goes in as the third argument.
                    getPresenter().feedback(App.getInstance().getUserBean().getId(), mErrorTypeBeans.get(selectType).getDictCode(), mEtFeedbackContent.getText().toString(), imagePaths);
                } else {
                    // feedback is submitted from setPath once all uploads have returned
                    imagePaths = "";
                    // One upload per photo, all started together. With three photos, the third
                    // reply to reach setPath is the one that sends the report.
                    for (int i = 0; i < mPhotos.size(); i++) {
                        getPresenter().updatePic(mPhotos.get(i).path);
                    }
                }
                break;
            case R.id.iv_delete1:
                // When more photos follow, the first path goes with its trailing comma, e.g. "a,b"
                // becomes "b"; with a single photo the lone path is removed.
                if (mPhotos.size() > 1) {
                    imagePaths = imagePaths.replace(strings[0] + ",", "");
                } else {
                    imagePaths = imagePaths.replace(strings[0], "");
                }
                // The size check above needs the count from before this removal, so the list
                // shrinks only now; initImg then moves later photos down one slot.
                mPhotos.remove(0);
                initImg();
                break;
            case R.id.iv_delete2:
                if (strings.length >= 2) {
                    // Removes the second path with its leading comma, e.g. "a,b,c" becomes "a,c".
                    imagePaths = imagePaths.replace("," + strings[1], "");
                }
                mPhotos.remove(1);
                initImg();
                break;
            case R.id.iv_delete3:
                if (strings.length >= 3) {
                    // Removes the third path the same way, e.g. "a,b,c" becomes "a,b".
                    imagePaths = imagePaths.replace("," + strings[2], "");
                }
                mPhotos.remove(2);
                initImg();
                break;
            case R.id.iv_img1:
            case R.id.iv_img2:
            case R.id.iv_img3:
                String[] per_photo;
                // Android 13 (API 33) and later need a different set of photo permissions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    per_photo = Config.permission33_photo;
                } else {
                    per_photo = Config.permission_photo;
                }
                if (checkPermissions(per_photo)) {
                    imagePaths = "";
                    // The picker opens with the current photos already selected and is capped at
                    // three to match the slots; onActivityResult checks for request code 1001.
                    EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                            .setFileProviderAuthority("com.bl.locker2019.provider")
                            .setSelectedPhotos(mPhotos)
                            .setCameraLocation(0)
                            .setCount(3)
                            .setPuzzleMenu(false)
                            .setCleanMenu(false)
                            .start(1001);
                } else {
                    // Without the permissions a hint dialog is shown first; confirming it opens
                    // the same picker.
                    EnterCloseDialogFragment enterCloseDialogFragment =
                            EnterCloseDialogFragment.newInstance(getString(R.string.permission_feedback_hint), getString(R.string.cancel), getString(R.string.confirm));
                    enterCloseDialogFragment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imagePaths = "";
                            EasyPhotos.createAlbum(FeedBackActivity.this, true, GlideEngine.getInstance())
                                    .setFileProviderAuthority("com.bl.locker2019.provider")
                                    .setSelectedPhotos(mPhotos)
                                    .setCameraLocation(0)
                                    .setCount(3)
                                    .setPuzzleMenu(false)
                                    .setCleanMenu(false)
                                    .start(1001);
                        }
                    });
                    enterCloseDialogFragment.show(getSupportFragmentManager(), "EnterCloseDialogFragment");
                }
                break;
            case R.id.tv_more:
                // Confirming opens the dialer with a fixed number filled in; ACTION_DIAL places no
                // call until the user does.
                showEnterClose(getString(R.string.connect_feed_back), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Uri uri = Uri.parse("tel:4000000000");
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    }
                }, false, "");

        }

    }

    /**
     * The chosen photos, at most three because of the picker cap. Photo i is drawn in slot i and
     * uploaded on submit.
     */
    private ArrayList<Photo> mPhotos = new ArrayList<>();

    /**
     * Shows a cancel/confirm dialog with content as its text. The confirm label is always
     * connect_feed_back1, and hasTwo is passed on to setClose.
     */
    public void showEnterClose(String content, View.OnClickListener onClickListener, boolean hasTwo, String sureButtonText) {
        EnterCloseDialogFragment enterCloseDialogFragment =
                EnterCloseDialogFragment.newInstance(content,
                        getString(R.string.cancel), getString(R.string.connect_feed_back1));
        enterCloseDialogFragment.setClose(hasTwo);
        enterCloseDialogFragment.setOnClickListener(onClickListener);
        enterCloseDialogFragment.show(getSupportFragmentManager(), "EnterCloseDialogFragment");

    }

    /**
     * Presenter callback with the parsed type list: it replaces the held list and opens the
     * chooser on it.
     */
    public void getErrorType(List<ErrorTypeBean> data) {
        mErrorTypeBeans.clear();
        mErrorTypeBeans.addAll(data);
        ErrorTypeDialog errorTypeDialog = ErrorTypeDialog.newInstance(mErrorTypeBeans);
        errorTypeDialog.setOnClickListener(new ErrorTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking a type stores its index, puts its label in the type field, and enables
                // submit if details have already been typed.
                selectType = position;
                mEtFeedbackType.setText(mErrorTypeBeans.get(position).getDictLabel());
                if (!mEtFeedbackContent.getText().toString().isEmpty()) {
                    mBtnEnter.setEnabled(true);
                }
            }
        });
        errorTypeDialog.show(getSupportFragmentManager(), "ErrorTypeDialog");
    }

    /**
     * Upload callback. It appends the returned server path and sends the report once there are at
     * least as many paths as photos. Example with two photos: the first reply "a" leaves
     * imagePaths as "a" (1 < 2, so it waits); the second reply "b" makes it "a,b" (2 >= 2), and
     * feedback goes out with "a,b".
     */
    public void setPath(String path) {
        if (imagePaths.isEmpty()) {
            imagePaths = path;
        } else {
            imagePaths = imagePaths + "," + path;
        }
        if (imagePaths.split(",").length >= mPhotos.size()) {
            getPresenter().feedback(App.getInstance().getUserBean().getId(), mErrorTypeBeans.get(selectType).getDictCode(), mEtFeedbackContent.getText().toString(), imagePaths);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled. The list under the library's result key
        // replaces mPhotos entirely, so photos deselected in the picker drop out.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    mPhotos.clear();
                    mPhotos.addAll(photos);
                    initImg();
                }
            }
        }
    }

    /**
     * Redraws the slots from mPhotos: photo i goes into slot i, the next slot shows the add icon,
     * later slots are hidden, deletes appear only over photos, and the counter shows n/3. Example
     * with two photos: slots 0 and 1 show photos, slot 2 shows the add icon, and the first two
     * deletes are visible.
     */
    public void initImg() {
        // With no photos, slot 0 goes back to the add icon, which replaces any photo it showed.
        if (mPhotos.size() == 0) {
            mImageViews[0].setImageResource(R.mipmap.ic_photo_add);
            mImageViews[1].setVisibility(View.GONE);
            mImageViews[2].setVisibility(View.GONE);
            mImageViewDeletes[0].setVisibility(View.GONE);
            mImageViewDeletes[1].setVisibility(View.GONE);
            mImageViewDeletes[2].setVisibility(View.GONE);
            tv4.setText("（0/3）");
            return;
        }
        // The size checks don't depend on i, so every pass sets the same visibility; only the
        // image load uses i.
        for (int i = 0; i < mPhotos.size(); i++) {
            if (mPhotos.size() == 1) {
                mImageViews[1].setImageResource(R.mipmap.ic_photo_add);
                mImageViews[1].setVisibility(View.VISIBLE);
                mImageViews[2].setVisibility(View.GONE);
                mImageViewDeletes[0].setVisibility(View.VISIBLE);
                mImageViewDeletes[1].setVisibility(View.GONE);
                mImageViewDeletes[2].setVisibility(View.GONE);
                tv4.setText("（1/3）");
            }
            if (mPhotos.size() == 2) {
                mImageViews[1].setVisibility(View.VISIBLE);
                mImageViews[2].setVisibility(View.VISIBLE);
                mImageViews[2].setImageResource(R.mipmap.ic_photo_add);

                mImageViewDeletes[0].setVisibility(View.VISIBLE);
                mImageViewDeletes[1].setVisibility(View.VISIBLE);
                mImageViewDeletes[2].setVisibility(View.GONE);
                tv4.setText("（2/3）");
            }
            if (mPhotos.size() == 3) {
                mImageViews[1].setVisibility(View.VISIBLE);
                mImageViews[2].setVisibility(View.VISIBLE);
                mImageViewDeletes[0].setVisibility(View.VISIBLE);
                mImageViewDeletes[1].setVisibility(View.VISIBLE);
                mImageViewDeletes[2].setVisibility(View.VISIBLE);
                tv4.setText("（3/3）");
            }
            GlideUtils.loadImg(this, mImageViews[i], mPhotos.get(i).path);
        }
    }
}
