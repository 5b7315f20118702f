/*
 * Shows one image inside the viewer pager, reading its url from the "image" argument.
 * finishCreateView picks the loader by file extension. A gif is played by Glide in the plain
 * ImageView. Anything else is decoded to a bitmap and put into the zoomable PhotoView, with the
 * progress bar shown while loading. Tapping the photo closes the hosting activity.
 */
package com.bl.locker2019.activity.community.img;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.community.img.photoview.PhotoView;
import com.bl.locker2019.activity.community.img.photoview.PhotoViewAttacher;
import com.bl.locker2019.activity.feedback.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valtalia.library.base.RxBaseLazyFragment;

public class ImageShowFragment extends RxBaseLazyFragment {


    @BindView(R.id.iv_show)
    PhotoView mIvShow;
    @BindView(R.id.iv_image)
    ImageView mImage;
    @BindView(R.id.v_progress)
    ContentLoadingProgressBar mVProgress;


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void finishCreateView(Bundle state) {
        Bundle bundle = getArguments();
        String image = bundle.getString("image");
        bundle.getBoolean("showSave");
        String extension = FileUtils.getFileExtensionFromUrl(image);
        // The extension check ignores case, so "a.GIF" also takes the gif path.
        if ("gif".equalsIgnoreCase(extension)) {
            Glide.with(getContext())
                    .asGif().load(image)
                    .into(mImage);
            // Returning here skips the tap listener below, so a tap does not close a gif page.
            return;
        } else {
            Glide.with(getContext()).asBitmap()
                    .load(image)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            // Callbacks can arrive after the fragment has left its activity, and
                            // isAdded keeps them from touching views then.
                            if (isAdded()) {
                                mVProgress.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (isAdded()) {
                                mVProgress.setVisibility(View.GONE);
                                // The bitmap goes into PhotoView, so only non-gif images can be
                                // zoomed.
                                mIvShow.setImageBitmap(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (isAdded()) {
                                // Failure and clearing only hide the progress bar; the view keeps
                                // whatever it showed.
                                mVProgress.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            super.onLoadCleared(placeholder);
                            if (isAdded()) {
                                mVProgress.setVisibility(View.GONE);
                            }
                        }
                    });
        }
        mIvShow.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                // Any tap on the photo finishes the host activity, closing the whole viewer, not
                // just this page.
                getActivity().finish();
            }

            @Override
            public void onOutsidePhotoTap() {

            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_image_show;
    }
}
