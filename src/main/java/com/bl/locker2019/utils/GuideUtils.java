/*
 * Shows a full-screen image over the current activity: initGuide stores the activity, its content
 * view and a new ImageView in the shared instance, then posts a message whose main-thread handler
 * adds the image to the content view. The handler clears those references once the view is added,
 * so the instance no longer holds the activity.
 */
package com.bl.locker2019.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bl.locker2019.R;
import com.fitsleep.sunshinelibrary.utils.ScreenUtils;
import com.valtalia.library.utils.ToastUtils;

public class GuideUtils {

    private static GuideUtils instance;
    private Activity mContext;
    private ViewGroup mViewGroup;
    private ImageView mImageView;
    private boolean isFirst = true;
    private int index = 0;
    private int[] img = new int[]{R.mipmap.ic_guide_arrow, R.mipmap.ic_guide_know};
    private int[] detailImg = new int[]{R.mipmap.ic_guide_arrow, R.mipmap.ic_guide_know};

    /**
     * Only one instance is shared, and it keeps the activity and views from the most recent
     * initGuide call until the guide view has been added.
     */
    public static GuideUtils getInstance() {
        if (instance == null) {
            synchronized (GuideUtils.class) {
                if (instance == null) {
                    instance = new GuideUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The activity's content view must exist by this call, since it is looked up here; the add
     * itself waits until the main looper handles the message, so a call from onCreate adds the
     * image only after onCreate returns.
     */
    public void initGuide(Activity activity, int imgPath, int count) {
        if (!isFirst) return;
        mContext = activity;
        mViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        mImageView = new ImageView(mContext);
        // These params are replaced by the ones passed to addView in the handler.
        mImageView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setImageResource(imgPath);
        mHandler.sendEmptyMessage(1);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("1111");
            }
        });
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
                params.format = 1;
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                // Width and height are set to the full screen size, and FIT_XY stretches the image
                // to fill that area.
                params.width = ScreenUtils.getScreenWidth(mContext);
                params.height = ScreenUtils.getScreenHeight(mContext);
                mViewGroup.addView(mImageView, params);
                mContext = null;
                mViewGroup = null;
                mImageView = null;
            }
        }
    };
}
