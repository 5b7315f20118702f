/*
 * Shows one badge template image, chosen by an intent extra. Tapping "more" draws the card
 * container into a new bitmap, leaves it in BadgeActivity's static selectBg, clears sendBitmap and
 * opens SaveBadgeActivity.
 */
package com.bl.locker2019.activity.badge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;

/**
 * Shows the badge template chosen by drawable id; "more" renders the card to a bitmap and goes on
 * to the display-mode pick, as WorkCardDetailActivity does.
 */
public class BadgeListDetailActivity extends BaseActivity {
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    @BindView(R.id.iv_card)
    ImageView ivCard;

    /**
     * benchmark is a mipmap id such as R.mipmap.ic_badge_list1.
     */
    public static void start(Context context, int benchmark) {
        Intent intent = new Intent(context, BadgeListDetailActivity.class);
        intent.putExtra("image", benchmark);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_badge_list_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setToolBarInfo(getString(R.string.edit_badge), true);
        // Reads 0 when the "image" extra is missing.
        ivCard.setImageResource(getIntent().getIntExtra("image", 0));
    }

    @OnClick({R.id.tv_more})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_more) {
            // The bitmap takes the card's current size, so the card must already be laid out,
            // because createBitmap throws on a zero width or height.
            Bitmap result = Bitmap.createBitmap(rlCard.getWidth(), rlCard.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // Painted white first, so that transparent areas of the card come out white rather
            // than transparent in the bitmap.
            canvas.drawColor(Color.WHITE);
            rlCard.draw(canvas);
            // The render is passed on through static fields rather than the intent. sendBitmap is
            // reset at the same time.
            BadgeActivity.selectBg = result;
            BadgeActivity.sendBitmap = null;
            SaveBadgeActivity.start(this);
        }
    }
}
