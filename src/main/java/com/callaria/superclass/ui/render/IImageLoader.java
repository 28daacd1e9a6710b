/*
 * Declares every image operation the rendering layer offers. Lifecycle and cache calls take a
 * Context. Display calls put a URL, resource id or File into an ImageView, with optional error
 * placeholder, transformations, size, shape, blur or GIF handling. Load and preload calls report
 * results to listeners. ImageLoader implements it as a facade that forwards each call to a
 * replaceable implementation, GlideImageLoader by default. Several signatures use Glide request
 * types directly, so any implementation must accept those types.
 */
package com.callaria.superclass.ui.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.callaria.superclass.ui.render.listener.ImageLoadListener;
import com.callaria.superclass.ui.render.listener.OnBitmapLoadListener;
import com.callaria.superclass.ui.render.listener.OnDrawableLoadListener;
import com.callaria.superclass.ui.render.transform.IBitmapTransformation;

import java.io.File;

public interface IImageLoader {
    /**
     * Through the ImageLoader facade, init is the only call that throws when no implementation is
     * set; the others do nothing in that case.
     */
    void init(Context ctx);

    void clearDiskCache(Context ctx);

    void clearMemoryCache(Context ctx);

    /**
     * The facade returns null here when no implementation is set, so callers going through it must
     * handle a null File.
     */
    File getCacheDir(Context ctx);

    void destroy(Context ctx);

    /**
     * 展示资源图片
     */
    void display(Context ctx, int res, ImageView imageView);

    /**
     * 展示图片
     */
    void display(Context ctx, String url, ImageView imageView);

    /**
     * Fragment overloads mirror the Context ones and hand the Fragment itself to the
     * implementation instead of a Context.
     */
    void display(Fragment fragment, String url, ImageView imageView);

    void display(Context ctx, String url, ImageView imageView, int error);

    void display(Fragment fragment, String url, ImageView imageView, int error);

    void display(Context ctx, String url, ImageView imageView, boolean enableFade);

    void displayPicFile(Context ctx, File file, ImageView imageView);

    void display(Context ctx, String url, ImageView imageView, int error,
                 boolean enableFade);

    /**
     * transformations may be empty; the facade passes the array on unchanged.
     */
    void display(Context ctx, String url, ImageView imageView, int error,
                 IBitmapTransformation... transformations);

    void display(Fragment fragment, String url, ImageView imageView, int error,
                 IBitmapTransformation... transformations);

    void display(Fragment fragment, String url, ImageView imageView, int error,
                 boolean enableFade);

    /**
     * No range is declared for width and height; the facade forwards them as given.
     */
    void display(Context ctx, String url, ImageView imageView, int error, int width, int height);

    void display(Fragment fragment, String url, ImageView imageView, int error, int width, int height);

    /**
     * 圆形
     */
    void displayCircle(Context ctx, String url, ImageView imageView, int error);

    /**
     * 圆形
     */
    void displayCircle(Fragment fragment, String url, ImageView imageView, int error);

    /**
     * 圆角
     */
    void displayRound(Context ctx, String url, ImageView imageView, int radius, int px);

    /**
     * 圆角
     */
    void displayRound(Fragment fragment, String url, ImageView imageView, int radius, int px);

    /**
     * Only this method marks error with DrawableRes; every other error parameter is a plain int
     * with no resource check.
     */
    void displayAlignEndCrop(Context ctx, String url, ImageView imageView, @DrawableRes int error);

    /**
     * 居中圆角
     */
    void displayCenterCropRound(Context ctx, String url, ImageView imageView, int radius, int px);

    /**
     * 居中圆角
     */
    void displayCenterCropRound(Context ctx, int res, ImageView imageView, int radius, int px);

    /**
     * The resource-id displayBlur overload takes error where the URL overloads take radius and px,
     * so the int parameters change meaning between overloads.
     */
    void displayBlur(Context ctx, String url, ImageView imageView, int radius, int px);

    void displayBlur(Fragment fragment, String url, ImageView imageView, int radius, int px);

    void displayBlur(Context ctx, int res, ImageView imageView, int error);

    /**
     * 顾名思义，显示gif图片。
     */
    void displayGif(Context ctx, String url, ImageView imageView);

    /**
     * 顾名思义，显示gif图片。
     */
    void displayGif(Fragment fragment, String url, ImageView imageView);

    /**
     * An Activity overload exists only for GIFs; because Activity is a Context, Java picks this
     * one over the Context overload whenever the argument's static type is Activity.
     */
    void displayGif(Activity activity, String url, ImageView imageView);

    /**
     * 加载图片
     */
    void load(Context context, String imageUrl, OnDrawableLoadListener listener);

    /**
     * Unlike display, load variants hand the result to a listener rather than an ImageView.
     */
    void loadBlur(Context context, String imageUrl, int sampling, OnDrawableLoadListener listener);

    /**
     * Bitmap counterpart of the Drawable load above; the listener's type alone selects which one
     * runs.
     */
    void load(Context context, String imageUrl, OnBitmapLoadListener listener);

    /**
     * 预加载图片
     */
    void preload(Context context, String imageUrl, RequestListener<Drawable> listener);

    /**
     * 预加载图片
     */
    void preload(Context context, String imageUrl, RequestOptions options,
                 RequestListener<Drawable> listener);

    /**
     * 预加载图片
     */
    void preload(Context context, String imageUrl, DiskCacheStrategy strategy,
                 RequestListener<Drawable> listener);

    /**
     * context版本load
     */
    void load(Context context, String imageUrl, ImageView view, ImageLoadListener listener);

    /**
     * context版本load
     */
    void load(Context context, String imageUrl, ImageView view, int error,
              ImageLoadListener listener);

    /**
     * fragment版本load
     */
    void load(Fragment fragment, String imageUrl, ImageView view, ImageLoadListener listener);

    /**
     * fragment版本load
     */
    void load(Fragment fragment, String imageUrl, ImageView view, int error,
              ImageLoadListener listener);
}
