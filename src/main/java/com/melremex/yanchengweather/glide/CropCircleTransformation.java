/*
 * Glide bitmap transformation that cuts out the centred square of a bitmap and paints it as an
 * anti-aliased circle onto a bitmap taken from Glide's pool. Callers pass either a pool directly
 * or a Context, from which the app-wide Glide pool is fetched. The result is wrapped with that
 * pool so Glide can return the bitmap to it later.
 */
package com.melremex.yanchengweather.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropCircleTransformation implements Transformation<Bitmap> {

    private BitmapPool mBitmapPool;

    public CropCircleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropCircleTransformation(BitmapPool pool) {
        this.mBitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // The square's side is the shorter edge, and x and y are the offsets that centre it; for a
        // 200x100 source, mSize is 100, x is 50 and y is 0.
        int mSize = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - mSize) / 2;
        int y = (source.getHeight() - mSize) / 2;

        // Reuses a pooled ARGB_8888 bitmap of exactly that size when one is free, otherwise
        // allocates a new one.
        Bitmap mSquare = mBitmapPool.get(mSize, mSize, Bitmap.Config.ARGB_8888);
        if (mSquare == null) {
            mSquare = Bitmap.createBitmap(mSize, mSize, Bitmap.Config.ARGB_8888);
        }

        Canvas mCanvas = new Canvas(mSquare);
        Paint mPaint = new Paint();
        BitmapShader mShader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // Translating the shader by (-x, -y) moves the centred square to the canvas origin; when
        // both offsets are zero the matrix is skipped.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            mShader.setLocalMatrix(matrix);
        }
        mPaint.setShader(mShader);
        mPaint.setAntiAlias(true);

        // A circle of radius mSize/2 centred in the square touches all four edges and leaves the
        // corners unpainted.
        float mR = mSize / 2f;
        mCanvas.drawCircle(mR, mR, mR, mPaint);

        return BitmapResource.obtain(mSquare, mBitmapPool);
    }

    @Override
    public String getId() {
        return "CropCircleTransformation()";
    }
}
