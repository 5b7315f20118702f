/*
 * Lets the user pick and crop a photo, turns it into several e-paper renderings sized for the
 * product named in the launching intent, and returns the one chosen. The crop is launched from
 * permissionSuccess or the third menu button, with a size chosen by product. onActivityResult
 * stores the cropped image as App's source bitmap and passes it to formatBitmap, which clears and
 * refills App's shared bitmap list that the adapter shows. The first menu button opens a slider
 * dialog whose seek bars rerun formatBitmap on a filtered copy of that source bitmap. Tapping a
 * list item sets selectBitmap and App's red and card flags, and the save button hands selectBitmap
 * to App and finishes with RESULT_OK.
 */
package com.bl.locker2019.activity.lock;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.adapter.ImageListAdapter;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.BitmapBean;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.utils.EPaperPicture;
import com.bl.locker2019.utils.SpacesItemDecoration;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.ConvertUtils;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.ImageUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.valtalia.library.utils.ToastUtils;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubfilter;

import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/**
 * 相册设置
 */
public class PhotoActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.rdo_img_menu_1)
    TextView rdoImgMenu1;
    @BindView(R.id.rdo_img_menu_2)
    TextView rdoImgMenu2;
    @BindView(R.id.rdo_img_menu_3)
    TextView rdoImgMenu3;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Matched by substring against model markers such as "TN-R-7.5" to choose the crop size, the
     * output size and which renderings are built; set once in initViews.
     */
    private String productName;
    /**
     * Only tested for "aniot", which moves a TN-R-7.5 product from 800x480 to 640x384.
     */
    private String protocol;

    //配置对话框
    private Dialog dialog;

    /**
     * Last output of the GPU grayscale, exposure and saturation chain, which is always the final
     * entry of the list.
     */
    private Bitmap modeBitmap;
    //中间临时bitmap
    private Bitmap tmpBitmap;
    /**
     * Created once in initViews with this activity as context and reused by every formatBitmap
     * call.
     */
    private GPUImage gpuImage;

    private ImageListAdapter adapter;

    private TextView seekText;
    private TextView seekTextDiff;

    /**
     * What the save button hands to App; it stays null until a list item is tapped.
     */
    private Bitmap selectBitmap;

    static {
        // The native library loaded here backs the photofilters Filter used in updateBitmap, so it
        // has to be loaded before any filter runs; the static initializer does it once, when the
        // class is loaded.
        System.loadLibrary("NativeImageProcessor");
    }

    public PhotoActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    public void initViews(Bundle saveInstanceState) {
        setToolBarInfo(getRsString(R.string.img), true);
        gpuImage = new GPUImage(this);

        // getExtras() is used directly, so the launching intent must carry extras. A missing key
        // falls back to an empty string, which matches no product marker and so picks the 250x128
        // default.
        productName = getIntent().getExtras().getString("productName", "");
        protocol = getIntent().getExtras().getString("protocol", "");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacesItemDecoration(ConvertUtils.dp2px(this, 5)));
        // The adapter is given the list that App holds, the same one formatBitmap clears and
        // refills, so the list's lifetime is tied to App, not to this activity.
        adapter = new ImageListAdapter(App.getInstance().getBitmapList());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object model, int position) {
                adapter.setSelectPosition(position);
                // For these two products formatBitmap puts red-black-white at index 2, after
                // black-white at 0 and grayscale at 1. Choosing it selects the unrendered source
                // bitmap and sets App's red flag; any other index clears that flag.
                if (productName.contains("TN-R-7.5") || productName.contains("TN-1.54")) {
                    if (position == 2) {
                        selectBitmap = App.getInstance().getSrcBitmap();
                        App.getInstance().setRed(true);
                        App.getInstance().setCard(false);
                    } else {
                        App.getInstance().setRed(false);
                        App.getInstance().setCard(false);
                        selectBitmap = App.getInstance().getBitmapList().get(position).getBitmap();
                    }
                } else {
                    selectBitmap = App.getInstance().getBitmapList().get(position).getBitmap();
                }
            }
        });
    }

    @Override
    public void permissionSuccess(int taskId) {
        super.permissionSuccess(taskId);
        // The crop only starts if the permission set for this API level is held, using the
        // separate set from TIRAMISU (Android 13) on.
        if (checkPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Config.permission33_photo : Config.permission_photo)) {
            // Branch order matters: an "aniot" TN-R-7.5 has to be caught here for 640x384 before
            // the plain TN-R-7.5 branch below takes it for 800x480. A fixed aspect ratio keeps the
            // crop frame in the panel's proportions, for example 296:128 for TN-2.9.
            if (productName.contains("TN-7.5") || (productName.contains("TN-R-7.5") && protocol.contains("aniot"))) {
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setFixAspectRatio(true)
                        .setRequestedSize(640, 384)
                        .setAspectRatio(640, 384)
                        .start(this);
            } else if (productName.contains("TN-R-7.5")) {
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setRequestedSize(800, 480)
                        .setFixAspectRatio(true)
                        .setAspectRatio(800, 480)
                        .start(this);
            } else if (productName.contains("TN-2.9")) {
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setFixAspectRatio(true)
                        .setRequestedSize(296, 128)
                        .setAspectRatio(296, 128)
                        .start(this);
            } else if (productName.contains("TN-1.54")) {
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setFixAspectRatio(true)
                        .setRequestedSize(200, 200)
                        .setAspectRatio(200, 200)
                        .start(this);
            } else {
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setFixAspectRatio(true)
                        .setRequestedSize(250, 128)
                        .setAspectRatio(250, 128)
                        .start(this);
            }
        }
    }

    @Override
    public void permissionFail(int taskId) {
        // A refused permission only produces a toast; nothing is launched and the activity stays
        // open.
        ToastUtils.show(getString(R.string.refuse_camera_permission_tips));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the current list is left as it is.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 9:
                    // A null intent is dropped before its uri is read.
                    if (null == data) return;
                    DialogUtils.cropPhoto(PhotoActivity.this, data.getData());
                    break;
                // 203 is the request code that CropImage.activity().start(this) uses. The crop is
                // stored as App's source bitmap before rendering because the sliders and the red
                // selection read it back from there.
                case 203:
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Uri resultUri = result.getUri();
                    try {
                        App.getInstance().setSrcBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri));
                        formatBitmap(App.getInstance().getSrcBitmap());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1414:
                    if (data != null) {
                        DialogUtils.cropPhoto(PhotoActivity.this, data.getData());
                    } else if (DialogUtils.imageUri != null) {
                        DialogUtils.cropPhoto(PhotoActivity.this, DialogUtils.imageUri);
                    }
                    break;
                case 1415:
                    try {
                        // Reads the file that DialogUtils.uritempFile points to, compresses it
                        // with ImageUtils and stores it as the source bitmap; any failure is only
                        // logged.
                        InputStream inputStream = getContentResolver().openInputStream(DialogUtils.uritempFile);
                        Bitmap originBitmap = BitmapFactory.decodeStream(inputStream);
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        originBitmap = ImageUtils.compressImage(originBitmap);
                        App.getInstance().setSrcBitmap(originBitmap);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This check sits outside the try, so if loading failed it renders whatever
                    // source bitmap App already held, and it skips rendering only when there is
                    // none.
                    if (App.getInstance().getSrcBitmap() != null) {
                        formatBitmap(App.getInstance().getSrcBitmap());
                    }
                    break;
            }
        }
    }

    /**
     * Latest renderings; each formatBitmap call overwrites them.
     */
    private Bitmap bmp_black_white,bmp_gray,redBMP;

    /**
     * Rebuilds App's list from bitmap in a fixed order: scale to the panel size, then black-white,
     * grayscale, an optional red-black-white and the GPU "module" image, so each index means the
     * same thing for a given product. If an exception occurs, it is logged and the list keeps only
     * the entries added before it, possibly none.
     */
    private void formatBitmap(Bitmap bitmap) {
        try {
            App.getInstance().getBitmapList().clear();
            Bitmap bitmap1 = null;
            // Uses the same product-to-size table as the crop launch. Scaling without filtering
            // keeps pixels unblended; for example, a 1000x600 crop becomes 800x480 for a plain
            // TN-R-7.5.
            if (productName.contains("TN-7.5") || (productName.contains("TN-R-7.5") && protocol.contains("aniot"))) {
                bitmap1 = Bitmap.createScaledBitmap(bitmap, 640, 384, false);
            } else if (productName.contains("TN-R-7.5")) {
                bitmap1 = Bitmap.createScaledBitmap(bitmap, 800, 480, false);
            } else if (productName.contains("TN-2.9")) {
                bitmap1 = Bitmap.createScaledBitmap(bitmap, 296, 128, false);
            } else if (productName.contains("TN-1.54")) {
                bitmap1 = Bitmap.createScaledBitmap(bitmap, 200, 200, false);
            } else {
                bitmap1 = Bitmap.createScaledBitmap(bitmap, 250, 128, false);
            }

            //黑白
            Bitmap bitmapBW = bitmap1.copy(Bitmap.Config.ARGB_8888,true);
            // createIndexedImage receives a mutable ARGB_8888 copy, so bitmap1 stays untouched for
            // the later renderings. The boolean argument is true only in this black-white pass and
            // false in the grayscale and red passes.
            bmp_black_white = EPaperPicture.createIndexedImage(
                    bitmapBW,
                    true,
                    bitmap1.getWidth(),
                    bitmap1.getHeight(),
                    1);
            App.getInstance().getBitmapList().add(new BitmapBean(bmp_black_white, getRsString(R.string.Blackandwhite)));
            //灰度
            Bitmap bitmapGray = bitmap1.copy(Bitmap.Config.ARGB_8888, true);

            bmp_gray = EPaperPicture.createIndexedImage(
                    bitmapGray,
                    false,
                    bitmap1.getWidth(),
                    bitmap1.getHeight(),
                    1);
            App.getInstance().getBitmapList().add(new BitmapBean(bmp_gray, getRsString(R.string.Grayscale)));
            //红黑白
            if (productName.contains("TN-R-7.5") && !protocol.contains("aniot")) {

                // Red-black-white is added only for a non-"aniot" TN-R-7.5 at 800x480, an "aniot"
                // TN-R-7.5 at 640x384 and TN-1.54 at 200x200. The two TN-R-7.5 blocks exclude each
                // other on protocol. Each block scales the copy, indexes it at bitmap1's size,
                // then scales it to the panel size.
                Bitmap b2 = bitmap1.copy(Bitmap.Config.ARGB_8888,true);
                b2 = EPaperPicture.bitmapScale(b2,800,480);

                b2 = EPaperPicture.createIndexedImage(
                        b2,
                        false,
                        bitmap1.getWidth(),
                        bitmap1.getHeight(),
                        1);
                redBMP = Bitmap.createScaledBitmap(
                        b2,
                        800,
                        480,
                        false);
                App.getInstance().getBitmapList().add(new BitmapBean(redBMP, getRsString(R.string.red_black_white)));
            }
            //7.5红黑白
            if (productName.contains("TN-R-7.5") && protocol.contains("aniot")) {

                // Same three steps at 640x384, which is the size bitmap1 already has for an
                // "aniot" TN-R-7.5.
                Bitmap b2 = bitmap1.copy(Bitmap.Config.ARGB_8888,true);
                b2 = EPaperPicture.bitmapScale(b2,640,384);

                b2 = EPaperPicture.createIndexedImage(
                        b2,
                        false,
                        bitmap1.getWidth(),
                        bitmap1.getHeight(),
                        1);
                redBMP = Bitmap.createScaledBitmap(
                        b2,
                        640,
                        384,
                        false);
                App.getInstance().getBitmapList().add(new BitmapBean(redBMP, getRsString(R.string.red_black_white)));
            }
            // TN-1.54 also gets its red entry at index 2, which matches the position check in the
            // click listener.
            if (productName.contains("TN-1.54")) {

                Bitmap b2 = bitmap1.copy(Bitmap.Config.ARGB_8888,true);
                b2 = EPaperPicture.bitmapScale(b2,200,200);

                b2 = EPaperPicture.createIndexedImage(
                        b2,
                        false,
                        bitmap1.getWidth(),
                        bitmap1.getHeight(),
                        1);
                redBMP = Bitmap.createScaledBitmap(
                        b2,
                        200,
                        200,
                        false);
                App.getInstance().getBitmapList().add(new BitmapBean(redBMP, getRsString(R.string.red_black_white)));
            }

            // The GPU chain runs grayscale, then exposure, then saturation on the scaled image.
            // Its output is appended last: at index 3 when a red entry exists and at index 2
            // otherwise.
            gpuImage.setImage(bitmap1);
            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
            filterGroup.addFilter(new GPUImageGrayscaleFilter());
            filterGroup.addFilter(new GPUImageExposureFilter());
            filterGroup.addFilter(new GPUImageSaturationFilter());
            gpuImage.setFilter(filterGroup);
            modeBitmap = gpuImage.getBitmapWithFilterApplied();
            App.getInstance().getBitmapList().add(new BitmapBean(modeBitmap, getRsString(R.string.Module)));

            // Passing the refilled list back to the adapter refreshes the previews.
            adapter.setData(App.getInstance().getBitmapList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rdo_img_menu_1, R.id.rdo_img_menu_2, R.id.rdo_img_menu_3, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rdo_img_menu_1:
                // Every menu button first closes any open slider dialog, so at most one is ever
                // shown.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }

                // The dialog is rebuilt on each tap, so seekText and seekTextDiff are repointed at
                // this dialog's labels before any slider moves.
                dialog = DialogUtils.getBottomDialog(this, View.inflate(this, R.layout.dialog_pic_setting, null), ViewGroup.LayoutParams.WRAP_CONTENT);
                SeekBar seekBar = dialog.findViewById(R.id.seekBar);
                SeekBar seekBar2 = dialog.findViewById(R.id.seekBar2);

                seekText = dialog.findViewById(R.id.seek_text);
                seekTextDiff = dialog.findViewById(R.id.seek_text_diff);
                dialog.findViewById(R.id.tv_save_pic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        dialog = null;
                    }
                });
                // Both bars share this activity as their listener; onProgressChanged tells them
                // apart by view id.
                seekBar.setOnSeekBarChangeListener(this);
                seekBar2.setOnSeekBarChangeListener(this);
                dialog.show();

                break;
            case R.id.rdo_img_menu_2:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                break;
            case R.id.rdo_img_menu_3:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // Without the permission, request code 100 is used to ask for it;
                // permissionSuccess repeats the same size table for that path.
                if (checkPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Config.permission33_photo : Config.permission_photo)) {
                    if (productName.contains("TN-7.5") || (productName.contains("TN-R-7.5") && protocol.contains("aniot"))) {
                        CropImage.activity()
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setFixAspectRatio(true)
                                .setRequestedSize(640, 384)
                                .setAspectRatio(640, 384)
                                .start(this);
                    } else if (productName.contains("TN-R-7.5")) {
                        CropImage.activity()
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setRequestedSize(800, 480)
                                .setFixAspectRatio(true)
                                .setAspectRatio(800, 480)
                                .start(this);
                    } else if (productName.contains("TN-2.9")) {
                        CropImage.activity()
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setFixAspectRatio(true)
                                .setRequestedSize(296, 128)
                                .setAspectRatio(296, 128)
                                .start(this);
                    } else if (productName.contains("TN-1.54")) {
                        CropImage.activity()
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setFixAspectRatio(true)
                                .setRequestedSize(200, 200)
                                .setAspectRatio(200, 200)
                                .start(this);
                    } else {
                        CropImage.activity()
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setFixAspectRatio(true)
                                .setRequestedSize(250, 128)
                                .setAspectRatio(250, 128)
                                .start(this);
                    }
                } else {
                    requestPermission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Config.permission33_photo : Config.permission_photo,
                            100);
                }
                break;
            case R.id.tv_save:
                // Hands over the item tapped last; if none was tapped, null is stored. The empty
                // result intent only signals success, and the caller reads the image from App.
                App.getInstance().setBitmap(selectBitmap);
                setResult(RESULT_OK, new Intent());
                backActivity();
                break;
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs on every progress change, whether or not it came from the user, and each change
        // rebuilds every rendering.
        switch (seekBar.getId()) {
            case R.id.seekBar:
                updateSeekText(seekBar, seekText, progress);
                updateBitmap(true, progress);
                break;
            case R.id.seekBar2:
                updateSeekText(seekBar, seekTextDiff, progress);
                updateBitmap(false, progress);
                break;
        }
    }

    /**
     * Does nothing until formatBitmap has filled the list once. Each call filters a fresh copy of
     * the stored source bitmap, so the two sliders do not combine: only the slider moved last
     * shapes the result.
     */
    private void updateBitmap(boolean ProgressOrDiff, int progress) {
        if (App.getInstance().getBitmapList().isEmpty()) {
            return;
        }
        if (ProgressOrDiff) {
            Filter mFilter = new Filter();
            // Progress is centred on 50: 50 gives brightness 0, 80 gives +30 and 20 gives -30.
            mFilter.addSubFilter(new BrightnessSubfilter(progress - 50));
            tmpBitmap = App.getInstance().getSrcBitmap().copy(Bitmap.Config.ARGB_8888,true);
            Bitmap output = mFilter.processFilter(tmpBitmap);
            formatBitmap(output);
        } else {
            Filter mFilter = new Filter();
            // Contrast is progress/25: 0 gives 0.0, 25 gives 1.0 and 50 gives 2.0.
            mFilter.addSubFilter(new ContrastSubfilter((float) (progress / 25.0)));
            tmpBitmap = App.getInstance().getSrcBitmap().copy(Bitmap.Config.ARGB_8888,true);
            Bitmap output = mFilter.processFilter(tmpBitmap);
            formatBitmap(output);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Centres the label over the thumb by splitting the track, which is the bar width minus a 15dp
     * margin on each side, into max steps. For example, with a 600px bar, a 45px margin, max 100
     * and progress 40: 510/100*40 = 204, so x = left - labelWidth/2 + 45 + 204.
     */
    private void updateSeekText(SeekBar seekBar, TextView seekTextView, int progress) {
        seekTextView.setText(String.valueOf(progress));
        float textViewWidth = seekTextView.getWidth();
        float leftMargin = ScreenUtils.dip2px(this, 15);//15是leftMargin和rightMargin
        float trueWidth = seekBar.getWidth() - leftMargin * 2;
        float maxValue = Math.abs(seekBar.getMax());
        float isPianyi = trueWidth / maxValue * progress;
        float preX = seekBar.getLeft() - textViewWidth / 2 + leftMargin + isPianyi;
        seekTextView.setX(preX);
    }
}
