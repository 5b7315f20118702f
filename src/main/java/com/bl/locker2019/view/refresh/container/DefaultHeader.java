/*
 * Builds the refresh container's header and reacts to its drag callbacks. getView inflates the
 * layout, caches the title, arrow, logo and frame views, and applies the arrow image and text
 * visibility. The callbacks and height getters use those cached views, so getView must run before
 * any of them. Spring and limit heights both equal the frame's measured height; the maximum height
 * stays at the inherited zero.
 */
package com.bl.locker2019.view.refresh.container;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.utils.GlideUtils;

public class DefaultHeader extends BaseHeader {
    private Context context;
    private int rotationSrc;
    private int arrowSrc;
    private int logoSrc;
    private boolean isShowText;

    private View frame;

    private TextView headerTitle;
    private ImageView headerArrow;
    private ImageView headerLogo;


    private AnimationDrawable animationDrawable;

    /**
     * The shorter constructors all pass a zero rotation resource and the ic_refresh arrow, plus a
     * zero logo or hidden text unless those are given.
     */
    public DefaultHeader(Context context) {
        this(context, 0, R.mipmap.ic_refresh, 0, false);
    }

    public DefaultHeader(Context context, boolean showtext) {
        this(context, 0, R.mipmap.ic_refresh, 0, showtext);
    }

    public DefaultHeader(Context context, int logoSrc) {
        this(context, 0, R.mipmap.ic_refresh, logoSrc, false);
    }

    public DefaultHeader(Context context, int logoSrc, boolean showtext) {
        this(context, 0, R.mipmap.ic_refresh, logoSrc, showtext);
    }

    public DefaultHeader(Context context, int rotationSrc, int arrowSrc, int logoSrc, boolean isShowText) {
        this.context = context;
        this.rotationSrc = rotationSrc;
        this.arrowSrc = arrowSrc;
        this.logoSrc = logoSrc;
        this.isShowText = isShowText;
    }


    @Override
    public View getView(LayoutInflater inflater, ViewGroup layout) {
        // With attachToRoot true, inflate adds the layout to the container and returns the
        // container itself, so the lookups below search the whole container.
        View header = inflater.inflate(R.layout.refresh_default_header, layout, true);
        headerTitle = (TextView) header.findViewById(R.id.default_header_text);
        headerArrow = (ImageView) header.findViewById(R.id.default_header_arrow);
        headerLogo = (ImageView) header.findViewById(R.id.default_header_logo);
        frame = header.findViewById(R.id.default_frame);
        if (!isShowText) headerTitle.setVisibility(View.GONE);
        headerArrow.setImageResource(arrowSrc);
        return header;
    }


    @Override
    public void onPreDrag(View self) {
    }

    @Override
    public void onDropAnim(View self, int dragHeight) {
    }

    @Override
    public void onLimitDes(View self, boolean upORdown) {
        // The limit, start and finish callbacks all hide the title, and nothing here shows it
        // again, so visible text disappears once any of them fires.
        headerTitle.setVisibility(View.GONE);
    }

    @Override
    public void onStartAnim() {
        headerTitle.setVisibility(View.GONE);
        // Loads ic_refresh as a GIF into the arrow through the app's base context, whatever
        // arrowSrc was passed.
        GlideUtils.loadImgGif(App.getInstance().getBaseContext(), headerArrow, R.mipmap.ic_refresh);
    }

    @Override
    public void onFinishAnim() {
        headerTitle.setVisibility(View.GONE);
    }

    @Override
    public int getDragSpringHeight(View header) {
        // Reads zero until the frame has been measured, for example before the first layout pass.
        return frame.getMeasuredHeight();
    }

    @Override
    public int getDragLimitHeight(View header) {
        return frame.getMeasuredHeight();
    }
}
