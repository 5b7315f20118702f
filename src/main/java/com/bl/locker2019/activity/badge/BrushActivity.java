/*
 * Android screen for composing a card: the user adds draggable text labels to a card layout and
 * styles the selected label's colour, font, size and boldness. The user can also set a cropped
 * photo as the card background, then export the card as a bitmap before SaveBadgeActivity opens.
 * All styling goes through mTextViewCurrent, the selected label. Touching a label sets it, and
 * confirming, deleting or exporting clears it. Every styling handler does nothing while it is
 * null, so a label must be touched before any edit applies to it.
 */
package com.bl.locker2019.activity.badge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.view.DensityUtil;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

public class BrushActivity extends BaseActivity {
    /**
     * Despite its name this is a RelativeLayout. It is the card itself: new labels are added to
     * it, the cropped image becomes its background, and export draws it to a bitmap.
     */
    @BindView(R.id.rl_card)
    RelativeLayout mConstraintLayout;
    @BindView(R.id.cl_text_size)
    ConstraintLayout clTextSize;
    @BindView(R.id.cl_font)
    ConstraintLayout clFont;
    @BindView(R.id.ll_color)
    LinearLayout llColor;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.tv_enter_text)
    TextView tvEnterText;
    @BindView(R.id.view_edit)
    View mView;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.seekBar_font)
    SeekBar mSeekBar;
    @BindView(R.id.radio_bold)
    CheckBox checkBold;


    @BindView(R.id.tv_yuanti)
    Button tvYuanTi;
    @BindView(R.id.tv_tuzi)
    Button tvTuZi;
    @BindView(R.id.tv_jianhao)
    Button tvJianHao;
    @BindView(R.id.tv_song)
    Button tvSong;
    @BindView(R.id.tv_lishu)
    Button tvLiShu;
    @BindView(R.id.tv_heiti)
    Button tvHeiTi;
    @BindView(R.id.tv_fh)
    Button tvFh;
    /**
     * The label being edited, or null when none is selected. It is highlighted with a background
     * shape while selected, and that shape is removed when it is deselected.
     */
    private TextView mTextViewCurrent;
    private boolean isBold = false;
    private boolean isDelete = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_brush;
    }

    /**
     * The type string is stored as the "title" extra and later becomes the toolbar text prefix.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, BrushActivity.class);
        intent.putExtra("title", type);
        context.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // If the extra is absent, getStringExtra returns null and string concatenation prints
        // "null" before the edit string.
        setToolBarInfo(getIntent().getStringExtra("title") + getString(R.string.edit), true);

        // Each font button is rendered in its own typeface as a preview. onClick reloads the same
        // asset paths when a font is applied to a label.
        tvYuanTi.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/zhunyuan.ttf"));
        tvHeiTi.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/heiti.TTF"));
        tvLiShu.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lishu.ttf"));
        tvSong.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/songti.ttf"));
        tvJianHao.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jianhao.ttf"));
        tvTuZi.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/tuzi.ttf"));
        tvFh.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/fh.ttf"));

        // All three option panels are hidden first, and then the colour panel is shown as the
        // starting one.
        initShow();
        llColor.setVisibility(View.VISIBLE);
        // The radio group works as a tab bar: initShow hides every panel, then only the panel for
        // the checked id is shown. Any other id leaves all panels hidden.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                initShow();
                switch (checkedId) {
                    case R.id.radio_color:
                        llColor.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_font:
                        clFont.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_size:
                        clTextSize.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // The editor is cleared before the watcher is attached, so this reset is not copied into
        // any label.
        etText.setText("");
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // The editor text is mirrored live into the selected label. When onDragging loads
                // a label's text into the editor, this fires and writes the same text back.
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setText(etText.getText());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Progress is applied as a size in sp, since unit 2 is the scaled-pixel unit, so progress
        // 24 gives a 24 sp label and the size text reads "24". onDragFinish sets the progress from
        // a label, which also triggers this callback.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvSize.setText(String.valueOf(progress));
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setTextSize(2, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Checking the box asks for a bold style on the label's current typeface. Unchecking
        // creates the NORMAL variant of that typeface and applies it, keeping the chosen font
        // family.
        checkBold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mTextViewCurrent != null) {
                    if (isChecked) {
                        mTextViewCurrent.setTypeface(mTextViewCurrent.getTypeface(), Typeface.BOLD);
                    } else {
                        mTextViewCurrent.setTypeface(Typeface.create(mTextViewCurrent.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    }
                }
            }
        });

    }

    /**
     * initShow hides the colour, font and size panels and resets isBold. It runs at start-up and
     * before every tab switch.
     */
    private void initShow() {
        llColor.setVisibility(View.GONE);
        clFont.setVisibility(View.GONE);
        isBold = false;
        clTextSize.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_more, R.id.view_white, R.id.view_black, R.id.view_red, R.id.radio_bg, R.id.radio_delete,
            R.id.tv_enter_text, R.id.btn_add_text, R.id.tv_yuanti, R.id.tv_heiti, R.id.tv_tuzi,
            R.id.tv_jianhao, R.id.tv_lishu, R.id.tv_fh, R.id.tv_song})
    public void onClick(View view) {
        switch (view.getId()) {
            // Export path. The selection highlight is removed and the editor hidden before drawing
            // so they do not appear in the snapshot. The card is then drawn onto a white-filled
            // ARGB_8888 bitmap of its current size, so any transparent areas come out white.
            case R.id.tv_more:
                hideSoftKeyboard(etText);
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setBackgroundResource(0);
                }
                mTextViewCurrent = null;
                hideEdit();
                int height = mConstraintLayout.getHeight();
                Bitmap bitmap = Bitmap.createBitmap(mConstraintLayout.getWidth(), height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                mConstraintLayout.draw(canvas);
                // The snapshot is handed over through static fields of BadgeActivity; sendBitmap
                // is cleared before SaveBadgeActivity starts.
                BadgeActivity.selectBg = bitmap;
                BadgeActivity.sendBitmap = null;
                SaveBadgeActivity.start(this);
                break;
            case R.id.view_white:
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setTextColor(Color.WHITE);
                }
                break;
            case R.id.view_black:
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setTextColor(Color.BLACK);
                }
                break;
            case R.id.view_red:
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setTextColor(Color.RED);
                }
                break;
            // The crop screen enforces a fixed 240:416 aspect ratio and a requested output size of
            // 240 by 416. Its result is handled in onActivityResult.
            case R.id.radio_bg:
                CropImage.activity().setGuidelines(CropImageView.Guidelines.ON)
                        .setRequestedSize(240, 416)
                        .setFixAspectRatio(true)
                        .setAspectRatio(240, 416)
                        .start(this);
                break;
            // Confirm path. hideEdit runs while the label is still selected, so unchecking bold
            // there can reset its typeface. Then the editor text is copied in, the highlight
            // removed and the selection cleared.
            case R.id.tv_enter_text:
                hideSoftKeyboard(etText);
                hideEdit();
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setText(etText.getText().toString());
                    mTextViewCurrent.setBackgroundResource(0);

                }
                mTextViewCurrent = null;
                break;
            case R.id.radio_delete:
                delText();
                break;
            case R.id.btn_add_text:
                addText();
                break;
            case R.id.tv_yuanti:
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/zhunyuan.ttf"));
                }
                break;
            case R.id.tv_heiti:
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/heiti.TTF"));
                }
                break;
            case R.id.tv_tuzi:
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/tuzi.ttf"));
                }
                break;
            case R.id.tv_jianhao:
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jianhao.ttf"));
                }
                break;
            case R.id.tv_lishu:
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lishu.ttf"));
                }
                break;
            case R.id.tv_fh:
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/fh.ttf"));
                }
                break;
            case R.id.tv_song:
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/songti.ttf"));
                }
                break;
        }
    }

    /**
     * Each call adds one new label at the layout's default position; the new label is not selected
     * until it is touched.
     */
    public void addText() {
        mConstraintLayout.addView(getText());
    }

    /**
     * Removes the selected label and clears the editor. With nothing selected it only hides the
     * editor controls.
     */
    public void delText() {
        if (mTextViewCurrent != null) {
            etText.setText("");
            mConstraintLayout.removeView(mTextViewCurrent);
            mTextViewCurrent = null;
        }
        hideEdit();
    }

    /**
     * Hides the editor controls and unchecks bold. setChecked(false) fires the bold listener only
     * if the box was checked, and that listener changes the label only if one is still selected.
     */
    private void hideEdit() {
        tvEnterText.setVisibility(View.GONE);
        mView.setVisibility(View.GONE);
        etText.setVisibility(View.GONE);
        checkBold.setChecked(false);
        hideSoftKeyboard(etText);
    }

    /**
     * Shows the editor controls without changing the keyboard or focus.
     */
    private void showEdit() {
        tvEnterText.setVisibility(View.VISIBLE);
        mView.setVisibility(View.VISIBLE);
        etText.setVisibility(View.VISIBLE);

    }

    /**
     * Builds a new label at 18 sp, black text, with 4 dp padding on every side. Its default text
     * is the text1 string plus the card's child count plus one, so a card with 2 children names
     * the next label 3. Because the count falls after a deletion, numbers can repeat.
     */
    private TextView getText() {
        TextView textView = new TextView(this);
        textView.setTextSize(2, 18);
        textView.setText(getString(R.string.text1) + (mConstraintLayout.getChildCount() + 1));
        textView.setPadding(DensityUtil.dp2px(4), DensityUtil.dp2px(4), DensityUtil.dp2px(4), DensityUtil.dp2px(4));
        textView.setTextColor(Color.BLACK);
        // The drag listener is bound to this label and to the card as its parent view, and it
        // reports drag events back through the OnDragListener below.
        DragTouchListener onTouchListener = new DragTouchListener(textView);
        onTouchListener.setDirect(2);
        onTouchListener.setAllowedMaxDistance(-1);
        onTouchListener.setParentView(mConstraintLayout);
        onTouchListener.setOnDragListener(new DragTouchListener.OnDragListener() {
            @Override
            public void onDragging(View view) {
                // Touching a label makes it the selection and clears the previous label's
                // highlight. Its text is then loaded into the editor, where the watcher mirrors it
                // back.
                if (mTextViewCurrent != null) {
                    mTextViewCurrent.setBackgroundResource(0);
                }
                mTextViewCurrent = (TextView) view;
                etText.setText(mTextViewCurrent.getText());
                tvDelete.setVisibility(View.GONE);
            }

            @Override
            public void onDraggingDelete(View view, boolean isDelete) {
                tvDelete.setVisibility(View.GONE);
            }

            // When the drag ends, the selected label is highlighted. It is then either removed
            // (the isDelete branch) or the editor is shown with the size slider set from the
            // label.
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
                    hideEdit();
                } else {
                    showEdit();
                    if (mTextViewCurrent != null) {
                        // getTextSize returns pixels, so px2sp converts it back to the sp scale
                        // used by the slider. Setting the progress fires the seek listener, which
                        // reapplies that size.
                        mSeekBar.setProgress(DensityUtil.px2sp(mTextViewCurrent.getTextSize()));
                    }
                }
                tvDelete.setVisibility(View.GONE);
            }
        });
        textView.setOnTouchListener(onTouchListener);
        return textView;
    }

    /**
     * The keyboard is dismissed through the window token of the given EditText. The code calls
     * this even when that field is hidden.
     */
    public void hideSoftKeyboard(EditText et) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }


    /**
     * Makes the field focusable and focused, asks the input method to show the keyboard, and
     * places the cursor after the last character.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
        editText.setSelection(editText.getText().length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop result is read only when the result is RESULT_OK and the request code is 203.
        // Any other result leaves the background unchanged.
        if (resultCode == RESULT_OK && requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Uri resultUri = result.getUri();
            try {
                // The cropped image is decoded from its Uri and stored in the App singleton. The
                // card background is then built from the stored bitmap, and setCard(false) is
                // called. On IOException the stack trace is printed and the card keeps its
                // previous background.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                App.getInstance().setSrcBitmap(bitmap);
                BitmapDrawable bd = new BitmapDrawable(App.getInstance().getSrcBitmap());
                mConstraintLayout.setBackground(bd);
                App.getInstance().setCard(false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
