/*
 * Connects FeedBackActivity to its layout. The constructor finds each view by id under a root view
 * and casts it into the matching activity field. Taps on the type field, the submit button, the
 * contact link, the three photo slots and the three delete buttons all go to the activity's single
 * onClick. The clicked views are also kept in this object's own fields so that unbind can detach
 * their listeners. unbind clears every activity field and listener, and a second call throws, so
 * it must run exactly once, after construction.
 */
package com.bl.locker2019.activity.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

/**
 * Holds the bound activity until unbind; a null target means the bindings have already been
 * cleared.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    /**
     * Views that carry click listeners, kept only so that unbind can remove those listeners.
     */
    private View view7f0a0151;
    private View view7f0a008c;
    private View view7f0a04c6;
    private View view7f0a023c;
    private View view7f0a023d;
    private View view7f0a023e;
    private View view7f0a0229;
    private View view7f0a022a;
    private View view7f0a022b;

    /**
     * Uses the window's decor view as the root, so the activity's layout must already be set or
     * the required lookups fail.
     */
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description if the id is missing, so a layout
        // without one of these views stops binding at that point.
        view = Utils.findRequiredView(source, R.id.et_feedback_type, "field 'mEtFeedbackType' and method 'onClick'");
        target.mEtFeedbackType = Utils.castView(view, R.id.et_feedback_type, "field 'mEtFeedbackType'", EditText.class);
        view7f0a0151 = view;
        // DebouncingOnClickListener drops further taps until the main thread re-enables clicks, so
        // a quick double tap reaches onClick once; the tapped view is passed on so onClick can
        // switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound without a listener; the activity only watches this field through the TextWatcher
        // set in initViews.
        target.mEtFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'mEtFeedbackContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_enter, "field 'mBtnEnter' and method 'onClick'");
        target.mBtnEnter = Utils.castView(view, R.id.btn_enter, "field 'mBtnEnter'", Button.class);
        view7f0a008c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onClick'");
        target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
        view7f0a04c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The photo slots and delete buttons get listeners here, but they are stored on the
        // activity only through the arrays built at the end.
        view = Utils.findRequiredView(source, R.id.iv_img1, "method 'onClick'");
        view7f0a023c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_img2, "method 'onClick'");
        view7f0a023d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_img3, "method 'onClick'");
        view7f0a023e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete1, "method 'onClick'");
        view7f0a0229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete2, "method 'onClick'");
        view7f0a022a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete3, "method 'onClick'");
        view7f0a022b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The same views are looked up again to fill the arrays. Their order follows the ids, so
        // index i is slot i, which initImg and the delete cases depend on.
        target.mImageViews = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'mImageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'mImageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_img3, "field 'mImageViews'", ImageView.class));
        target.mImageViewDeletes = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.iv_delete1, "field 'mImageViewDeletes'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_delete2, "field 'mImageViewDeletes'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_delete3, "field 'mImageViewDeletes'", ImageView.class));
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        // A second call finds no target and throws, instead of failing later on views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields releases its references to the layout; any later use
        // of them in the activity would throw NullPointerException.
        target.mEtFeedbackType = null;
        target.mEtFeedbackContent = null;
        target.mBtnEnter = null;
        target.tv4 = null;
        target.tv_more = null;
        target.mImageViews = null;
        target.mImageViewDeletes = null;

        // Each stored view loses its listener before its reference is dropped, so a late tap no
        // longer reaches the activity.
        view7f0a0151.setOnClickListener(null);
        view7f0a0151 = null;
        view7f0a008c.setOnClickListener(null);
        view7f0a008c = null;
        view7f0a04c6.setOnClickListener(null);
        view7f0a04c6 = null;
        view7f0a023c.setOnClickListener(null);
        view7f0a023c = null;
        view7f0a023d.setOnClickListener(null);
        view7f0a023d = null;
        view7f0a023e.setOnClickListener(null);
        view7f0a023e = null;
        view7f0a0229.setOnClickListener(null);
        view7f0a0229 = null;
        view7f0a022a.setOnClickListener(null);
        view7f0a022a = null;
        view7f0a022b.setOnClickListener(null);
        view7f0a022b = null;
    }
}
