/*
 * Draws the view's drawable with rounded corners. onDraw renders the drawable into a canvas-sized
 * bitmap, passes it to getRoundBitmapByShader to clip it to a rounded rectangle of mRadius dp, and
 * draws the result over the whole canvas. With no drawable, normal ImageView drawing runs instead.
 */
package com.bl.locker2019.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.bl.locker2019.R;

public class RadiusImageView extends AppCompatImageView {
    private Paint paint = new Paint();
    /**
     * Corner radius in dp, converted by dp2px at each draw; the two-argument constructor reads it
     * from index 0 of the RadiusImageView styleable, while the other constructors keep 15.
     */
    private int mRadius = 15;

    public RadiusImageView(Context context) {
        super(context);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadiusImageView);
        mRadius = a.getInt(0, 15);
        a.recycle();
    }

    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (null != d) {
            // Each draw allocates two canvas-sized bitmaps, one from the drawable and one rounded
            // copy.
            Bitmap b = getBitmapFromDrawable(d, canvas.getWidth(), canvas.getHeight());
            b = getRoundBitmapByShader(b, canvas.getWidth(), canvas.getHeight(), dp2px(mRadius), 0);
            // Both bitmaps are canvas-sized, so this source rectangle equals the destination and
            // the copy is 1:1; for a 300x300 canvas both are (0,0,300,300).
            Rect rectSrc = new Rect(0, 0, b.getWidth() < canvas.getWidth() ? canvas.getWidth() : b.getWidth(),
                    b.getHeight() < canvas.getHeight() ? canvas.getHeight() : b.getHeight());
            Rect rectDest = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            paint.reset();
            canvas.drawBitmap(b, rectSrc, rectDest, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    private int dp2px(float dp) {
        // Truncates toward zero: 15 dp at density 2.0 gives 30 px, at 1.5 gives 22 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public static Bitmap getBitmapFromDrawable(Drawable drawable, int widthPixels, int heightPixels) {
        // Opaque drawables use RGB_565, with no alpha and 2 bytes per pixel; anything else keeps
        // alpha with ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(widthPixels, heightPixels,
                drawable.getOpacity() != PixelFormat.OPAQUE
                        ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getRoundBitmapByShader(Bitmap bitmap, int outWidth,
                                                int outHeight, int radius, int boarder) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Scales the source to fill the output: a 200x100 bitmap drawn to 400x100 gives widthScale
        // 2 and heightScale 1; onDraw passes equal sizes, so both are 1. CLAMP repeats edge pixels
        // past the bitmap.
        float widthScale = outWidth * 1f / width;
        float heightScale = outHeight * 1f / height;
        Matrix matrix = new Matrix();
        matrix.setScale(widthScale, heightScale);

        Bitmap target = Bitmap.createBitmap(outWidth, outHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader bitmapShader = new BitmapShader(bitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
        // drawRoundRect第二个参数为x半径，第三个参数为y半径，
        // 当这两个参数都为 min(width,height)/2 时即为圆形
        RectF rectF = new RectF(boarder, boarder, outWidth - boarder, outHeight - boarder);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // A positive boarder insets the rectangle by that many pixels per side and strokes a green
        // outline of that width; onDraw passes 0, so no outline is drawn.
        if (boarder > 0) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.GREEN);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(boarder);
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }

        return target;
    }
}
