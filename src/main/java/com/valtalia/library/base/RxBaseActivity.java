/*
 * Base activity that prepares the window, inflates the subclass layout and wires a shared toolbar
 * before handing over to initViews. onCreate runs in a fixed order: status bar flags, optional
 * fullscreen, setContentView with getLayoutId, ButterKnife binding, lookup of the toolbar, title,
 * divider and back button by fixed ids, status bar colour, then initViews. Layouts without those
 * ids leave the fields null; setToolBarInfo checks only the toolbar, so a layout that has a
 * toolbar also needs the title and back button views.
 */
package com.valtalia.library.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.valtalia.library.R;
import com.valtalia.library.mvp.BaseActivity;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.StatusBarCompat;

public abstract class RxBaseActivity<T extends BasePresenter> extends BaseActivity<T> {
    public String TAG = getClass().getSimpleName();
    public Toolbar toolbar;
    public TextView txt_title;
    public View line;
    public ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window setup must come before setContentView, because requestWindowFeature in the
        // fullscreen path fails once content is set, and that failure would only be logged by its
        // catch.
        setWindowFlag(true);
        // Fullscreen runs after setWindowFlag and setSystemUiVisibility replaces earlier flags, so
        // in fullscreen mode the light status bar and stable layout flags set there no longer
        // apply.
        if (isNeedFullScreen()) {
            setFullScreenWindow();
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        this.toolbar = findViewById(R.id.toolbar);
        this.txt_title = findViewById(R.id.txt_title);
        this.line = findViewById(R.id.toolbar_line);
        this.img_back = findViewById(R.id.img_back);
        StatusBarCompat.compat(this, Color.WHITE);
        initViews(savedInstanceState);
    }

    /***是否支持全屏设置**/
    protected boolean isNeedFullScreen() {
        return false;
    }

    /**
     * 设置全屏显示
     */
    protected void setFullScreenWindow() {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            final Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // layoutInDisplayCutoutMode exists only from API 28, so the cutout setting is gated to
            // P and above; it lets content extend into a short-edge cutout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {  // 兼容刘海屏设备全屏显示
                adjustWindowAttrs(window);
            }
        } catch (Exception e) {
            Log.e(TAG, "setFullScreenWindow err-->" + e.getMessage());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private void adjustWindowAttrs(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);
    }

    /**
     * 设置window透明状态
     */
    public void setWindowFlag(boolean addFlag) {
        // From API 21 the translucent flags are cleared and the app draws a transparent status bar
        // with content laid out beneath it; on API 19 and 20 the translucent status flag is set on
        // the window attributes instead.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // setSystemUiVisibility replaces rather than adds flags, so on API 23 and above the result
        // is a light status bar with dark icons plus layout-fullscreen, without LAYOUT_STABLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 设置标题栏信息
     *
     * @param title
     * @param isShowBack
     */
    public void setToolBarInfo(String title, boolean isShowBack) {
        // With no toolbar in the layout nothing happens here; otherwise the title and back button
        // lookups must have found views.
        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
            txt_title.setText(title);
            img_back.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backActivity();
                }
            });
        }
    }

    public String getRsString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * From API 21 finishAfterTransition lets any return transition play before the activity
     * closes; older versions simply finish.
     */
    public void backActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.finishAfterTransition();
        } else {
            this.finish();
        }
    }

    /**
     * 获取资源文件ID
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 初始化资源
     *
     * @param savedInstanceState
     */
    public abstract void initViews(Bundle savedInstanceState);
}
