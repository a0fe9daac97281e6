/*
 * Plugs Glide into NineGridView as its image loader, loading each grid URL with default_image as
 * placeholder and error image and a 10% size thumbnail first.
 */
package com.melremex.yanchengweather.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melremex.yanchengweather.R;
import com.lzy.ninegrid.NineGridView;

public class NineGridGlideLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .thumbnail(0.1f)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * Always returns null, so the grid never receives a cached bitmap from this loader.
     */
    @Override
    public Bitmap getCacheImage(String url) {
        return null;
    }
}
