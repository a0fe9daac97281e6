/*
 * Static helpers that load a URL or drawable resource into an ImageView through Glide, each bound
 * to the application context rather than a screen. All of them return early on a null view, and
 * some also return on a null URL. Most request a 30% size thumbnail first and cache only the
 * source data on disk. The variants differ in placeholder and error drawables, fade animation, and
 * whether a circle crop or rounded-corner transform is applied.
 */
package com.melremex.yanchengweather.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.WeatherApplication;

public class ImageLoaderUtil {

    /**
     * 加载圆形图
     */
    public static void displayImageCircle(ImageView ivAvatar, String avatarUrl) {
        // A null view or URL ends the call before Glide is touched, so the view keeps whatever it
        // already shows.
        if (ivAvatar == null || avatarUrl == null) return;

        Context context = WeatherApplication.getInstance();
        // No placeholder is set, so default_image appears only on failure; each call builds a new
        // CropCircleTransformation from the app-wide Glide pool.
        Glide
                .with(context)
                .load(avatarUrl)
                .error(R.drawable.default_image)
                .skipMemoryCache(false)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new CropCircleTransformation(WeatherApplication.getInstance()))
                .into(ivAvatar);
    }

    /**
     * 加载圆形图
     */
    public static void displayGirlImageCircle(ImageView ivAvatar, String avatarUrl) {
        if (ivAvatar == null || avatarUrl == null) return;

        Context context = WeatherApplication.getInstance();
        // Uses the same circle crop as displayImageCircle, but default_image also shows while
        // loading.
        Glide
                .with(context)
                .load(avatarUrl)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .skipMemoryCache(false)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new CropCircleTransformation(WeatherApplication.getInstance()))
                .into(ivAvatar);
    }

    /**
     * 加载空背景的方形图
     */
    public static void displayImageEmptyBg(ImageView ivImage, String imageUrl) {
        if (ivImage == null || imageUrl == null) return;

        Context context = WeatherApplication.getInstance();
        // No placeholder or error drawable is given, and dontAnimate skips the fade-in.
        Glide
                .with(context)
                .load(imageUrl)
                .skipMemoryCache(false)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(ivImage);
    }

    /**
     * 加载灰色背景的方形图
     */
    public static void displayImageGrayBg(ImageView ivImage, String imageUrl) {
        // Only the view is checked, so a null imageUrl still reaches Glide; the gray color
        // resource serves as both placeholder and error image.
        if (ivImage == null) return;

        Context context = WeatherApplication.getInstance();
        Glide
                .with(context)
                .load(imageUrl)
                .placeholder(R.color.color_gray_e6e6e6)
                .error(R.color.color_gray_e6e6e6)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .skipMemoryCache(false)
                .into(ivImage);
    }

    /**
     * 加载方形图
     */
    public static void displayImageSquare(ImageView ivImage, String imageUrl) {
        // As in displayImageGrayBg, a null URL is not rejected; default_image stands in while
        // loading and on failure.
        if (ivImage == null) return;

        Context context = WeatherApplication.getInstance();
        Glide
                .with(context)
                .load(imageUrl)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .skipMemoryCache(false)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivImage);
    }

    /**
     * Loads videoUrl the same way as an image URL, with no placeholder, error drawable or
     * transform.
     */
    public static void displayVideoIcon(ImageView ivImage, String videoUrl) {
        if (ivImage == null) return;

        Context context = WeatherApplication.getInstance();
        Glide
                .with(context)
                .load(videoUrl)
                .skipMemoryCache(false)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivImage);
    }

    /**
     * 加载圆角方形图
     */
    public static void displaySquareRoundImage(ImageView ivImage, String imageUrl, int corner) {
        // The later transform() replaces centerCrop(), so GlideRoundTransform crops by itself.
        // corner is passed to GlideRoundTransform as given.
        if (ivImage == null) return;

        Context context = WeatherApplication.getInstance();
        Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .skipMemoryCache(false)
                .thumbnail(0.3f)
                .centerCrop()
                .transform(new GlideRoundTransform(WeatherApplication.getInstance(), corner))
                .into(ivImage);
    }

    /**
     * Loads a drawable resource id with Glide's default options: no thumbnail, cache or
     * placeholder settings.
     */
    public static void displayResImage(ImageView ivImage, int resID) {
        if (ivImage == null) return;

        Context context = WeatherApplication.getInstance();
        Glide
                .with(context)
                .load(resID)
                .into(ivImage);
    }

    /**
     * 加载本地圆形图
     */
    public static void displayLocalImageCircle(ImageView ivAvatar, int resId) {
        // Circle-crops a local resource with the same options as displayGirlImageCircle, including
        // SOURCE disk caching.
        if (ivAvatar == null) return;

        Context context = WeatherApplication.getInstance();
        Glide
                .with(context)
                .load(resId)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .skipMemoryCache(false)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new CropCircleTransformation(WeatherApplication.getInstance()))
                .into(ivAvatar);
    }

    /**
     * 加载无背景的图片
     */
    public static void displayImageWhiteBg(ImageView ivImage, String imageUrl) {
        // Its options are identical to displayVideoIcon, except that a null URL is rejected as
        // well.
        if (ivImage == null || imageUrl == null) return;

        Context context = WeatherApplication.getInstance();
        Glide
                .with(context)
                .load(imageUrl)
                .skipMemoryCache(false)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivImage);
    }
}
