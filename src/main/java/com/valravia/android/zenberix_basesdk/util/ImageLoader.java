/*
 * Static wrappers around Glide that load a URL, resource id or other model into an ImageView. They
 * can load a still image or a GIF, with an optional fixed size, center crop, thumbnail, or
 * placeholder and error images. The Context variants return silently on a null context. The
 * Activity variants also return when the activity is destroyed, because Glide.with rejects a
 * destroyed activity with an exception.
 */
package com.valravia.android.zenberix_basesdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    private final static String Tag = "ImageLoader";

    /**
     * 从图片url加载图片
     *
     * @param context   上下文信息，可为空
     * @param url       图片url
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // Only the context is checked; the url and imageView are passed to Glide as given.
        if (context == null) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void loadImage(Activity activity, Object url, ImageView imageView) {
        if (activity == null || activity.isDestroyed()) {
            Log.e(Tag, "activity is destroy");
            return;
        }
        Glide.with(activity).load(url).into(imageView);
    }

    /**
     * 从图片url加载Gif图
     * @param context   上下文信息，可为空
     * @param url       图片url
     */
    public static void loadImageAsGif(Context context, String url, ImageView imageView) {
        if (context == null) {
            return;
        }
        // asGif makes Glide decode the data as an animated GIF, and the request fails if the data
        // is not a GIF.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /**
     * 从图片url加载Gif图
     *
     * @param url       图片url
     * @param width     加载的图片宽度
     * @param height    加载的图片高度
     * @param imageView 目标ImageView
     */
    public static void loadImageAsGif(Context context, String url, int width, int height, ImageView imageView) {
        if (context == null) {
            return;
        }
        // DiskCacheStrategy.DATA stores only the original fetched data on disk, not the resized
        // result. override fixes the decoded size in pixels.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(width, height);
        Glide.with(context).asGif().load(url).apply(options).into(imageView);
    }

    /**
     * 直接加载资源id图片为gif
     * @param resourceId    资源id
     */
    public static void loadImageAsGif(Context context, @DrawableRes Integer resourceId, ImageView imageView) {
        if (context == null) {
            return;
        }
        Glide.with(context).asGif().load(resourceId).into(imageView);
    }

    public static void loadImageAsGif(Activity activity, @DrawableRes Integer resourceId, ImageView imageView) {
        if (null == activity) {
            return;
        }
        // Unlike the other Activity overload, this one returns without logging.
        if (activity.isDestroyed()) {
            return;
        }
        Glide.with(activity).asGif().load(resourceId).into(imageView);
    }

    /**
     * 以裁剪方式读取图片
     *
     * @param image     图片地址
     * @param loader    目标ImageView
     */
    public static void loadImageCrop(Context context, String image, ImageView loader) {
        if (context == null) {
            return;
        }
        // centerCrop scales the image to fill the target and crops whatever overflows.
        Glide.with(context).load(image).apply(new RequestOptions().centerCrop()).into(loader);
    }

    /**
     *加载图片，带缩略功能
     *
     * @param image     图片地址
     * @param imageView 目标ImageView
     */
    public static void loadImageViewThumbnail(Context context, String image, ImageView imageView) {
        if (context == null) {
            return;
        }
        // thumbnail(0.1f) first loads the same image at 10% of the target size and shows it until
        // the full load finishes.
        Glide.with(context).load(image).thumbnail(0.1f).into(imageView);
    }

    /**
     *加载图片并显示指定宽高
     *
     * @param image     图片地址
     * @param width     加载的图片宽度
     * @param height    加载的图片高度
     * @param imageView 目标ImageView
     */
    public static void loadImageWithSize(Context context, String image, int width, int height, ImageView imageView) {
        if (context == null) {
            return;
        }
        // override makes Glide decode at this width and height in pixels instead of the
        // ImageView's size.
        Glide.with(context).load(image).apply(new RequestOptions().override(width, height)).into(imageView);
    }

    /**
     * 加载图片并显示指定宽高，加载过程中图片与加载错误图片程序指定
     *
     * @param image          图片地址
     * @param width          加载的图片宽度
     * @param height         加载的图片高度
     * @param imageView      目标ImageView
     * @param placeholderRes 加载过程中图片
     * @param errorRes       加载错误图片
     */
    public static void loadImageViewWithSize(Context context, String image, int width, int height, ImageView imageView, int placeholderRes, int errorRes) {
        if (context == null) {
            return;
        }
        // The placeholder shows while the request runs, and errorRes replaces it if the load
        // fails.
        Glide.with(context).load(image).apply(new RequestOptions().override(width, height).placeholder(placeholderRes)
                .error(errorRes)).into(imageView);
    }

    /**
     *加载图片，并设置加载过程中图片与加载错误图片
     * @param image          图片地址
     * @param imageView      目标ImageView
     * @param placeholderRes 加载过程中图片
     * @param errorRes       加载错误图片
     */
    public static void loadImageWithLoading(Context context, String image, ImageView imageView, int placeholderRes, int errorRes) {
        if (context == null) {
            return;
        }
        Glide.with(context).load(image).apply(new RequestOptions().placeholder(placeholderRes)
                .error(errorRes)).into(imageView);
    }

}
