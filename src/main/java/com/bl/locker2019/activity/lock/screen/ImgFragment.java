/*
 * Fragment with three preview images of the card rendered for an e-paper panel. setImageRBW asks
 * the host TableCardActivity to build its edit bitmap and copies it. It then scales the copy to a
 * panel size picked from the product name and protocol and builds three indexed renderings, one
 * for each view. The first rendering is saved through the activity and the App red flag is set.
 */
package com.bl.locker2019.activity.lock.screen;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.utils.EPaperPicture;
import com.bl.locker2019.view.RadiusImageView;
import com.valtalia.library.base.RxBaseLazyFragment;

public class ImgFragment extends RxBaseLazyFragment {

    @BindView(R.id.iv_rbw)
    RadiusImageView ivRbw;
    @BindView(R.id.iv_gray)
    RadiusImageView ivGray;
    @BindView(R.id.iv_bw)
    RadiusImageView ivbw;

    /**
     * The returned fragment has an empty arguments bundle; mac and productName are not put into
     * it.
     */
    public static ImgFragment newInstance(String mac, String productName) {
        ImgFragment pictureFragment = new ImgFragment();
        Bundle bundle = new Bundle();
        pictureFragment.setArguments(bundle);
        return pictureFragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_img;
    }

    @Override
    public void finishCreateView(Bundle state) {


    }

    public void setImageRBW(Drawable drawableCard, String productName, String protocol) {
        // Default size 800x480; "TN-R-7.5" with protocol "aniot" gives 640x384, and any name
        // containing "TN-1.54" gives 200x200, since that check runs last.
        int weight = 800;
        int hight = 480;
        TableCardActivity activity = ((TableCardActivity) getActivity());
        // createBitmap must run first because editBip is read right after it.
        activity.createBitmap();
        // Work on a mutable ARGB_8888 copy so the activity's editBip is left as it is.
        Bitmap bitmap = activity.editBip.copy(Bitmap.Config.ARGB_8888, true);

        if (productName.contains("TN-R-7.5") && protocol.contains("aniot")) {
            weight = 640;
            hight = 384;
        }
        if (productName.contains("TN-1.54")) {
            weight = 200;
            hight = 200;
        }
        bitmap = EPaperPicture.bitmapScale(bitmap, weight, hight);
        // The three previews differ only in the flag and last int passed to createIndexedImage:
        // (false, 1), (false, 0) and (true, 0); filter=false in createScaledBitmap avoids blending
        // the indexed colors.
        Bitmap sendBMP = Bitmap.createScaledBitmap(EPaperPicture.createIndexedImage(bitmap, false, bitmap.getWidth(), bitmap.getHeight(), 1), weight, hight, false);
        ivRbw.setImageBitmap(sendBMP);
        Bitmap blackwhiteBMP = Bitmap.createScaledBitmap(EPaperPicture.createIndexedImage(bitmap, false, bitmap.getWidth(), bitmap.getHeight(), 0), weight, hight, false);
        ivGray.setImageBitmap(blackwhiteBMP);
        Bitmap bwBitmap = Bitmap.createScaledBitmap(EPaperPicture.createIndexedImage(bitmap, true, bitmap.getWidth(), bitmap.getHeight(), 0), weight, hight, false);
        ivbw.setImageBitmap(bwBitmap);
        // Marks red mode on and saves the (false, 1) rendering, the same one shown in ivRbw.
        App.getInstance().setRed(true);
        activity.saveBitmap(sendBMP);
    }

    @OnClick(R.id.ll_photo)
    public void onClick(View view) {
        TableCardActivity activity = (TableCardActivity) getActivity();
    }
}
