/*
 * Glide bitmap transformation that returns a centre-cropped copy of the image with rounded
 * corners. transform draws the source through a shader whose matrix scales and centres it, then
 * paints only the rounded rectangle, so the corners outside it stay transparent; getId gives Glide
 * one cache key per radius.
 */
package com.melremex.yanchengweather.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Centre-crops the source to the target size and draws it with rounded corners of corner dp.
 * It crops itself because in Glide 3 a later transform() replaces an earlier centerCrop().
 */
public class GlideRoundTransform extends BitmapTransformation {

    private float radius;

    public GlideRoundTransform(Context context, int corner) {
        super(context);
        // Converted to pixels with the system display density, e.g. corner 4 at density 3 gives a
        // 12 px radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * corner;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The pool may hold no bitmap of this size and config, hence the fallback.
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }

        // Scale so the source covers the target, then centre it.
        float scale = Math.max((float) outWidth / toTransform.getWidth(),
                (float) outHeight / toTransform.getHeight());
        // Example: a 200x100 source into 100x100 gives scale max(0.5, 1) = 1 and an x shift of
        // (100 - 200) / 2 = -50 px, so the middle 100 px column shows.
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((outWidth - toTransform.getWidth() * scale) / 2f,
                (outHeight - toTransform.getHeight() * scale) / 2f);

        BitmapShader shader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);

        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, outWidth, outHeight), radius, radius, paint);
        return result;
    }

    /**
     * Glide缓存key，包含圆角大小
     */
    @Override
    public String getId() {
        // Different radii get different keys, so cached results for one corner size are not reused
        // for another.
        return "GlideRoundTransform(" + radius + ")";
    }
}
