/*
 * Builds the refresh container's footer and reacts to its drag callbacks. getView inflates the
 * layout, caches the title, arrow, logo and frame views, and applies the arrow image and text
 * visibility. The callbacks and height getters use those cached views, so getView has to run
 * before any of them. Spring and limit heights both come from the frame's measured height, while
 * the maximum height keeps the inherited zero.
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

public class DefaultFooter extends BaseFooter {
    private Context context;
    private int rotationSrc;
    private int arrowSrc;
    private int logoSrc;
    private boolean isShowText;

    private View frame;

    private TextView footerTitle;
    private ImageView footerArrow;
    private ImageView footerLogo;

    private AnimationDrawable animationDrawable;

    /**
     * The shorter constructors all pass a zero rotation resource and the ic_refresh arrow, plus a
     * zero logo or hidden text unless those are given.
     */
    public DefaultFooter(Context context) {
        this(context, 0, R.mipmap.ic_refresh, 0, false);
    }

    public DefaultFooter(Context context, boolean showtext) {
        this(context, 0, R.mipmap.ic_refresh, 0, showtext);
    }

    public DefaultFooter(Context context, int logoSrc) {
        this(context, 0, R.mipmap.ic_refresh, logoSrc, false);
    }

    public DefaultFooter(Context context, int logoSrc, boolean showtext) {
        this(context, 0, R.mipmap.ic_refresh, logoSrc, showtext);
    }

    public DefaultFooter(Context context, int rotationSrc, int arrowSrc, int logoSrc, boolean isShowText) {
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
        View footer = inflater.inflate(R.layout.refresh_default_footer, layout, true);
        footerTitle = (TextView) footer.findViewById(R.id.default_footer_text);
        footerArrow = (ImageView) footer.findViewById(R.id.default_footer_arrow);
        footerLogo = (ImageView) footer.findViewById(R.id.default_footer_logo);
        frame = footer.findViewById(R.id.default_frame);
        if (!isShowText) footerTitle.setVisibility(View.GONE);
        footerArrow.setImageResource(arrowSrc);
        return footer;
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
        // again, so text set visible at build time disappears once any of them fires.
        footerTitle.setVisibility(View.GONE);
    }

    @Override
    public void onStartAnim() {
        footerTitle.setVisibility(View.GONE);
        // Loads ic_refresh as a GIF into the arrow through the app's base context, whatever
        // arrowSrc was passed.
        GlideUtils.loadImgGif(App.getInstance().getBaseContext(), footerArrow, R.mipmap.ic_refresh);
    }

    @Override
    public void onFinishAnim() {
        footerTitle.setVisibility(View.GONE);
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
