/*
 * Lets the user type text, renders the EditText into a bitmap sized for the target e-paper panel,
 * and offers three processed versions in a list to choose from. Typing, font choice and the
 * font-size slider each end in createTextBitmap, which draws the view and scales it to a panel
 * size picked from productName and protocol. It then calls initBitmapList to rebuild the
 * black-and-white, grayscale and mode variants. The brightness and contrast sliders reprocess a
 * copy of editBip and rebuild the list from that copy. Tapping an item sets selectBitmap; save
 * stores the trimmed text, puts selectBitmap into the App instance and returns RESULT_OK.
 */
package com.bl.locker2019.activity.lock;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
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
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.StringUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.valtalia.library.utils.PreferencesUtils;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubfilter;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

public class TextActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.tv_text)
    EditText tvText;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private TextListAdapter adapter;
    /**
     * Current font size in sp. It starts at 30 and is replaced by the font slider's progress.
     */
    private int numbers = 30;
    /**
     * Passed to the adapter on creation and again after each rebuild. initBitmapList clears and
     * refills it in place.
     */
    private List<BitmapBean> bitmapList = new ArrayList<>();
    /**
     * productName and protocol come from the launching intent, and createTextBitmap matches
     * substrings of them to choose the panel size.
     */
    private String productName;
    private String protocol;
    private Bitmap bmp_gray, bmp_black_white, modeBitmap;
    private Dialog dialog;
    private View inflate;
    private TextView seek_text, seek_text_diff,seek_text_diff_font,tvSong, tvBlack, tvYuan, tvLi;
    /**
     * editBip holds the latest unadjusted render at panel size, and every slider adjustment starts
     * from it. selectBitmap is the variant handed over on save.
     */
    private Bitmap editBip, tmpBitmap, selectBitmap;
    private GPUImage gpuImage;
    /**
     * Message 0 is the debounced re-render scheduled by the text watcher. onDestroy clears it
     * together with the delayed runnable.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Focus is dropped while the view is drawn into the bitmap and then requested
                // again, so the user can keep editing afterwards.
                tvText.setFocusable(false);
                createTextBitmap();
                initBitmapList(editBip);
                tvText.setFocusable(true);
                tvText.setFocusableInTouchMode(true);
                tvText.requestFocus();
            }
        }
    };

    // native part of the photofilters library used by Filter
    static {
        System.loadLibrary("NativeImageProcessor");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The empty-string defaults keep both fields non-null when a key is absent, which the
        // contains checks in createTextBitmap rely on.
        productName =getIntent().getExtras().getString("productName", "");
        protocol = getIntent().getExtras().getString("protocol", "");
        setToolBarInfo(getRsString(R.string.write_tag), true);
        // A single GPUImage is reused by every initBitmapList call to build the mode variant.
        gpuImage = new GPUImage(this);
        initSeekBarProgress();
    }

    /**
     * Sets up the variant list, restores the last saved text and font, and installs the debounced
     * text watcher.
     */
    private void initSeekBarProgress() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacesItemDecoration(ConvertUtils.dp2px(this, 5)));
        adapter = new TextListAdapter(bitmapList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                // Highlights the tapped row and takes its bitmap. initBitmapList later re-reads
                // the same position, so the selection follows each new render.
                adapter.setSelectPosition(position);
                selectBitmap = bitmapList.get(position).getBitmap();
            }
        });

        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, numbers);
        String textString = PreferencesUtils.getString("textString");
        int fontNumber = PreferencesUtils.getInt("selectFont", 1);
        // tvBlack is still null at this point, so only the typeface is applied and saved. This
        // call also renders once; if the view is not laid out yet, its width and height are 0 and
        // the fixed panel-size branch is taken.
        updateFontStatus(fontNumber);


        if (!StringUtils.isEmpty(textString)) {
            tvText.setText(textString);
            // Schedules a second render 3 seconds later. onDestroy removes it if the screen closes
            // first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    createTextBitmap();
                }
            }, 3000);
        }

        tvText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Restarts the 500 ms timer on every edit, so typing "abc" quickly produces a
                // single render 500 ms after the last key.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 500);
            }
        });
    }

    /**
     * Builds editBip: picks a canvas size, paints the EditText onto it, scales the result to the
     * panel size and rebuilds the variant list.
     */
    private void createTextBitmap() {
        int tvTextHeight = tvText.getHeight();
        int tvTextWidth = tvText.getWidth();
        // The aniot test must stay ahead of the plain TN-R-7.5 branch. A "TN-R-7.5" name does not
        // contain "TN-7.5", so moving the test would give aniot devices 800x480.
        if (productName.contains("TN-7.5") || (productName.contains("TN-R-7.5") && protocol.contains("aniot"))) {
            // The panel-size canvas is used only when both view dimensions are below the panel
            // size, and the text then sits at its top-left. Otherwise the view's own size is used,
            // so both of its dimensions must be positive for createBitmap.
            if (tvTextHeight < 384 && tvTextWidth < 640) {
                editBip = Bitmap.createBitmap(640, 384, Bitmap.Config.ARGB_8888);
            } else {
                //如果控件自适应高度 生成自适应高度的bitmap
                editBip = Bitmap.createBitmap(tvTextWidth, tvTextHeight, Bitmap.Config.ARGB_8888);
            }
        } else if (productName.contains("TN-R-7.5")) {
            if (tvTextHeight < 480 && tvTextWidth < 800) {
                editBip = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
            } else {
                editBip = Bitmap.createBitmap(tvTextWidth, tvTextHeight, Bitmap.Config.ARGB_8888);
            }
        } else if (productName.contains("TN-2.9")) {
            // Example: a 400x100 view fails the width test, gets a 400x100 canvas, and is
            // stretched to 296x128 by the scaling step below.
            if (tvTextHeight < 128 && tvTextWidth < 296) {
                editBip = Bitmap.createBitmap(296, 128, Bitmap.Config.ARGB_8888);
            } else {
                //如果控件自适应高度 生成自适应高度的bitmap
                editBip = Bitmap.createBitmap(tvTextWidth, tvTextHeight, Bitmap.Config.ARGB_8888);
            }
        } else if (productName.contains("TN-1.54")) {
            if (tvTextHeight < 200 && tvTextWidth < 200) {
                editBip = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            } else {
                //如果控件自适应高度 生成自适应高度的bitmap
                editBip = Bitmap.createBitmap(tvTextWidth, tvTextHeight, Bitmap.Config.ARGB_8888);
            }
        } else {
            // Any other product name falls back to a 250x128 panel.
            if (tvTextHeight < 128 && tvTextWidth < 250) {
                editBip = Bitmap.createBitmap(250, 128, Bitmap.Config.ARGB_8888);
            } else {
                //如果控件自适应高度 生成自适应高度的bitmap
                editBip = Bitmap.createBitmap(tvTextWidth, tvTextHeight, Bitmap.Config.ARGB_8888);
            }
        }
        Canvas canvas = new Canvas(editBip); // 将图片绘制到画布上
        //画布背景颜色
        canvas.drawColor(Color.WHITE);
        tvText.draw(canvas);

        // Scaling uses no filtering. Each target repeats the panel size chosen above, so a
        // panel-size canvas keeps its size.
        if (productName.contains("TN-7.5") || (productName.contains("TN-R-7.5") && protocol.contains("aniot"))) {
            editBip = Bitmap.createScaledBitmap(editBip, 640, 384, false);
        } else if (productName.contains("TN-R-7.5")) {
            editBip = Bitmap.createScaledBitmap(editBip, 800, 480, false);
        } else if (productName.contains("TN-2.9")) {
            editBip = Bitmap.createScaledBitmap(editBip, 296, 128, false);
        } else if (productName.contains("TN-1.54")) {
            editBip = Bitmap.createScaledBitmap(editBip, 200, 200, false);
        } else {
            editBip = Bitmap.createScaledBitmap(editBip, 250, 128, false);
        }
        //默认底曾图（黑白灰度）
        initBitmapList(editBip);
    }

    /**
     * Rebuilds the list in a fixed order that item positions rely on: 0 black-and-white, 1
     * grayscale, 2 mode. selectBitmap stays null until a tap and then follows the tapped position
     * across rebuilds.
     */
    private void initBitmapList(Bitmap editBip) {
        bitmapList.clear();

        // Each variant gets its own mutable copy, so editBip itself is never passed to the indexed
        // conversion.
        Bitmap copy = editBip.copy(Bitmap.Config.ARGB_8888, true);
        bmp_black_white = EPaperPicture.createIndexedImage(copy, true, editBip.getWidth(), editBip.getHeight(), 1);
        //黑白的
        this.bitmapList.add(new BitmapBean(bmp_black_white, getRsString(R.string.Blackandwhite)));

        Bitmap copy2 = editBip.copy(Bitmap.Config.ARGB_8888, true);
        // Same conversion with the flag set to false; the list labels this result Grayscale.
        bmp_gray = EPaperPicture.createIndexedImage(copy2, false, editBip.getWidth(), editBip.getHeight(), 1);
        //灰度
        this.bitmapList.add(new BitmapBean(bmp_gray, getRsString(R.string.Grayscale)));

        //模式
        gpuImage.setImage(editBip);

        // The grayscale, exposure and saturation filters run in the order they are added, on the
        // image set just above.
        GPUImageFilterGroup groupFilter = new GPUImageFilterGroup();
        GPUImageGrayscaleFilter grayscaleFilter = new GPUImageGrayscaleFilter(); // 灰度滤镜
        GPUImageExposureFilter exposureFilter = new GPUImageExposureFilter(); // 曝光滤镜
        GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter(); // 饱和度滤镜
        groupFilter.addFilter(grayscaleFilter);
        groupFilter.addFilter(exposureFilter);
        groupFilter.addFilter(saturationFilter);
        gpuImage.setFilter(groupFilter);
        modeBitmap = gpuImage.getBitmapWithFilterApplied();

        this.bitmapList.add(new BitmapBean(modeBitmap, getRsString(R.string.Module)));

        adapter.setData(bitmapList);
        // A selectPosition outside the list, such as before any tap, leaves selectBitmap
        // unchanged.
        if (adapter.selectPosition >= 0 && adapter.selectPosition < bitmapList.size()) {
            selectBitmap = bitmapList.get(adapter.selectPosition).getBitmap();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    protected void onDestroy() {
        // Drops the pending debounce message and the 3-second runnable, so neither can render
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // All three sliders share this listener. Each dialog binds only its own sliders, so only
        // the visible dialog's slider can fire it.
        switch (seekBar.getId()) {
            case R.id.seekBar:
                updateSeekText(seekBar, seek_text, progress);
                updateBitmap(true, progress);
                break;
            case R.id.seekBar2:
                updateSeekText(seekBar, seek_text_diff, progress);
                updateBitmap(false, progress);
                break;
            case R.id.seekBar_font:
                updateSeekText(seekBar, seek_text_diff_font, progress);
                // Font size re-renders at once on every progress step instead of going through the
                // 500 ms debounce.
                numbers = progress;
                tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress);
                createTextBitmap();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Reprocesses a fresh copy of editBip with a single subfilter, so brightness and contrast
     * never stack: moving one slider discards the other's effect, and any text or font change
     * resets both.
     */
    private void updateBitmap(boolean isLiangdu, int progress) {
        // Nothing has been rendered yet, so there is no list to reprocess.
        if (bitmapList.isEmpty()) {
            return;
        }
        if (editBip == null) {
            createTextBitmap();
        }
        if (isLiangdu) {
            Filter filter = new Filter();
            // Progress is centred on 50: progress 50 gives an offset of 0, 80 gives +30 and 20
            // gives -30.
            filter.addSubFilter(new BrightnessSubfilter(progress - 50));
            Bitmap bmp_compile = filter.processFilter(tmpBitmap = editBip.copy(Bitmap.Config.ARGB_8888, true));
            initBitmapList(bmp_compile);
        } else {
            Filter filter = new Filter();
            // Progress 25 maps to 1.0, 50 to 2.0 and 0 to 0.0.
            filter.addSubFilter(new ContrastSubfilter((float) (progress / 25.0)));
            Bitmap bmp_compile = filter.processFilter(tmpBitmap = editBip.copy(Bitmap.Config.ARGB_8888, true));
            initBitmapList(bmp_compile);
        }
    }

    private void updateSeekText(SeekBar seekBar, TextView textView, int progress) {
        float marginLeft = ScreenUtils.dip2px(this, 15);
        textView.setText(String.valueOf(progress));
        // 拖动的动态距离
        float left = textView.getWidth();
        // The label is centred over the thumb position inside a track inset by the margin on each
        // side. Example: left 0, width 1000, margin 45, max 100, label width 60, progress 50 gives
        // 0 - 30 + 45 + 910/100*50 = 470.
        float x = seekBar.getLeft() - left / 2 + marginLeft + (seekBar.getWidth() - 2 * marginLeft) / Math.abs(seekBar.getMax()) * progress;
        textView.setX(x);
    }


    @OnClick({R.id.tv_adjust, R.id.tv_font, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_adjust:
                // Only one bottom dialog is kept at a time: the previous one is dismissed and
                // dropped before a new one is built.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                inflate = View.inflate(this, R.layout.dialog_pic_setting, null);
                dialog = DialogUtils.getBottomDialog(this, inflate, ViewGroup.LayoutParams.WRAP_CONTENT);
                SeekBar seekBar = dialog.findViewById(R.id.seekBar);
                SeekBar seekBarDiff = dialog.findViewById(R.id.seekBar2);
                // These label fields are re-bound each time the dialog opens, and
                // onProgressChanged moves whichever ones are current.
                seek_text = dialog.findViewById(R.id.seek_text);
                seek_text_diff = dialog.findViewById(R.id.seek_text_diff);
                // The dialog layout's own save button is hidden on this screen.
                dialog.findViewById(R.id.tv_save_pic).setVisibility(View.GONE);
                seekBar.setOnSeekBarChangeListener(this);
                seekBarDiff.setOnSeekBarChangeListener(this);

                dialog.show();
                break;
            case R.id.tv_font:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                inflate = View.inflate(this, R.layout.dialog_font_setting, null);
                dialog = DialogUtils.getBottomDialog(this, inflate, ViewGroup.LayoutParams.WRAP_CONTENT);
                SeekBar seekBarDiffFont = dialog.findViewById(R.id.seekBar_font);
                seek_text_diff_font = dialog.findViewById(R.id.seek_text_diff_font);
                tvBlack = dialog.findViewById(R.id.tv_black);
                tvSong = dialog.findViewById(R.id.tv_song);
                tvYuan = dialog.findViewById(R.id.tv_yuan);
                tvLi = dialog.findViewById(R.id.tv_li);
                int font = PreferencesUtils.getInt("selectFont", 1);
                // Marks the saved font now that the check-mark views exist, and re-renders.
                updateFontStatus(font);
                tvBlack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateFontStatus(1);
                    }
                });
                tvSong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateFontStatus(2);
                    }
                });
                tvYuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateFontStatus(3);
                    }
                });
                tvLi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateFontStatus(4);
                    }
                });
                seekBarDiffFont.setOnSeekBarChangeListener(this);
                dialog.show();
                break;
            case R.id.tv_save:
                // Saves the trimmed text for the next visit, under the key that
                // initSeekBarProgress reads back.
                PreferencesUtils.putString("textString", tvText.getText().toString().trim());
                App.getInstance().setBitmap(selectBitmap);
                Intent intent = new Intent();
                // -1 equals Activity.RESULT_OK. The bitmap itself travels through the App
                // instance, not through the intent.
                setResult(-1, intent);
                backActivity();
                break;
        }
    }

    /**
     * Numbers 1 to 4 map to the heiti, songti, zhunyuan and lishu font assets. The choice is saved
     * under "selectFont" and the text is then re-rendered with the new typeface.
     */
    private void updateFontStatus(int fontNumber) {
        // The four option views exist only after the font dialog has been opened, so before that
        // only the typeface changes.
        if (tvBlack != null) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_select);
            Drawable un_drawable = getResources().getDrawable(R.mipmap.icon_un_select);
            tvBlack.setCompoundDrawablesWithIntrinsicBounds(null, null, fontNumber == 1 ? drawable : un_drawable, null);
            tvSong.setCompoundDrawablesWithIntrinsicBounds(null, null, fontNumber == 2 ? drawable : un_drawable, null);
            tvYuan.setCompoundDrawablesWithIntrinsicBounds(null, null, fontNumber == 3 ? drawable : un_drawable, null);
            tvLi.setCompoundDrawablesWithIntrinsicBounds(null, null, fontNumber == 4 ? drawable : un_drawable, null);
        }
        // Values other than 1 to 4 change neither the typeface nor the preference, but still
        // trigger a re-render.
        if (fontNumber == 1) {
            tvText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/heiti.TTF"));
            PreferencesUtils.putInt("selectFont", 1);
        } else if (fontNumber == 2) {
            tvText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/songti.ttf"));
            PreferencesUtils.putInt("selectFont", 2);
        } else if (fontNumber == 3) {
            tvText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/zhunyuan.ttf"));
            PreferencesUtils.putInt("selectFont", 3);
        } else if (fontNumber == 4) {
            tvText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lishu.ttf"));
            PreferencesUtils.putInt("selectFont", 4);
        }
        createTextBitmap();
    }
}
