/*
 * Previews the image held in the static BadgeActivity.selectBg and lets the user confirm it.
 * Confirming opens SelectModelDialog with the shared static protocol. Its click copies the App
 * bitmap into BadgeActivity.sendBitmap and then launches BadgeActivity. The static start method
 * runs the same dialog flow directly on a caller's activity, without opening this screen.
 */
package com.bl.locker2019.activity.badge;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.valtalia.library.utils.StatusBarCompat;

public class SaveBadgeActivity extends BaseActivity {
    @BindView(R.id.iv_data)
    ImageView ivData;
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    /**
     * Static, so every dialog opened from this class uses whatever value was last assigned.
     */
    public static String protocol = "";
    @BindView(R.id.ll1)
    LinearLayout mLinearLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;



    /**
     * Despite its name, this does not launch SaveBadgeActivity; it only shows the model dialog
     * over the given activity.
     */
    public static void start(FragmentActivity activity) {
        SelectModelDialog dialog = SelectModelDialog.newInstance("", protocol);
        dialog.setOnClickListener(view -> {
            BadgeActivity.sendBitmap = App.getInstance().getBitmap();
            BadgeActivity.start(activity, null);


        });
        dialog.show(activity.getSupportFragmentManager(), "SelectModelDialog");

    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(view -> finish());

        StatusBarCompat.compat(this, 0);
        tv_title.setText(R.string.image);
        // selectBg must already be set, as ImgFragment does before this point, or the preview is
        // empty.
        ivData.setImageBitmap(BadgeActivity.selectBg);

        findViewById(R.id.btn_enter).setOnClickListener(view -> {
            SelectModelDialog dialog = SelectModelDialog.newInstance("", protocol);
            // Same flow as start, except that BadgeActivity is launched from this screen.
            dialog.setOnClickListener(view2 -> {
                BadgeActivity.sendBitmap = App.getInstance().getBitmap();
                BadgeActivity.start(SaveBadgeActivity.this, null);

            });
            dialog.show(getSupportFragmentManager(), "Select ModelDialog");
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_save_badge;
    }

}
