/*
 * Wraps Glide loads into ImageViews, each method building RequestOptions with a placeholder
 * colour, an error image and full disk caching, then loading a URL string or resource id. Variants
 * differ in scaling: centre crop, centre inside, circle crop, a private rounded-corner
 * transformation, or the first frame of a video. The GIF and animated WebP loaders attach
 * RequestListeners that adjust the decoded animation once it is ready, and the WebP one also
 * reaches into the decoder by reflection to shorten frame durations.
 */
package com.bl.locker2019.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bl.locker2019.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDecoder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.lang.reflect.Field;

public class GlideUtils {

    /**
     * Glide keeps only the last scaling option, so the later centerCrop replaces fitCenter and the
     * image is centre cropped; the colour shows while loading and the launcher icon on failure.
     */
    public static void loadImg(Activity activity, ImageView view, String str) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.app_bg3)
                .error(R.mipmap.ic_launcher)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                ;

        Glide.with(activity)
                .load(str)
                .apply(options)
                .into(view);
    }

    /**
     * frame(0) asks Glide's video decoder for the frame at time 0, scaled to fit inside the view.
     * setDefaultRequestOptions changes the defaults of the RequestManager returned for context, so
     * later loads through that manager also inherit these options.
     */
    public static void loadVideoFirst(Context context, String url, ImageView iv) {
        Glide.with(context).setDefaultRequestOptions(
                new RequestOptions()
                        .frame(0).centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .load(url)
                .into(iv);

    }

    /**
     * centerInside scales the image down to fit wholly within the view and never enlarges it, so
     * nothing is cropped.
     */
    public static void loadImg(Activity activity, ImageView view, int resource) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.app_bg3)
                .error(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerInside()
                ;

        Glide.with(activity)
                .load(resource)
                .apply(options)
                .into(view);
    }

    /**
     * Crops the image into a circle whose diameter is the shorter side of the target size, leaving
     * the corners transparent.
     */
    public static void loadAdapterCircle(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.app_bg3)
                .error(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .circleCrop()
		;

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Forces GIF decoding and sets how many times it plays once decoded. count goes to
     * GifDrawable.setLoopCount, which accepts positive counts, LOOP_FOREVER or LOOP_INTRINSIC and
     * throws otherwise; for example 2 plays the animation twice and stops.
     */
    public static void loadImgGif(final Activity activity, ImageView view, int resource, final int count) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.app_bg3)//占位图
                .error(R.mipmap.ic_launcher)//加载错误时使用
                .skipMemoryCache(false)
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                ;
        Glide.with(activity)
                .asGif()
                .load(resource)
                .apply(options)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource instanceof GifDrawable) {
                            resource.setLoopCount(count);
                        }

                        // Returning false lets Glide put the drawable into view and start it as
                        // usual, with the loop count already changed.
                        return false;
                    }
                })
                .into(view);
    }

    /**
     * Same GIF load without a listener, so the decoded GifDrawable's loop count is left unchanged.
     */
    public static void loadImgGif(Context context, ImageView view, int resource) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.app_bg3)//占位图
                .error(R.mipmap.ic_launcher)//加载错误时使用
                .skipMemoryCache(false)
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                ;
        Glide.with(context)
                .asGif()
                .load(resource)
                .apply(options)
                .into(view);
    }

    /**
     * Like the Activity URL loader but with a caller-chosen error image; here too the final
     * centerCrop is the scaling applied.
     */
    public static void loadImg(Context context, int errorId, ImageView view, String str) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.app_bg3)
                .error(errorId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
		.centerCrop()
                ;

        Glide.with(context)
                .load(str)
                .apply(options)
                .into(view);
    }

    public static void loadImg(Context context, ImageView view, String str) {
        loadImg(context, R.mipmap.ic_launcher, view, str);
    }

    /**
     * 加载圆角图片
     */
    public static void loadImg(Context context, ImageView view, String url, int corner) {
        // transform() replaces the scaling set by fitCenter and centerCrop before it, so the
        // rounded-corner transformation alone decides the output: it centre crops, then rounds
        // corners by corner pixels.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.app_bg3)
                .error(R.mipmap.ic_launcher)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transform(new CenterCropRoundCornerTransform(corner))
                ;

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(view);
    }

    /**
     * Builds the same options as the three-argument Context loadImg, ending in a centre crop.
     */
    public static void loadImgCrop(Context context, ImageView view, String str) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.app_bg3)
                .error(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .centerCrop()
                ;

        Glide.with(context)
                .load(str)
                .apply(options)
                .into(view);
    }

    /**
     * A CenterCrop that, after cropping, redraws the bitmap with rounded corners of radius pixels;
     * pixels outside the rounded rectangle end up transparent.
     */
    private static class CenterCropRoundCornerTransform extends CenterCrop {
        private int radius;

        public CenterCropRoundCornerTransform(int radius) {
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Cropping first makes the rounded rectangle match the final outWidth by outHeight
            // bitmap, so the curves sit on the visible edges; a null crop result is passed on as
            // null.
            return roundCrop(pool, super.transform(pool, toTransform, outWidth, outHeight));
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) {
                return null;
            }
            // ARGB_8888 lets the cut-off corners hold transparency; a pooled bitmap of the same
            // size is reused when the pool supplies one, otherwise a new one is created.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader paints source pixels at the same coordinates, so drawing the full-size
            // rounded rectangle with it copies the image and leaves only the corner areas
            // untouched. For a 200 by 200 bitmap with radius 20, each corner is cut along a
            // 20-pixel arc.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF outRect = new RectF(0, 0, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(outRect, radius, radius, paint);
            return result;
        }

    }

    /**
     * 加载动画webp, 只播放一次
     */
    public static void loadGifWebP(final Context context, final ImageView iv, int rawId, final int loopnum) {
        final CenterInside centerInside = new CenterInside();
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context)
                .load(rawId)
                .optionalTransform(centerInside)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(centerInside));
        drawableRequestBuilder.addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Sets the launcher icon directly. Returning true keeps Glide's target from
                // replacing it with an empty error drawable.
                iv.setImageResource(R.mipmap.ic_launcher);
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Any other drawable type is displayed unchanged.
                if (resource instanceof WebpDrawable) {
                    final WebpDrawable webpDrawable = (WebpDrawable) resource;
                    // Reflection follows WebpDrawable's private state, its frameLoader and its
                    // webpDecoder down to the decoder's frame durations array; these names belong
                    // to the library's internals, and if any lookup fails the exception is only
                    // printed, the animation keeps its original timing, and the loop count below
                    // is still set.
                    try {
                        //modify webp decode speed
                        Class cls = webpDrawable.getClass();
                        //*************step1  get the WebpState object
                        Field fieldState = cls.getDeclaredField("state");
                        fieldState.setAccessible(true);

                        //*************step2  get the WebpFrameLoader object
                        Class<?> wclass = Class.forName("com.bumptech.glide.integration.webp.decoder.WebpDrawable$WebpState");
                        Field fieldFrameLoader = wclass.getDeclaredField("frameLoader");
                        fieldFrameLoader.setAccessible(true);

                        //*************step3  get the WebpDecoder object
                        Class<?> fclass = Class.forName("com.bumptech.glide.integration.webp.decoder.WebpFrameLoader");
                        Field fieldWebpDecoder = fclass.getDeclaredField("webpDecoder");
                        fieldWebpDecoder.setAccessible(true);


                        //get the WebpDecoder
                        WebpDecoder decoder = (WebpDecoder) fieldWebpDecoder.get(fieldFrameLoader.get(fieldState.get(resource)));

                        //get mFrameDurations
                        Class decClass = decoder.getClass();
                        String dur_str = "mFrameDurations";
                        Field durField = decClass.getDeclaredField(dur_str);
                        durField.setAccessible(true);
                        //mFrameDurations here's accessed, set modification here.
                        int[] duration = (int[]) durField.get(decoder);
                        // Durations are edited in place, for example [100, 40, 30, 20] becomes
                        // [85, 25, 30, 20]; only frames strictly longer than 30 shrink, which
                        // keeps every changed frame at 16 or more.
                        if (duration.length > 0) {
                            //shorten every frame longer than 30ms by 15ms
                            for (int i = 0; i < duration.length; i++) {
                                if (duration[i] > 30){
                                    duration[i] = duration[i]-15;
                                }
                            }
                        }
                        durField.set(decoder,duration);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //if not add this line, will auto foreach the animation forever
                    webpDrawable.setLoopCount(1);
                    // Once the single play ends and the drawable is no longer running, it is
                    // rewound to frame 0 and stopped; the callback then unregisters itself so a
                    // later restart does not trigger this reset again.
                    webpDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                        @Override
                        public void onAnimationStart(Drawable drawable) {
                            super.onAnimationStart(drawable);
                        }

                        @Override
                        public void onAnimationEnd(Drawable drawable) {
                            super.onAnimationEnd(drawable);
                            if (!webpDrawable.isRunning()) {
                                //reset to the first frame and stay there
                                webpDrawable.startFromFirstFrame();
                                webpDrawable.stop();
                            }
                            webpDrawable.unregisterAnimationCallback(this);
                        }
                    });
                }
                // Returning false lets Glide set the drawable into iv and start the animation.
                return false;
            }
        }).into(iv);
    }

}
