/*
 * Lets the user fill in one of three label layouts, render it to a bitmap sized for an e-paper
 * panel, and pick one of three processed versions of it. initViews reads the layout number,
 * product name and protocol from the launching intent, shows one container and waits for its first
 * layout pass before rendering. Each text edit or QR scan changes a view inside the shown
 * container and calls createTextBitmap again. That call hides the edit cues, draws the container
 * onto a white canvas, scales it to the panel size and rebuilds the three-entry preview list. A
 * list click sets selectBitmap, and the save button hands that bitmap to the App instance and
 * calls backActivity with RESULT_OK.
 */
package com.bl.locker2019.activity.lock;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.adapter.TextListAdapter;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.BitmapBean;
import com.bl.locker2019.utils.EPaperPicture;
import com.bl.locker2019.utils.SpacesItemDecoration;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.ConvertUtils;
import com.fitsleep.sunshinelibrary.utils.KeyboardUtils;
import com.fitsleep.sunshinelibrary.view.AlertView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

import me.devilsen.czxing.Scanner;
import me.devilsen.czxing.code.BarcodeFormat;
import me.devilsen.czxing.code.BarcodeWriter;
import me.devilsen.czxing.util.BarCodeUtil;
import me.devilsen.czxing.view.ScanActivityDelegate;

