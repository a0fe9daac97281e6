/*
 * Bridges image loading to Glide in two ways. As the GalleryFinal ImageLoader it loads local files
 * into that library's image views. A static helper also loads a URL into any ImageView using the
 * application context.
 */
package com.melremex.yanchengweather.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.WeatherApplication;

public class GlideImageLoader implements ImageLoader{

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        Glide.with(activity)
                .load("file://" + path)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    // The custom target sets the loaded drawable directly and stores its Glide
                    // request under the adapter_item_tag_key tag instead of the view's plain tag,
                    // leaving that tag free for other uses.
                    @Override
                    protected void setResource(GlideDrawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void setRequest(Request request) {
                        imageView.setTag(R.id.adapter_item_tag_key, request);
                    }

                    @Override
                    public Request getRequest() {
                        return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                    }
                });
    }

    @Override
    public void clearMemoryCache() {
    }

    /**
     * 加载方形图
     */
    public static void displaySquareImage(ImageView ivAvatar, String avatarUrl) {
        // Returns without loading when either the view or the URL is null.
        if (ivAvatar == null || avatarUrl == null) return;

        // Using the application context ties the load to the app's lifetime, so Glide does not
        // pause or clear it along with an activity.
        Context context = WeatherApplication.getInstance();
        // A 30% size thumbnail shows first, only the source data is cached on disk, and
        // dontAnimate drops the fade-in.
        Glide
                .with(context)
                .load(avatarUrl)
                .error(R.drawable.ic_item_default)
                .skipMemoryCache(false)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(ivAvatar);
    }
}
