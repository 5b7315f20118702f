/*
 * Lets the user compose a card image for an e-paper panel by placing draggable text views over a
 * background picture or colour, then renders the composition to a bitmap sized for the product's
 * panel. initViews wires the editor controls to mTextViewCurrent, the single selected text view,
 * and every style, size, colour and delete action targets it. Drag callbacks on each text view
 * change that selection. The finished layout is handed back through the static
 * InkScreenRedActivity.mContent, and on the next open its text views are moved into this layout
 * and mContent is cleared. The rendered bitmap, the cropped background and the card flag live on
 * the App singleton.
 */
package com.bl.locker2019.activity.lock.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.friend.info.ViewPageAdapter;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.view.DensityUtil;
import com.bl.locker2019.view.DragTouchListener;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.ImageUtils;
import com.google.android.material.tabs.TabLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.valtalia.library.utils.StatusBarCompat;

import java.io.IOException;

public class TableCardActivity extends BaseActivity {
    @BindView(R.id.cl_text_size)
    ConstraintLayout clTextSize;
    @BindView(R.id.cl_font)
    ConstraintLayout clFont;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_heiti)
    Button btnHeiTi;
    @BindView(R.id.tv_lishu)
    Button btnLishu;
    @BindView(R.id.tv_song)
    Button btnSong;
    @BindView(R.id.tv_yuanti)
    Button btnYuanti;
    @BindView(R.id.btn_bold)
    Button btnBold;
    @BindView(R.id.layout_content)
    RelativeLayout mConstraintLayout;
    @BindView(R.id.tab_edit)
    TabLayout mTabEdit;
    @BindView(R.id.seekBar_font)
    SeekBar mSeekBar;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll_edit)
    RelativeLayout llEdit;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.iv_lock_title)
    ImageView iv_lock_title;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Holds the two pages, the text editing page and the background page, that mTabLayout switches
     * between.
     */
    ViewPageAdapter viewPageFragmentAdapter;
    private String title = "";
    private String productName;
    private String protocol;
    /**
     * The text view being edited, or null when nothing is selected. The text watcher, seek bar,
     * colour, font and bold handlers all write to it, and each checks it for null first.
     */
    private TextView mTextViewCurrent;
    private Unbinder unbinder;
    /**
     * Indices 0 to 2 line up with mImages and with the three tabs of mTabEdit. initViews replaces
     * these labels with resource strings before any tab is built.
     */
    private String[] mStrings = {"键盘", "样式", "字体"};
    private int[] mImages = {R.mipmap.ic_card_keyboard, R.mipmap.ic_card_style, R.mipmap.ic_card_font};
    /**
     * Last bitmap rendered by createTextBitmap, already scaled to the panel size chosen from
     * productName and protocol.
     */
    public Bitmap editBip;
    public BackgroundFragment mImgFragment = null;
    /**
     * Set while a dragged text view is over the delete zone, so that onDragFinish removes the view
     * instead of opening the editor. It is shared by every text view's listener and reset after
     * each drop.
     */
    private boolean isDelete = false;

    /**
     * Writes the name into the caller's bundle, so the bundle must not be null and is changed in
     * place. initViews also reads productName, protocol and iconUrl from these extras, so the
     * caller has to put them into the same bundle.
     */
    public static void start(Activity context, String name, int requestCode, Bundle bundle) {
        Intent intent = new Intent(context, TableCardActivity.class);
        bundle.putString("name", name);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarCompat.compat(this, 0);
        unbinder = ButterKnife.bind(this);

        mStrings = new String[]{getString(R.string.key_board), getString(R.string.style), getString(R.string.fonts_title)};
        // Missing productName or protocol become empty strings. Every contains check then fails,
        // which selects the 250 by 128 size for cropping and rendering.
        this.productName = getIntent().getExtras().getString("productName", "");
        this.protocol = getIntent().getExtras().getString("protocol", "");
        btnHeiTi.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/heiti.TTF"));
        btnLishu.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lishu.ttf"));
        btnSong.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/songti.ttf"));
        btnYuanti.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/zhunyuan.ttf"));
        // initWidget must run before setToolBarInfo because it fills title from the name extra.
        initWidget();
        setToolBarInfo(title, true);
        // Only the Done action hides the keyboard, but returning true consumes every editor
        // action.
        etText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyboard(etText);
                }
                return true;
            }
        });
        GlideUtils.loadImg(this, iv_lock_title, getIntent().getStringExtra("iconUrl"));

        // Tab titles of mTabLayout come from the adapter's page titles through setupWithViewPager.
        viewPageFragmentAdapter = new ViewPageAdapter(getSupportFragmentManager(), viewPager);
        viewPageFragmentAdapter.addTab(getString(R.string.edit), TextFragment.class.getSimpleName(), TextFragment.class, new Bundle());
        viewPageFragmentAdapter.addTab(getString(R.string.background), BackgroundFragment.class.getSimpleName(), BackgroundFragment.class, new Bundle());
        viewPager.setAdapter(viewPageFragmentAdapter);
        mTabLayout.setupWithViewPager(viewPager);

        // The three editor tabs are added before their custom views are set, because getTabAt
        // would return null for a tab that does not exist yet.
        mTabEdit.addTab(mTabEdit.newTab());
        mTabEdit.addTab(mTabEdit.newTab());
        mTabEdit.addTab(mTabEdit.newTab());

        mTabEdit.getTabAt(0).setCustomView(getTabTextNormal(mStrings[0], R.mipmap.ic_card_keyboard, 0));
        mTabEdit.getTabAt(1).setCustomView(getTabTextNormal(mStrings[1], R.mipmap.ic_card_style, 1));
        mTabEdit.getTabAt(2).setCustomView(getTabTextNormal(mStrings[2], R.mipmap.ic_card_font, 2));
        mTabEdit.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view is rebuilt rather than restyled, so getTabTextNormal can
                // recompute its colour from the selected position.
                tab.setCustomView(null);

                tab.setCustomView(getTabTextNormal(mStrings[tab.getPosition()], mImages[tab.getPosition()], tab.getPosition()));
                // Position 1 shows the size panel and position 2 the font panel. Position 0 hides
                // both and opens the keyboard on etText.
                if (tab.getPosition() == 1) {
                    clTextSize.setVisibility(View.VISIBLE);
                } else {
                    clTextSize.setVisibility(View.GONE);
                }
                if (tab.getPosition() == 2) {
                    clFont.setVisibility(View.VISIBLE);
                } else {
                    clFont.setVisibility(View.GONE);
                }
                if (tab.getPosition() == 0) {
                    showSoftInputFromWindow(TableCardActivity.this, etText);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
                tab.setCustomView(getTabTextNormal(mStrings[tab.getPosition()], mImages[tab.getPosition()], tab.getPosition()));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The text is cleared before the watcher is attached, so this reset is not copied into any
        // text view.
        etText.setText("");
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors every edit into the selected text view. Selecting a view calls
                // etText.setText with that view's own text, which this listener writes back
                // unchanged.
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setText(etText.getText());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is used directly as an sp size, so progress 24 shows "24" and sets the
                // selected text to 24sp.
                tvSize.setText(String.valueOf(i));
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        if (InkScreenRedActivity.mContent != null) {
            Log.e("dbg", "" + InkScreenRedActivity.mContent.getChildCount());
            int childCount = InkScreenRedActivity.mContent.getChildCount();
            // The saved layout's background, either a picture or a colour, is carried over along
            // with its text views.
            mConstraintLayout.setBackground(InkScreenRedActivity.mContent.getBackground());
            // Move each text view of the previous layout over as a new draggable copy
            for (int i = 0; i < childCount; i++) {
                // The loop always reads index 0 because removeViewAt(0) shifts the remaining
                // children down, so a childCount taken before the loop covers every child. Every
                // child must be a TextView or the cast fails.
                TextView childAt = (TextView) InkScreenRedActivity.mContent.getChildAt(0);
                int[] padding = {childAt.getPaddingLeft(), childAt.getPaddingTop(), childAt.getPaddingRight(), childAt.getPaddingBottom()};
                // A fresh view is built instead of reusing the old one, so that it gets this
                // activity's context and drag listener. Size, text, padding, colour, typeface and
                // position are copied across.
                TextView text = getText(childAt.getTextSize(), childAt.getText().toString(), padding, childAt.getTextColors().getDefaultColor(), childAt.getTranslationX(), childAt.getTranslationY(),childAt);
                InkScreenRedActivity.mContent.removeViewAt(0);
                mConstraintLayout.addView(text);
             }
            // Cleared so that a later open with no saved layout takes the else branch.
            InkScreenRedActivity.mContent = null;
        }else{
            // With no earlier layout, the card flag starts true. That makes tv_more render and
            // return at once until a cropped background sets it false.
            App.getInstance().setCard(true);
            App.getInstance().setRed(true);

        }

    }

    public void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    TextView getTabTextNormal(String text, int image, int position) {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.BOTTOM);
        // applyDimension with a PX unit returns 15 unchanged, so the label ends up at 15sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 15, getResources().getDisplayMetrics()));
        // The dark colour marks the tab whose position equals the currently selected position, and
        // the grey colour marks all others.
        textView.setTextColor(Color.parseColor(mTabEdit.getSelectedTabPosition() == position ? "#26262F" : "#95A1AA"));
        textView.setText(text);
        Drawable drawable = getResources().getDrawable(image, null);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawablePadding(DensityUtil.dp2px(8.0f));
        textView.setCompoundDrawables(drawable, null, null, null);
        return textView;

    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // The request code is not checked, so any granted request opens the cropper once the photo
        // permission set for the running API level is held.
        if (checkPermissions(Build.VERSION.SDK_INT >= 33 ? Config.permission33_photo : Config.permission_photo)) {
            // "TN-R-7.5" does not contain "TN-7.5", so it needs its own test. TN-R-7.5 with an
            // aniot protocol crops 640 by 384, other TN-R-7.5 crops 800 by 480, and everything
            // else crops 250 by 128. createTextBitmap uses the same choice.
            if (productName.contains("TN-7.5") || (productName.contains("TN-R-7.5") && protocol.contains("aniot"))) {
                CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).setFixAspectRatio(true).setRequestedSize(640, 384).setAspectRatio(640, 384).start(TableCardActivity.this);
            } else if (productName.contains("TN-R-7.5")) {
                CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).setRequestedSize(800, 480).setFixAspectRatio(true).setAspectRatio(800, 480).start(TableCardActivity.this);
            } else {
                CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).setFixAspectRatio(true).setRequestedSize(250, 128).setAspectRatio(250, 128).start(TableCardActivity.this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A picked image's URI is passed to cropPhoto. A null intent ends the handling
                // here.
                case 9:
                    if (data == null) {
                        return;
                    }
                    DialogUtils.cropPhoto(TableCardActivity.this, data.getData());
                    break;
                // With no intent data, the URI kept in DialogUtils.imageUri is cropped instead,
                // and nothing happens if that is also null.
                case 1414:
                    if (data != null) {
                        DialogUtils.cropPhoto(TableCardActivity.this, data.getData());
                    } else {
                        if (DialogUtils.imageUri != null) {
                            DialogUtils.cropPhoto(TableCardActivity.this, DialogUtils.imageUri);
                        }
                    }
                    break;
                // Loads the cropped image, stores it on App and shows it as the background.
                // Clearing the card flag makes tv_more show the model dialog instead of rendering
                // directly.
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Uri resultUri = result.getUri();
                    try {
                        App.getInstance().setSrcBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri));
                        BitmapDrawable bd = new BitmapDrawable(App.getInstance().getSrcBitmap());
                        mConstraintLayout.setBackground(bd);
                        App.getInstance().setCard(false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                // The image is read from DialogUtils.uritempFile and compressed before being
                // stored. Decoding errors are only logged.
                case 1415:
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(DialogUtils.uritempFile));
                        App.getInstance().setSrcBitmap(ImageUtils.compressImage(bitmap));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The background is applied only when App holds a bitmap.
                    if (App.getInstance().getSrcBitmap() != null) {
                        BitmapDrawable bd = new BitmapDrawable(App.getInstance().getSrcBitmap());
                        mConstraintLayout.setBackground(bd);
                        App.getInstance().setCard(false);
                    }
                    break;
            }
        }
    }

    public void addText() {
        // Each new text view goes on top of the existing children, and its label number follows
        // the child count.
        TextView textView = getText();
        mConstraintLayout.addView(textView);
    }

    public void delText() {
        if (mTextViewCurrent != null) {
            // The edit box is emptied before the view is removed. Its watcher still writes "" into
            // the old view, which is harmless because the view is then dropped.
            etText.setText("");
            mConstraintLayout.removeView(mTextViewCurrent);
            mTextViewCurrent = null;
        }

    }

    /**
     * The field is made focusable and given focus before showSoftInput, because the input method
     * only opens for a focused view. The cursor is then placed at the end of the text.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
        editText.setSelection(editText.getText().length());
    }

    /**
     * Only renders into editBip. It does not store the result on App; saveBitmap does that.
     */
    public void createBitmap() {
        createTextBitmap(mConstraintLayout);
    }

    public void saveBitmap(Bitmap bitmap) {
        App.getInstance().setBitmap(bitmap);
    }

    /**
     * A single handler serves the colour, font, bold, save and finish controls. Each style branch
     * does nothing while no text view is selected.
     */
    @OnClick({R.id.btn_bold, 2131361916, R.id.iv_save, R.id.tv_more, R.id.tv_heiti, R.id.tv_song, R.id.tv_lishu, R.id.tv_yuanti, R.id.view_white, R.id.view_black, R.id.view_red})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_white:
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setTextColor(0xFFFFFFFF);
                }
                break;
            case R.id.view_black:
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setTextColor(0xFF000000);
                }
                break;
            case R.id.view_red:
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setTextColor(0xFFFF0000);
                }
                break;
            case R.id.tv_heiti:
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/heiti.TTF"));
                }
                break;
            case R.id.tv_song:
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/songti.ttf"));
                }
                break;
            case R.id.tv_lishu:
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lishu.ttf"));
                }
                break;
            case R.id.tv_yuanti:
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/zhunyuan.ttf"));
                }
                break;
            case R.id.btn_bold:
                if (mTextViewCurrent != null) {
                    // Bold is toggled from the current style, so a bold view becomes normal and
                    // any other becomes bold. The button background is changed to match the new
                    // state.
                    if (mTextViewCurrent.getTypeface().getStyle() == Typeface.BOLD) {
                        mTextViewCurrent.setTypeface(Typeface.create(mTextViewCurrent.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                        btnBold.setBackgroundResource(R.drawable.selector_add_text_btn);
                    } else {
                        mTextViewCurrent.setTypeface(mTextViewCurrent.getTypeface(), Typeface.BOLD);
                        btnBold.setBackgroundResource(R.drawable.shape_bold_s_bg);
                    }
                } else {
                    btnBold.setBackgroundResource(R.drawable.selector_add_text_btn);
                }
                break;
            // Closes the editor, removes the selection highlight so it does not appear in a later
            // render, and deselects the view.
            case R.id.iv_save:
                llEdit.setVisibility(View.GONE);
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setBackgroundResource(0);
                }
                mTextViewCurrent = null;
                hideSoftKeyboard(etText);
                break;
            // The highlight is removed first, because createTextBitmap draws the layout exactly as
            // it is shown.
            case R.id.tv_more:
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setBackgroundResource(0);
                }
                // While the card flag is set, the layout is rendered and stored right away and the
                // screen closes with RESULT_OK.
                if (App.getInstance().isCard()) {
                    createTextBitmap(mConstraintLayout);
                    App.getInstance().setBitmap(editBip);
                    InkScreenRedActivity.mContent = mConstraintLayout;
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    backActivity();
                    return;
                }
                // Otherwise the model dialog decides. Its item click hands back the layout without
                // rendering it here.
                SelectModelDialog dialog = SelectModelDialog.newInstance(productName, protocol);
                dialog.setOnClickListener(new SelectModelDialog.OnEditItemClickListener() {
                    @Override
                    public void onItemClick(View item) {
                        InkScreenRedActivity.mContent = mConstraintLayout;
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        backActivity();
                    }
                });
                dialog.show(getSupportFragmentManager(), "SelectModelDialog");
                break;
        }
    }

    /**
     * Remembers the fragment that asked and requests the photo permissions with code 100. Once
     * they are held, permissionSuccess opens the cropper.
     */
    public void cameraTo(BackgroundFragment backgroundFragment) {
        mImgFragment = backgroundFragment;
        requestPermission(Build.VERSION.SDK_INT >= 33 ? Config.permission33_photo : Config.permission_photo, 100);
    }

    /**
     * The layout is drawn onto a white bitmap and then scaled to the panel size. For example, a
     * 1080 by 648 layout for TN-7.5 is drawn at full size and scaled to 640 by 384. A 600 by 300
     * layout fits inside 640 by 384 and is drawn at the top left of a bitmap that is already the
     * target size.
     */
    private void createTextBitmap(RelativeLayout relativeLayout) {
        int h = relativeLayout.getHeight();
        int w = relativeLayout.getWidth();
        if (productName.contains("TN-7.5") || (productName.contains("TN-R-7.5") && protocol.contains("aniot"))) {
            // A bitmap of the target size is used only when both sides are smaller. A 700 by 300
            // layout keeps its own size and is stretched to 640 by 384 by the final scale.
            if (h < 384 && w < 640) {
                editBip = (Bitmap.createBitmap(640, 384, Bitmap.Config.ARGB_8888));
            } else {
                editBip = (Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
            }
        } else if (productName.contains("TN-R-7.5")) {
            if (h < 480 && w < 800) {
                editBip = (Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
            } else {
                editBip = (Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
            }
        } else {
            if (h < 128 && w < 250) {
                editBip = (Bitmap.createBitmap(250, 128, Bitmap.Config.ARGB_8888));
            } else {
                editBip = (Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
            }
        }

        Canvas canvas = new Canvas(editBip);
        // The white fill shows wherever the layout's background is transparent, and in the area a
        // small layout does not cover.
        canvas.drawColor(0xFFFFFFFF);
        relativeLayout.draw(canvas);
        // The size is chosen by the same product test as above, so the output is always the panel
        // size. Filtering is off, so pixels are not blended during scaling.
        if (productName.contains("TN-7.5") || (productName.contains("TN-R-7.5") && protocol.contains("aniot"))) {
            editBip = Bitmap.createScaledBitmap(editBip, 640, 384, false);
        } else if (productName.contains("TN-R-7.5")) {
            editBip = (Bitmap.createScaledBitmap(editBip, 800, 480, false));
        } else {
            editBip = (Bitmap.createScaledBitmap(editBip, 250, 128, false));
        }
    }

    public void setBackgroundResId(int bg) {
        mConstraintLayout.setBackgroundResource(bg);
    }

    /**
     * Builds a new draggable text view at 18sp in black with 4dp padding.
     */
    private TextView getText() {
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The number is the current child count plus one. With two views already present, the new
        // label ends in 3.
        textView.setText(getString(R.string.text1) + (mConstraintLayout.getChildCount() + 1));
        textView.setPadding(DensityUtil.dp2px(4f), DensityUtil.dp2px(4f), DensityUtil.dp2px(4f), DensityUtil.dp2px(4f));
        textView.setTextColor(0xFF000000);
        DragTouchListener listener = new DragTouchListener(textView);
        listener.setDirect(2);
        listener.setAllowedMaxDistance(-1);
        listener.setOnDragListener(new DragTouchListener.OnDragListener() {
            // Moves the highlight to the dragged view, loads its text into the edit box and shows
            // the delete zone.
            @Override
            public void onDragging(View view) {
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setBackgroundResource(0);
                }
                mTextViewCurrent = (TextView) view;
                etText.setText(mTextViewCurrent.getText().toString());
                tvDelete.setVisibility(View.VISIBLE);
            }

            // A touch down selects the view and shows the highlight even if no drag follows.
            @Override
            public void onDraggingDown(View view) {
                mTextViewCurrent = (TextView) view;
                mTextViewCurrent.setBackgroundResource(R.drawable.shape_table_card_text_bg);
            }

            // allowed sets isDelete, and the zone turns red while a drop would delete and blue
            // otherwise.
            @Override
            public void onDraggingDelete(View view, boolean allowed) {
                tvDelete.setVisibility(View.VISIBLE);
                if (allowed) {
                    isDelete = true;
                    tvDelete.setBackgroundColor(getResources().getColor(R.color.red));
                } else {
                    isDelete = false;
                    tvDelete.setBackgroundColor(getResources().getColor(R.color.blue));
                }
            }

            // On drop, either the view is removed and the editor closed, or the editor opens with
            // the bold button and seek bar synced to the view. The delete zone is hidden in both
            // cases.
            @Override
            public void onDragFinish(View view) {
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setBackgroundResource(R.drawable.shape_table_card_text_bg);
                }
                if (isDelete) {
                    if (mTextViewCurrent != null) {
                        etText.setText("");
                        mConstraintLayout.removeView(mTextViewCurrent);
                        mTextViewCurrent = null;
                    }
                    isDelete = false;
                    llEdit.setVisibility(View.GONE);
                } else {
                    if (mTextViewCurrent != null) {
                        if (mTextViewCurrent.getTypeface().getStyle() == Typeface.BOLD) {
                            btnBold.setBackgroundResource(R.drawable.shape_bold_s_bg);
                        } else {
                            btnBold.setBackgroundResource(R.drawable.selector_add_text_btn);
                        }
                    }
                    llEdit.setVisibility(View.VISIBLE);
                    showSoftInputFromWindow(TableCardActivity.this, etText);
                    if (mTextViewCurrent != null) {
                        // Setting the progress triggers onProgressChanged, which reapplies the
                        // size rounded to whole sp.
                        mSeekBar.setProgress(DensityUtil.px2sp(mTextViewCurrent.getTextSize()));
                    }
                }
                tvDelete.setVisibility(View.GONE);
            }
        });
        textView.setOnTouchListener(listener);
        return textView;
    }
    /**
     * Copies a text view from a saved layout, keeping its on-screen position through its
     * translation. The drag handling is the same as in the no-argument getText.
     */
    private TextView getText(float textSize,String text,int[] padding,int textColor,float translationX,float translationY,TextView textView) {
        TextView textView2 = new TextView(this);
        // getTextSize returns pixels, so the size is set in PX to keep it exactly the same.
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView2.setText(text);
        textView2.setPadding(padding[0], padding[1], padding[2], padding[3]);
        textView2.setTextColor(textColor);
        // Bold is restored by passing the style explicitly, in case the typeface only carries bold
        // as a style flag.
        if (textView.getTypeface().getStyle() == Typeface.BOLD) {
            textView2.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }else {
            textView2.setTypeface(textView.getTypeface());

        }
        textView2.setTranslationX(translationX);
        textView2.setTranslationY(translationY);
        DragTouchListener listener = new DragTouchListener(textView2);
        listener.setDirect(2);
        listener.setAllowedMaxDistance(-1);
        listener.setOnDragListener(new DragTouchListener.OnDragListener() {
            @Override
            public void onDragging(View view) {
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setBackgroundResource(0);
                }
                mTextViewCurrent = (TextView) view;
                etText.setText(mTextViewCurrent.getText().toString());
                tvDelete.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDraggingDown(View view) {
                mTextViewCurrent = (TextView) view;
                mTextViewCurrent.setBackgroundResource(R.drawable.shape_table_card_text_bg);
            }

            @Override
            public void onDraggingDelete(View view, boolean allowed) {
                tvDelete.setVisibility(View.VISIBLE);
                if (allowed) {
                    isDelete = true;
                    tvDelete.setBackgroundColor(getResources().getColor(R.color.red));
                } else {
                    isDelete = false;
                    tvDelete.setBackgroundColor(getResources().getColor(R.color.blue));
                }
            }

            @Override
            public void onDragFinish(View view) {
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setBackgroundResource(R.drawable.shape_table_card_text_bg);
                }
                if (isDelete) {
                    if (mTextViewCurrent != null) {
                        etText.setText("");
                        mConstraintLayout.removeView(mTextViewCurrent);
                        mTextViewCurrent = null;
                    }
                    isDelete = false;
                    llEdit.setVisibility(View.GONE);
                } else {
                    if (mTextViewCurrent != null) {
                        if (mTextViewCurrent.getTypeface().getStyle() == Typeface.BOLD) {
                            btnBold.setBackgroundResource(R.drawable.shape_bold_s_bg);
                        } else {
                            btnBold.setBackgroundResource(R.drawable.selector_add_text_btn);
                        }
                    }
                    llEdit.setVisibility(View.VISIBLE);
                    showSoftInputFromWindow(TableCardActivity.this, etText);
                    if (mTextViewCurrent != null) {
                        mSeekBar.setProgress(DensityUtil.px2sp(mTextViewCurrent.getTextSize()));
                    }
                }
                tvDelete.setVisibility(View.GONE);
            }
        });
        textView2.setOnTouchListener(listener);
        return textView2;
    }
    /**
     * title is the "name" extra written by start, and it is null if the activity was started
     * without it.
     */
    private void initWidget() {
        title = getIntent().getStringExtra("name");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_table_card;
    }
}
