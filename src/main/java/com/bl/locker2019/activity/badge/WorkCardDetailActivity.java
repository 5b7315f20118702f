/*
 * Lets the user fill in one of several badge templates and hands the finished card image on to the
 * save screen. start passes a template drawable id as the image extra, and getLayoutId maps it to
 * a layout, a head crop size and whether the head is drawn round. initViews links each of six edit
 * fields to one text on the card so typing updates the card live. Head and logo taps open the
 * CropImage screen, and onActivityResult puts the crop into the head or logo views depending on
 * mHeight. tv_more draws rlCard onto a white bitmap, stores it in BadgeActivity.selectBg and opens
 * SaveBadgeActivity.
 */
package com.bl.locker2019.activity.badge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.utils.GlideUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class WorkCardDetailActivity extends BaseActivity {

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.et_1)
    EditText mEditText1;
    @BindView(R.id.et_2)
    EditText mEditText2;
    @BindView(R.id.et_3)
    EditText mEditText3;
    @BindView(R.id.et_4)
    EditText mEditText4;
    @BindView(R.id.et_5)
    EditText mEditText5;
    @BindView(R.id.et_6)
    EditText mEditText6;
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_add_logo)
    ImageView ivAddLogo;
    @BindView(R.id.iv_add_head)
    ImageView ivAddHead;
    /**
     * When true, a cropped head is loaded through GlideUtils.loadAdapterCircle from its URI
     * instead of being set as a plain bitmap.
     */
    private boolean isCircle = false;
    /**
     * Head crop size in pixels, set by getLayoutId for the current template; the starting 260x260
     * matches the fallback template.
     */
    public int mWidth = 260;
    public int mHeight = 260;
    /**
     * Parallel arrays built in initViews: index i ties et_(i+1) to tv_(i+1), so both must keep the
     * same length and order.
     */
    private TextView[] mTextViews;
    private EditText[] mEditTexts;

    public static void start(Context context, int benchmark) {
        Intent intent = new Intent(context, WorkCardDetailActivity.class);
        intent.putExtra("image", benchmark);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // A missing extra reads as 0 and falls to the default case; for example ic_work_card5
        // gives a 126x126 square head, while ic_work_card3, ic_work_card4 and the default give a
        // 260x260 round one.
        int image = getIntent().getIntExtra("image", 0);
        switch (image) {
            case R.mipmap.ic_work_card5:
                mWidth = 126;
                mHeight = 126;
                isCircle = false;
                return R.layout.activity_work_card_detail5;
            case R.mipmap.ic_work_card6:
                mWidth = 240;
                mHeight = 260;
                isCircle = false;
                return R.layout.activity_work_card_detail6;
            case R.mipmap.ic_work_card7:
                mWidth = 240;
                mHeight = 260;
                isCircle = false;
                return R.layout.activity_work_card_detail7;
            case R.mipmap.ic_work_card8:
                mWidth = 240;
                mHeight = 260;
                isCircle = false;
                return R.layout.activity_work_card_detail8;
            case R.mipmap.ic_work_card9:
                mWidth = 240;
                mHeight = 260;
                isCircle = false;
                return R.layout.activity_work_card_detail9;
            case R.mipmap.ic_work_card2:
                mWidth = 240;
                mHeight = 260;
                isCircle = false;
                return R.layout.activity_work_card_detail2;
            case R.mipmap.ic_work_card3:
                mWidth = 260;
                mHeight = 260;
                isCircle = true;
                return R.layout.activity_work_card_detail3;
            case R.mipmap.ic_work_card4:
                mWidth = 260;
                mHeight = 260;
                isCircle = true;
                return R.layout.activity_work_card_detail4;
            default:
                mWidth = 260;
                mHeight = 260;
                isCircle = true;
                return R.layout.activity_work_card_detail1;
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setToolBarInfo(getString(R.string.edit_badge), true);
        mEditTexts = new EditText[]{mEditText1, mEditText2, mEditText3, mEditText4, mEditText5, mEditText6};
        mTextViews = new TextView[]{tv1, tv2, tv3, tv4, tv5, tv6};
        tv8.setText(getString(R.string.image) + ":");
        for (int i = 0; i < mEditTexts.length; i++) {
            // The edit field starts with the card's layout text, and the watcher is added only
            // afterwards so this initial copy does not trigger it.
            mEditTexts[i].setText(mTextViews[i].getText().toString());
            // A final copy of the index is needed because the anonymous watcher can only capture
            // effectively final locals.
            final int finalI = i;
            mEditTexts[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i1, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
                    // Runs on every change, so the card text always equals the field's current
                    // text.
                    mTextViews[finalI].setText(charSequence);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

    }


    @OnClick({R.id.iv_add_head, R.id.iv_head, R.id.iv_add_logo, R.id.iv_logo, R.id.tv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_head:
            case R.id.iv_head:
                // mHeight also records which image the pending crop belongs to: 34 means logo, and
                // more means head (checked in onActivityResult). The head size is taken again
                // from getLayoutId.
                getLayoutId();
                // The crop is fixed to the head's aspect ratio and resized to exactly mWidth by
                // mHeight, for example 240x260 for ic_work_card6.
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setRequestedSize(mWidth, mHeight)
                        .setFixAspectRatio(true)
                        .setAspectRatio(mWidth, mHeight)
                        .start(this);
                break;
            case R.id.iv_add_logo:
            case R.id.iv_logo:
                mHeight = 34;
                // The logo crop is a 5:1 strip of 170x34 pixels whatever the template.
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setRequestedSize(170, 34)
                        .setFixAspectRatio(true)
                        .setAspectRatio(170, 34)
                        .start(this);
                break;
            case R.id.tv_more:
                // The card must already be laid out, since createBitmap rejects a zero width or
                // height. Filling white first turns transparent parts of the card white in the
                // ARGB_8888 bitmap rather than leaving them see-through.
                int height = rlCard.getHeight();
                Bitmap result = Bitmap.createBitmap(rlCard.getWidth(), height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                canvas.drawColor(Color.WHITE);
                rlCard.draw(canvas);
                // selectBg is the source SelectModelDialog scales into its previews; sendBitmap is
                // set to null before the save screen opens.
                BadgeActivity.selectBg = result;
                BadgeActivity.sendBitmap = null;
                SaveBadgeActivity.start(this);
                break;
            default:
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mHeight is saved because it also carries the head-or-logo marker; if the activity is
        // recreated while the crop screen is open, restoring it lets the result still reach the
        // right views.
        outState.putInt("mHeight", mHeight);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mHeight = savedInstanceState.getInt("mHeight", mHeight);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled crops and other request codes are ignored, leaving the images as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();
                try {
                    // The decoded bitmap goes to the add buttons and to a square head; a decoding
                    // failure is printed and changes no view.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    // Every template's head height is 126 or more, so only the logo's 34 takes the
                    // else branch.
                    if (mHeight > 34) {
                        if (isCircle) {
                            // Round heads are loaded by URI through GlideUtils, while ivAddHead
                            // still gets the square bitmap.
                            GlideUtils.loadAdapterCircle(WorkCardDetailActivity.this, resultUri.toString(), ivHead);
                        } else {
                            ivHead.setImageBitmap(bitmap);
                        }
                        ivAddHead.setImageBitmap(bitmap);
                    } else {
                        ivLogo.setImageBitmap(bitmap);
                        ivAddLogo.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