public class ModeActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;

    @BindView(R.id.iv_three_qr_code)
    ImageView iv_three_qr_code;

    @BindView(R.id.iv_qr_code_tips)
    ImageView iv_qr_code_tips;

    @BindView(R.id.iv_three_qr_code_tips)
    ImageView iv_three_qr_code_tips;

    @BindView(R.id.tv_left_bottom)
    TextView tv_left_bottom;

    @BindView(R.id.tv_left_top)
    TextView tv_left_top;

    /**
     * Three alternative containers; initViews makes exactly one visible and only that one is ever
     * rendered.
     */
    @BindView(R.id.line_view_1)
    LinearLayout layout_one;

    @BindView(R.id.line_view_2)
    LinearLayout layout_two;

    @BindView(R.id.line_view_3)
    LinearLayout layout_three;

    @BindView(R.id.tv_mode_two_right)
    TextView tv_mode_two_right;

    @BindView(R.id.tv_mode_two_name)
    TextView tv_mode_two_name;

    @BindView(R.id.tv_mode_two_bottom)
    TextView tv_mode_two_bottom;


    @BindView(R.id.three_product)
    TextView three_product;

    @BindView(R.id.three_name)
    TextView three_name;

    @BindView(R.id.three_address)
    TextView three_address;

    @BindView(R.id.tv_three_money)
    TextView tv_three_money;

    @BindView(R.id.tv_three_card_money)
    TextView tv_three_card_money;



    @BindView(R.id.tv_title_product)
    TextView tv_title_product;

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.tv_jg)
    TextView tv_jg;



    /**
     * Shows bitmapList and keeps selectPosition, which initBitmapList reads after each render to
     * re-point selectBitmap.
     */
    private TextListAdapter adapter;
    /**
     * Empty until the first render, then always the three variants of the latest render in the
     * order black-and-white, gray, filtered; the adapter holds this same list object.
     */
    private List<BitmapBean> bitmapList = new ArrayList<>();
    /**
     * Created with the activity on the UI thread; used only to delay opening the text dialog from
     * the QR action sheet.
     */
    private Handler handler = new Handler();
    /**
     * Latest white-backed snapshot of the shown container, already scaled to the panel resolution;
     * the source of all three variants.
     */
    private Bitmap editBip;
    /**
     * Re-pointed by initBitmapList to the variant at the adapter's selected index after every
     * render, so after an edit it does not keep the image from before the edit.
     */
    private Bitmap selectBitmap;
    /**
     * The container that createTextBitmap draws: the one made visible for the chosen layout.
     */
    private LinearLayout selectLayout;
    /**
     * Together with bmp_gray and modeBitmap, holds the latest variants; each is also the bitmap
     * inside the matching bitmapList entry.
     */
    private Bitmap bmp_black_white;

    private Bitmap bmp_gray;
    private Bitmap modeBitmap;
    /**
     * Reused for every render; it must exist before the first layout callback calls
     * createTextBitmap.
     */
    private GPUImage gpuImage;
    /**
     * With productName, picks the output resolution in createTextBitmap; it is only tested for
     * containing "aniot".
     */
    private String protocol;
    private String productName;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setToolBarInfo(getRsString(R.string.select_mode), true);
        // getExtras() is used directly, so the launching intent must carry extras. Missing keys
        // give empty strings: then none of the product checks in createTextBitmap match and the
        // 250x128 path is taken.
        productName = getIntent().getExtras().getString("productName", "");
        protocol = getIntent().getExtras().getString("protocol", "");

        gpuImage = new GPUImage(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 5 dp gap between preview rows.
        recyclerView.addItemDecoration(new SpacesItemDecoration(ConvertUtils.dp2px(ModeActivity.this, 5)));
        adapter = new TextListAdapter(bitmapList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // selectBitmap is assigned here and refreshed on each re-render. Saving before
                // any item is clicked passes null.
                adapter.setSelectPosition(position);
                selectBitmap = bitmapList.get(position).getBitmap();
            }
        });


        // Every branch below reassigns this. Any selectMode other than 2 or 3, including a missing
        // extra (which gives 1), takes the last branch.
        selectLayout = layout_one;
        int selectMode = getIntent().getIntExtra("selectMode", 1);
        if (selectMode == 2) {
            layout_one.setVisibility(View.GONE);
            layout_two.setVisibility(View.VISIBLE);
            layout_three.setVisibility(View.GONE);
            selectLayout = layout_two;
        } else if (selectMode == 3) {
            layout_one.setVisibility(View.GONE);
            layout_two.setVisibility(View.GONE);
            layout_three.setVisibility(View.VISIBLE);
            // Layouts one and three start with a 64 dp QR code of a fixed URL; layout two gets no
            // QR image here.
            Bitmap mBitmap = createQRImage("http://www.qr-default.example", ConvertUtils.dp2px(this, 64));
            iv_three_qr_code.setImageBitmap(mBitmap);
            selectLayout = layout_three;
        } else {
            layout_one.setVisibility(View.VISIBLE);
            layout_two.setVisibility(View.GONE);
            layout_three.setVisibility(View.GONE);
            Bitmap mBitmap = createQRImage("http://www.qr-default.example", ConvertUtils.dp2px(this, 64));
            iv_qr_code.setImageBitmap(mBitmap);
            selectLayout = layout_one;
        }



        // Render the preview once the selected layout has been measured
        selectLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                createTextBitmap(selectLayout);
                // Removing the listener makes this a one-time render; later renders come from
                // edits and scans, not from each layout pass.
                selectLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mode;
    }

    /**
     * Every editable field of all three layouts routes here. Text fields open the edit dialog
     * directly, while the two QR images first offer scanning or typing their content.
     */
    @OnClick({R.id.tv_mode_two_name, R.id.tv_title_product, R.id.tv_money, R.id.iv_qr_code, R.id.iv_three_qr_code, R.id.tv_left_bottom,
            R.id.tv_left_top, R.id.tv_three_money, R.id.tv_three_card_money, R.id.three_name, R.id.three_address,
            R.id.tv_mode_two_right, R.id.tv_mode_two_bottom, R.id.three_product,R.id.tv_jg})
    void updateText(View view) {
        switch (view.getId()) {
            case R.id.tv_jg:
                changeName(tv_jg);
                break;
            case R.id.three_product:
                changeName(three_product);
                break;
            case R.id.tv_mode_two_name:
                changeName(tv_mode_two_name);
                break;
            case R.id.tv_mode_two_bottom:
                changeName(tv_mode_two_bottom);
                break;
            case R.id.three_name:
                changeName(three_name);
                break;
            case R.id.tv_mode_two_right:
                changeName(tv_mode_two_right);
                break;
            case R.id.three_address:
                changeName(three_address);
                break;
            case R.id.tv_three_money:
                changeName(tv_three_money);
                break;
            case R.id.tv_three_card_money:
                changeName(tv_three_card_money);
                break;
            case R.id.iv_qr_code:
            case R.id.iv_three_qr_code:
                // Action sheet entries: position 0 scans a code into the tapped image, position 1
                // types its content.
                new AlertView(getRsString(R.string.qr_code_notification),
                        getRsString(R.string.selected),
                        getRsString(R.string.cancel),
                        new String[]{getRsString(R.string.scan), getRsString(R.string.update_text)},
                        null, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            // The cast holds because only the two QR image ids reach this case.
                            scanBarcode((ImageView) view);
                        } else if (position == 1) {
                            // The typing dialog opens 500 ms later on the UI handler, after this
                            // action sheet's click callback has returned.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    changeName(view);
                                }
                            }, 500);
                        }
                    }
                }).show();
                break;
            case R.id.tv_left_bottom:
                changeName(tv_left_bottom);
                break;
            case R.id.tv_title_product:
                changeName(tv_title_product);
                break;
            case R.id.tv_money:
                changeName(tv_money);
                break;
            case R.id.tv_left_top:
                changeName(tv_left_top);
                break;

        }
    }

    /**
     * The chosen bitmap travels through the App instance; the result intent itself carries no
     * data.
     */
    @OnClick(R.id.btn_save)
    void btnSave() {
        App.getInstance().setBitmap(selectBitmap);
        setResult(RESULT_OK, new Intent());
        backActivity();

    }

    /**
     * Opens the scanner screen. A non-empty result is encoded as a new 64 dp QR code in qrCode and
     * the container is rendered again; an exception there is printed and leaves the previous image
     * and render in place.
     */
    private void scanBarcode(ImageView qrCode) {
        Resources resources = getResources();
        List<Integer> colors = Arrays.asList(resources.getColor(R.color.scan_side), resources.getColor(R.color.scan_partial), resources.getColor(R.color.scan_middle));
        Scanner.with(this)
                // Mask color
                .setMaskColor(resources.getColor(R.color.mask_color))
                // The color of the scan border
                .setBorderColor(resources.getColor(R.color.box_line))
                // The width of the scan frame
                .setBorderSize(BarCodeUtil.dp2px(this, 200))
                // The dot color of each corner
                .setCornerColor(resources.getColor(R.color.corner))
                // Scan line color
                .setScanLineColors(colors)
                // scanning pattern
                .setScanMode(1)
                // title
                .setTitle(getString(R.string.scan))
                // Hide the album button
                .showAlbum(false)
                // Hint to display
                .setScanNoticeText(getString(R.string.scan_hint))
                // Open the flashlight hint
                .setFlashLightOnText(getString(R.string.turn_on_flash))
                // Turn off flashlight hint
                .setFlashLightOffText(getString(R.string.turn_off_flash))
                // Hide the flashlight
                .setFlashLightInvisible()
                // Keep delivering scan results
                .continuousScan()
                // Don't open OpenCV detection
                .enableOpenCVDetect(false)
                // click album button event
                .setOnClickAlbumDelegate(new ScanActivityDelegate.OnClickAlbumDelegate() {

                    // The album button is hidden by showAlbum(false), so both album callbacks are
                    // left empty.
                    @Override
                    public void onClickAlbum(Activity activity) {

                    }

                    @Override
                    public void onSelectData(int resultCode, Intent data) {
                    }

                })
                .setOnScanResultDelegate(new ScanActivityDelegate.OnScanDelegate() {
                    @Override
                    public void onScanResult(Activity activity, String result, BarcodeFormat format) {
                        // The scanner screen is closed as soon as a result arrives, before the
                        // image is updated.
                        activity.finish();
                        try {
                            // An empty result changes nothing and triggers no render.
                            if (!TextUtils.isEmpty(result)) {
                                Bitmap mBitmap = createQRImage(result, ConvertUtils.dp2px(ModeActivity.this, 64));
                                qrCode.setImageBitmap(mBitmap);
                                // Re-render so the preview list picks up the new QR code.
                                createTextBitmap(selectLayout);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .start();
    }

    /**
     * Reassigned by every changeName call; the confirm callback reads its text only when clicked.
     */
    EditText etName;

    /**
     * Opens a dialog with an empty text box. On confirm, an ImageView gets a QR code of the
     * trimmed text and any other view gets the trimmed text itself; then the container is rendered
     * again.
     */
    private void changeName(View view) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        final AlertView mAlertViewExt = new AlertView(getString(R.string.update_text), null, getString(R.string.cancel), null,
                new String[]{getString(R.string.confirm)}, this, AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                KeyboardUtils.hideSoftInput(ModeActivity.this);
                // The keyboard is hidden for any button, but only position 0 applies the edit.
                if (position == 0) {
                    if (view instanceof ImageView) {
                        String content = etName.getText().toString().trim();
                        // An empty entry leaves the QR code and the render unchanged, while a text
                        // field does accept empty text.
                        if (!TextUtils.isEmpty(content)){
                            Bitmap mBitmap = createQRImage(content, ConvertUtils.dp2px(ModeActivity.this, 64));
                            ((ImageView) view).setImageBitmap(mBitmap);
                            createTextBitmap(selectLayout);
                        }
                    } else {
                        // Every view passed here other than a QR code image must be a TextView or this
                        // cast throws.
                        TextView textView = (TextView) view;
                        // Input is trimmed, e.g. "  12.50 " is shown as "12.50".
                        textView.setText(etName.getText().toString().trim());
                        createTextBitmap(selectLayout);
                    }
                }
            }
        });


        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
        etName = (EditText) extView.findViewById(R.id.etName);
        // The box starts blank instead of showing the view's current text.
        etName.setText("");

        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Lifts the dialog by 120 while the input method is active and the field has
                // focus, and removes the lift otherwise.
                boolean isOpen = imm.isActive();
                mAlertViewExt.setMarginBottom(isOpen && hasFocus ? 120 : 0);
            }
        });
        mAlertViewExt.addExtView(extView);
        mAlertViewExt.show();
    }


    /**
     * Encodes content with czxing's BarcodeWriter at sizePX; callers pass 64 dp converted to
     * pixels. It is static and uses no activity state.
     */
    public static Bitmap createQRImage(String content, int sizePX) {
        final BarcodeWriter barcodeEncoder = new BarcodeWriter();
        return barcodeEncoder.write(content, sizePX);
    }


    /**
     * The order matters: edit cues are hidden before the container is drawn, so underlines, icons
     * and QR hint images do not end up in the bitmap, and they are shown again only after the
     * variants are built.
     */
    private void createTextBitmap(LinearLayout selectLayout) {
        hideUpdateStatusView();
        int height = selectLayout.getHeight();
        int width = selectLayout.getWidth();
        // Canvas size: if the container is smaller than the panel on both axes, the panel size is
        // used and the container sits at the top-left with white margins; otherwise the
        // container's own size is used. A zero size from an unmeasured layout also gets the panel
        // size. For TN-7.5, 600x350 gives 640x384 with 40 px and 34 px margins, while 700x300
        // keeps 700x300.
        if (productName.contains("TN-7.5")|| (productName.contains("TN-R-7.5") && protocol.contains("aniot"))) {
            if (height < 384 && width < 640) {
                editBip = Bitmap.createBitmap(640, 384, Bitmap.Config.ARGB_8888);
            }else {
                editBip = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
            }
        }else if (productName.contains("TN-R-7.5")){
            if (height < 480 && width < 800) {
                editBip = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
            }else {
                editBip = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
            }
        }
        else {
            if (height < 128 && width < 250) {
                editBip = Bitmap.createBitmap(250, 128, Bitmap.Config.ARGB_8888);
            }else {
                editBip = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
            }
        }
        Canvas canvas = new Canvas(editBip);   //构建一个默认的透明画布
        canvas.drawColor(Color.WHITE);    //向画布上绘制一个白色的图片
        selectLayout.draw(canvas);
        // Same product test as the sizing block, since && binds tighter than ||. The bitmap is
        // resized to exactly the panel size with filtering off, so a different aspect ratio is
        // stretched: 700x300 becomes 640x384.
        if (productName.contains("TN-7.5") || productName.contains("TN-R-7.5") && protocol.contains("aniot")) { // 7.5寸的墨水屏
            editBip = Bitmap.createScaledBitmap(editBip, 640, 384, false);
        } else if(productName.contains("TN-R-7.5")){
            editBip = Bitmap.createScaledBitmap(editBip, 800, 480, false);
        }else if(productName.contains("TN-2.9"))
        {
            // e.g. a 200x100 TN-2.9 container is drawn on a 250x128 canvas and stretched to
            // 296x128.
            editBip = Bitmap.createScaledBitmap(editBip, 296, 128, false);
        }
        else {
            editBip = Bitmap.createScaledBitmap(editBip, 250, 128, false);
        }
        // Edit cues come back only after the snapshot and its variants are made.
        initBitmapList(editBip);
        showUpdateStatusView();
    }

    /**
     * Rebuilds bitmapList from the given render in a fixed order: 0 black-and-white, 1 gray, 2
     * GPU-filtered. It then re-points selectBitmap to the same index and refreshes the adapter.
     */
    private void initBitmapList(Bitmap bitmap) {
        bitmapList.clear();

        // Each indexed variant is built from its own mutable ARGB_8888 copy of the render; the
        // boolean flag is the only difference between the black-and-white and gray calls.
        bmp_black_white = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bmp_black_white = EPaperPicture.createIndexedImage(bmp_black_white, true, bitmap.getWidth(), bitmap.getHeight(), 1);
        bitmapList.add(new BitmapBean(bmp_black_white, getString(R.string.Blackandwhite)));

        bmp_gray = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bmp_gray = EPaperPicture.createIndexedImage(bmp_gray, false, bitmap.getWidth(), bitmap.getHeight(), 1);
        bitmapList.add(new BitmapBean(bmp_gray, getString(R.string.model_gray)));


        // The filter chain runs grayscale, then exposure, then saturation, each with its library
        // defaults. The GPUImage instance keeps this image and filter until the next render.
        gpuImage.setImage(bitmap);
        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(new GPUImageGrayscaleFilter());
        filters.addFilter(new GPUImageExposureFilter());
        filters.addFilter(new GPUImageSaturationFilter());
        gpuImage.setFilter(filters);

        modeBitmap = gpuImage.getBitmapWithFilterApplied();
        bitmapList.add(new BitmapBean(modeBitmap, "模块化"));

        // The list always has three entries at this point, so any selection made by clicking a row
        // still indexes a valid variant.
        if (adapter.selectPosition >= 0) {
            selectBitmap = bitmapList.get(adapter.selectPosition).getBitmap();
        }
        adapter.setData(bitmapList);
    }


    /**
     * 隐藏图片的状态样式
     */
    private void hideUpdateStatusView() {
        // Strips every edit cue from all three layouts, visible or not: end drawables are cleared,
        // the QR hint images are hidden and underlines are removed.
        tv_title_product.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tv_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tv_jg.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // setFlags replaces the whole flag set, so this drops the underline and also
        // anti-aliasing; these three fields are not given anti-aliasing back.
        tv_title_product.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
        tv_money.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
        tv_jg.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);

        iv_qr_code_tips.setVisibility(View.GONE);
        tv_left_top.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tv_left_bottom.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tv_mode_two_right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tv_mode_two_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tv_mode_two_bottom.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tv_left_top.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
        // Anti-aliasing is switched back on because setFlags just cleared it.
        tv_left_top.getPaint().setAntiAlias(true);
        tv_left_bottom.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
        tv_left_bottom.getPaint().setAntiAlias(true);
        tv_mode_two_right.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
        tv_mode_two_right.getPaint().setAntiAlias(true);
        tv_mode_two_name.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
        tv_mode_two_name.getPaint().setAntiAlias(true);
        tv_mode_two_bottom.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
        tv_mode_two_bottom.getPaint().setAntiAlias(true);

        three_product.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        three_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        three_address.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tv_three_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tv_three_card_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);


        iv_three_qr_code_tips.setVisibility(View.GONE);
        three_product.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
        three_product.getPaint().setAntiAlias(true);
        three_name.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
        three_name.getPaint().setAntiAlias(true);
        three_address.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
        three_address.getPaint().setAntiAlias(true);
        tv_three_money.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
        tv_three_money.getPaint().setAntiAlias(true);
        tv_three_card_money.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
        tv_three_card_money.getPaint().setAntiAlias(true);

    }

    /**
     * 显示图片的状态样式
     */
    private void showUpdateStatusView() {
        // Restores the edit cues after a render. icon_update_text goes on tv_title_product,
        // tv_left_top and three_product, and icon_update_text_black goes on the other fields, both
        // in the end (right) position.
        Drawable leftDrawable = getResources().getDrawable(R.mipmap.icon_update_text);
        Drawable rightDrawable = getResources().getDrawable(R.mipmap.icon_update_text_black);
        tv_title_product.setCompoundDrawablesWithIntrinsicBounds(null, null, leftDrawable, null);
        tv_money.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        tv_jg.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        iv_qr_code_tips.setVisibility(View.VISIBLE);


        // setFlags swaps LINEAR_TEXT_FLAG for the underline, and anti-aliasing is added again each
        // time because setFlags clears it.
        tv_title_product.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_title_product.getPaint().setAntiAlias(true);
        tv_money.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_money.getPaint().setAntiAlias(true);
        tv_jg.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_jg.getPaint().setAntiAlias(true);

        //模式2
        tv_left_top.setCompoundDrawablesWithIntrinsicBounds(null, null, leftDrawable, null);
        tv_left_bottom.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        tv_mode_two_right.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        tv_mode_two_name.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        tv_mode_two_bottom.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);

        tv_left_top.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_left_top.getPaint().setAntiAlias(true);
        tv_left_bottom.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_left_bottom.getPaint().setAntiAlias(true);
        tv_mode_two_right.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_mode_two_right.getPaint().setAntiAlias(true);
        tv_mode_two_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_mode_two_name.getPaint().setAntiAlias(true);
        tv_mode_two_bottom.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_mode_two_bottom.getPaint().setAntiAlias(true);

        three_product.setCompoundDrawablesWithIntrinsicBounds(null, null, leftDrawable, null);
        three_name.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        three_address.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        tv_three_money.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        tv_three_card_money.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        // Both QR hint images are shown again, whichever layout is visible.
        iv_three_qr_code_tips.setVisibility(View.VISIBLE);


        three_product.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        three_product.getPaint().setAntiAlias(true);
        three_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        three_name.getPaint().setAntiAlias(true);
        three_address.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        three_address.getPaint().setAntiAlias(true);
        tv_three_money.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_three_money.getPaint().setAntiAlias(true);
        tv_three_card_money.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_three_card_money.getPaint().setAntiAlias(true);

    }


}
