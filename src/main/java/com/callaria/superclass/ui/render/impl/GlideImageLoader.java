/*
 * Implements the app's image loader interface on top of Glide, so callers can show images without
 * touching Glide directly. Each method builds one Glide request from a lifecycle owner (Context,
 * Fragment, Activity or the view itself), a source (URL string, drawable resource or file) and
 * options such as placeholder, error image, decode size, cache flags and bitmap transformations,
 * then starts it. Most requests end in an ImageView. Others end in a callback target or in a
 * cache-only preload. Custom transformations are wrapped in GlideTransform before Glide sees them,
 * and later apply calls override earlier ones only for the settings they touch.
 */
package com.callaria.superclass.ui.render.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.ui.render.IImageLoader;
import com.callaria.superclass.ui.render.listener.ImageLoadListener;
import com.callaria.superclass.ui.render.listener.OnBitmapLoadListener;
import com.callaria.superclass.ui.render.listener.OnDrawableLoadListener;
import com.callaria.superclass.ui.render.transform.AlignEndCropTransform;
import com.callaria.superclass.ui.render.transform.BlurBitmapTransformation;
import com.callaria.superclass.ui.render.transform.CenterCropRoundTransformation;
import com.callaria.superclass.ui.render.transform.CircleBitmapTransformation;
import com.callaria.superclass.ui.render.transform.GlideTransform;
import com.callaria.superclass.ui.render.transform.IBitmapTransformation;
import com.callaria.superclass.ui.render.transform.RoundBitmapTransformation;
import com.callaria.superclass.ui.utils.ContextHelperKt;

import java.io.File;

public class GlideImageLoader implements IImageLoader {

    @Override
    public void init(Context context) {
    }

    @Override
    public void destroy(Context context) {
    }

    /**
     * Glide.with(context) scopes the request to the Activity's lifecycle when the context is one,
     * so leaving the page cancels it; into(imageView) also cancels any earlier request still
     * pending on the same view.
     */
    @Override
    public void display(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void display(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).into(imageView);
    }

    @Override
    public void display(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Same as the three-argument form but shows placeHolderResId until the URL resolves; with no
     * error drawable set, a failed load falls back to the placeholder.
     */
    @Override
    public void display(Context context, String url, ImageView imageView, @DrawableRes int placeHolderResId) {
        RequestOptions options = RequestOptions.placeholderOf(placeHolderResId);

        // Only exceptions thrown while building and starting the request land here, for example
        // Glide refusing to start a load for a destroyed Activity; they are passed to
        // BuglyUtil.postError and not rethrown. Network or decode failures happen later and are
        // not caught.
        try {
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            BuglyUtil.postError(e);
        }
    }

    /**
     * Fragment-scoped twin of the placeholder overload, without the try/catch, so a synchronous
     * Glide exception here reaches the caller.
     */
    @Override
    public void display(Fragment fragment, String url, ImageView imageView, int resId) {
        RequestOptions options = RequestOptions.placeholderOf(resId);

        Glide.with(fragment)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Applies the given transformations to the loaded bitmap in array order, so passing a circle
     * crop then a blur crops first and blurs the cropped result.
     */
    @Override
    public void display(Context context, String url, ImageView imageView, int placeHolderResId, IBitmapTransformation... transformations) {
        RequestOptions placeholderOf = RequestOptions.placeholderOf(placeHolderResId);

        // Each IBitmapTransformation is wrapped so Glide can run it; the arrays stay
        // index-aligned, e.g. three inputs give three GlideTransform entries at positions 0, 1 and
        // 2.
        GlideTransform[] transforms = new GlideTransform[transformations.length];
        for (int i = 0; i < transforms.length; i++) {
            transforms[i] = new GlideTransform(transformations[i]);
        }

        // MultiTransformation throws IllegalArgumentException when given an empty array, so
        // callers must pass at least one transformation.
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(transforms);
        RequestOptions options = RequestOptions.bitmapTransform(multi);

        // Placeholder options go first and the transform options after; they set different
        // properties, so neither replaces the other.
        Glide.with(context).load(url).apply(placeholderOf).apply(options).into(imageView);
    }

    /**
     * Fragment-scoped version of the multi-transformation overload with the same rule of at least
     * one transformation.
     */
    @Override
    public void display(Fragment fragment, String url, ImageView imageView, int placeHolderResId, IBitmapTransformation... transformations) {
        RequestOptions placeholderOf = RequestOptions.placeholderOf(placeHolderResId);

        GlideTransform[] transforms = new GlideTransform[transformations.length];
        for (int i = 0; i < transforms.length; i++) {
            transforms[i] = new GlideTransform(transformations[i]);
        }

        MultiTransformation<Bitmap> multi = new MultiTransformation<>(transforms);
        RequestOptions options = RequestOptions.bitmapTransform(multi);

        Glide.with(fragment).load(url).apply(placeholderOf).apply(options).into(imageView);
    }

    /**
     * Uses phResId both while loading and on failure, and decodes the image at width by height
     * pixels instead of the ImageView's measured size.
     */
    @Override
    public void display(Context context, String url, ImageView imageView, int phResId, int width, int height) {
        RequestOptions loadingOptions = RequestOptions.placeholderOf(phResId);
        RequestOptions errorOptions = RequestOptions.errorOf(phResId);
        // overrideOf fixes the decode size, so a 200 by 200 request keeps a large remote image
        // small in memory even inside a larger view.
        RequestOptions thumbnailImageOptions = RequestOptions.overrideOf(width, height);

        Glide.with(context)
                .load(url)
                .apply(loadingOptions)
                .apply(errorOptions)
                .apply(thumbnailImageOptions)
                .into(imageView);
    }

    /**
     * Fragment-scoped twin of the sized overload; the same resource serves as placeholder and
     * error image.
     */
    @Override
    public void display(Fragment fragment, String url, ImageView imageView, int phResId, int width, int height) {
        RequestOptions loadingOptions = RequestOptions.placeholderOf(phResId);
        RequestOptions errorOptions = RequestOptions.errorOf(phResId);
        RequestOptions thumbnailImageOptions = RequestOptions.overrideOf(width, height);

        Glide.with(fragment)
                .load(url)
                .apply(loadingOptions)
                .apply(errorOptions)
                .apply(thumbnailImageOptions)
                .into(imageView);
    }

    @Override
    public void display(Context context, String url, ImageView imageView, int drawableResId, boolean skipMemoryCache) {
        // placeholderOf returns a fresh, unlocked options object, so the skipMemoryCache call
        // below changes it in place even though its return value is ignored.
        BaseRequestOptions<?> options = RequestOptions.placeholderOf(drawableResId);
        // When true, the result is neither read from nor written to the in-memory cache, while the
        // disk cache is still used.
        options.skipMemoryCache(skipMemoryCache);

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Fragment-scoped twin of the memory-cache overload.
     */
    @Override
    public void display(Fragment fragment, String url, ImageView imageView, int drawableResId, boolean skipMemoryCache) {
        BaseRequestOptions<?> options = RequestOptions.placeholderOf(drawableResId);
        options.skipMemoryCache(skipMemoryCache);

        Glide.with(fragment).load(url).apply(options).into(imageView);
    }

    /**
     * Fetches the image into Glide's caches without showing it; the strategy decides whether
     * source data, decoded resources or both are written to disk.
     */
    @Override
    public void preload(Context context, String url, DiskCacheStrategy diskCacheStrategy, RequestListener<Drawable> requestListener) {
        // Cache keys include options such as size and transformations, so a later display request
        // gets the most benefit when its options match this one.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .addListener(requestListener)
                .preload();
    }

    /**
     * Lets the caller supply the full options, so a later display with identical options can reuse
     * what this preload stored.
     */
    @Override
    public void preload(Context context, String url, RequestOptions options, RequestListener<Drawable> requestListener) {
        Glide.with(context)
                .load(url)
                .apply(options)
                .addListener(requestListener)
                .preload();
    }

    /**
     * The listener receives success or failure of the preload; with no options this uses Glide's
     * default caching.
     */
    @Override
    public void preload(Context context, String url, RequestListener<Drawable> requestListener) {
        Glide.with(context)
                .load(url)
                .addListener(requestListener)
                .preload();
    }

    /**
     * Loads as a Bitmap so the listener gets raw pixels instead of a Drawable, and still displays
     * the result in imageView.
     */
    @Override
    public void load(Fragment fragment, String url, ImageView imageView, ImageLoadListener imageLoadListener) {
        Glide.with(fragment)
                .asBitmap()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                        // A null listener is allowed; the image is still loaded and shown.
                        if (imageLoadListener != null) {
                            imageLoadListener.onFailure(url, imageView, e);
                        }
                        // Returning false lets Glide go on to set the error drawable on the
                        // target, so the listener only observes the failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (imageLoadListener != null) {
                            imageLoadListener.onCompleted(url, imageView, resource);
                        }
                        // Returning false lets Glide still put the bitmap into imageView after
                        // onCompleted runs, so the callback fires just before the image appears.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Same as the previous Fragment load plus a placeholder shown until onCompleted or onFailure
     * fires.
     */
    @Override
    public void load(Fragment fragment, String url, ImageView imageView, int resId, ImageLoadListener imageLoadListener) {
        RequestOptions loadingOptions = RequestOptions.placeholderOf(resId);

        Glide.with(fragment)
                .asBitmap()
                .load(url)
                .apply(loadingOptions)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                        if (imageLoadListener != null) {
                            imageLoadListener.onFailure(url, imageView, e);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (imageLoadListener != null) {
                            imageLoadListener.onCompleted(url, imageView, resource);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Context-scoped version of the bitmap load with listener; callbacks receive the original url
     * and view for the caller's own bookkeeping.
     */
    @Override
    public void load(Context context, String url, ImageView imageView, ImageLoadListener imageLoadListener) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                        if (imageLoadListener != null) {
                            imageLoadListener.onFailure(url, imageView, e);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (imageLoadListener != null) {
                            imageLoadListener.onCompleted(url, imageView, resource);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Context-scoped bitmap load with a placeholder and optional listener.
     */
    @Override
    public void load(Context context, String url, ImageView imageView, int resId, ImageLoadListener imageLoadListener) {
        RequestOptions loadingOptions = RequestOptions.placeholderOf(resId);

        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(loadingOptions)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                        if (imageLoadListener != null) {
                            imageLoadListener.onFailure(url, imageView, e);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (imageLoadListener != null) {
                            imageLoadListener.onCompleted(url, imageView, resource);
                        }
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * Delivers the bitmap to the callback instead of a view; SimpleTarget asks for the original
     * size, so the full-resolution image is decoded.
     */
    @Override
    public void load(Context context, String url, OnBitmapLoadListener callback) {
        // The anonymous target is held only by Glide's request, and with an Activity context the
        // load is cleared when that Activity is destroyed, in which case neither callback method
        // runs.
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onBitmapGet(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    // Glide gives this target no exception, so a new Exception with a fixed
                    // message stands in for the cause.
                    callback.onFailure(new Exception("图片加载失败"));
                }
            }
        });
    }


    /**
     * Blurs the image before handing the Drawable to the callback; only success is reported, so a
     * failed load produces no callback.
     */
    @Override
    public void loadBlur(Context context, String url, int blurRadius, OnDrawableLoadListener callback) {
        // bitmapTransform replaces Glide's default fit transformation, so blurRadius acts on the
        // decoded bitmap as it is.
        RequestOptions options = RequestOptions.bitmapTransform(new GlideTransform(new BlurBitmapTransformation(blurRadius)));
        Glide.with(context).load(url).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (callback != null) {
                    callback.onDrawableGet(resource);
                }
            }
        });
    }

    /**
     * Delivers a full-size Drawable to the listener on success; a failed load produces no
     * callback.
     */
    @Override
    public void load(Context context, String url, OnDrawableLoadListener listener) {
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (listener != null) {
                    listener.onDrawableGet(resource);
                }
            }
        });
    }

    @Override
    public void display(Context context, String url, ImageView imageView, boolean skipMemoryCache) {

    }

    /**
     * Shows phResId while loading and on failure, and runs the loaded bitmap through
     * CircleBitmapTransformation; the placeholder itself is not transformed.
     */
    @Override
    public void displayCircle(Context context, String url, ImageView imageView, int phResId) {
        RequestOptions loadingOptions = RequestOptions.placeholderOf(phResId);
        RequestOptions errOptions = RequestOptions.errorOf(phResId);
        // Because this is the last apply, its transformation wins over any transformation set by
        // the earlier option objects.
        RequestOptions options = RequestOptions.bitmapTransform(new GlideTransform(new CircleBitmapTransformation()));
        Glide.with(context)
                .load(url)
                .apply(loadingOptions)
                .apply(errOptions)
                .apply(options)
                .into(imageView);
    }

    /**
     * Fragment-scoped twin of displayCircle.
     */
    @Override
    public void displayCircle(Fragment fragment, String url, ImageView imageView, int phResId) {
        RequestOptions loadingOptions = RequestOptions.placeholderOf(phResId);
        RequestOptions errOptions = RequestOptions.errorOf(phResId);
        RequestOptions options = RequestOptions.bitmapTransform(new GlideTransform(new CircleBitmapTransformation()));
        Glide.with(fragment)
                .load(url)
                .apply(loadingOptions)
                .apply(errOptions)
                .apply(options)
                .into(imageView);
    }

    /**
     * Rounds the corners with roundRadius through RoundBitmapTransformation; placeholder and error
     * images are shown as they are.
     */
    @Override
    public void displayRound(Context context, String url, ImageView imageView, int phResId, int roundRadius) {
        RequestOptions loadingOptions = RequestOptions.placeholderOf(phResId);
        RequestOptions errOptions = RequestOptions.errorOf(phResId);
        RequestOptions options = RequestOptions.bitmapTransform(new GlideTransform(new RoundBitmapTransformation(roundRadius)));
        Glide.with(context)
                .load(url)
                .apply(loadingOptions)
                .apply(errOptions)
                .apply(options)
                .into(imageView);
    }

    /**
     * Fragment-scoped twin of displayRound.
     */
    @Override
    public void displayRound(Fragment fragment, String url, ImageView imageView, int phResId, int roundRadius) {
        RequestOptions loadingOptions = RequestOptions.placeholderOf(phResId);
        RequestOptions errOptions = RequestOptions.errorOf(phResId);
        RequestOptions options = RequestOptions.bitmapTransform(new GlideTransform(new RoundBitmapTransformation(roundRadius)));
        Glide.with(fragment)
                .load(url)
                .apply(loadingOptions)
                .apply(errOptions)
                .apply(options)
                .into(imageView);
    }

    /**
     * Center-crops and rounds the image; the options are built first but the load starts only if
     * checkPageAccess approves the context.
     */
    @Override
    public void displayCenterCropRound(Context context, String url, ImageView imageView, int phResId, int roundRadius) {
        RequestOptions loadingOptions = RequestOptions.placeholderOf(phResId);
        RequestOptions errOptions = RequestOptions.errorOf(phResId);
        RequestOptions options = RequestOptions.bitmapTransform(new GlideTransform(new CenterCropRoundTransformation(roundRadius)));

        // When this check fails the method returns without touching imageView, so it keeps
        // whatever it showed before and gets no placeholder.
        if (ContextHelperKt.checkPageAccess(context)) {
            Glide.with(context)
                    .load(url)
                    .apply(loadingOptions)
                    .apply(errOptions)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Resource-id variant of the center-crop round display; it starts the load without the
     * page-access check of the URL variant.
     */
    @Override
    public void displayCenterCropRound(Context context, int resId, ImageView imageView, int phResId, int roundRadius) {
        RequestOptions loadingOptions = RequestOptions.placeholderOf(phResId);
        RequestOptions errOptions = RequestOptions.errorOf(phResId);
        RequestOptions options = RequestOptions.bitmapTransform(new GlideTransform(new CenterCropRoundTransformation(roundRadius)));
        Glide.with(context)
                .load(resId)
                .apply(loadingOptions)
                .apply(errOptions)
                .apply(options)
                .into(imageView);
    }

    /**
     * Blurs the loaded bitmap with blurRadius and uses phResId while loading and on failure.
     */
    @Override
    public void displayBlur(Context context, String url, ImageView imageView, int phResId, int blurRadius) {
        RequestOptions options = RequestOptions.bitmapTransform(new GlideTransform(new BlurBitmapTransformation(blurRadius)));
        RequestOptions loadingOptions = RequestOptions.placeholderOf(phResId);
        RequestOptions errOptions = RequestOptions.errorOf(phResId);
        Glide.with(context)
                .load(url)
                .apply(loadingOptions)
                .apply(errOptions)
                .apply(options)
                .into(imageView);
    }

    /**
     * Blurs a drawable resource directly; no placeholder or error image is set, so imageView keeps
     * its previous content until the blurred result is ready.
     */
    @Override
    public void displayBlur(Context context, int resId, ImageView imageView, int blurRadius) {
        RequestOptions options = RequestOptions.bitmapTransform(new GlideTransform(new BlurBitmapTransformation(blurRadius)));
        Glide.with(context)
                .load(resId)
                .apply(options)
                .into(imageView);
    }

    /**
     * Fragment-scoped twin of the URL blur display.
     */
    @Override
    public void displayBlur(Fragment fragment, String url, ImageView imageView, int phResId, int blurRadius) {
        RequestOptions options = RequestOptions.bitmapTransform(new GlideTransform(new BlurBitmapTransformation(blurRadius)));
        RequestOptions loadingOptions = RequestOptions.placeholderOf(phResId);
        RequestOptions errOptions = RequestOptions.errorOf(phResId);
        Glide.with(fragment)
                .load(url)
                .apply(loadingOptions)
                .apply(errOptions)
                .apply(options)
                .into(imageView);
    }

    /**
     * Crops the image anchored to its end edge and shows the placeholder, cropped the same way,
     * until the URL loads.
     */
    @Override
    public void displayAlignEndCrop(Context context, String url, ImageView imageView, @DrawableRes int placeholderId) {
        // One options object carries both the transform and the placeholder and is applied to both
        // requests below, so thumbnail and full image are cropped alike.
        RequestOptions options = RequestOptions.bitmapTransform(new GlideTransform(new AlignEndCropTransform()))
                .placeholder(placeholderId);

        // Loads the placeholder resource itself as a request, so it can pass through
        // AlignEndCropTransform instead of being drawn as a plain placeholder.
        RequestBuilder<Drawable> thumbnail =
                Glide.with(context).load(placeholderId).apply(options);

        // The thumbnail request runs alongside the main one and is shown until the full image is
        // ready, then replaced by it.
        Glide.with(context)
                .load(url)
                .apply(options)
                .thumbnail(new RequestBuilder[]{thumbnail})
                .into(imageView);

    }

    /**
     * asGif decodes an animated GIF; a source that is not a GIF fails to load instead of showing a
     * still frame.
     */
    @Override
    public void displayGif(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).asGif().load(url).into(imageView);
    }

    /**
     * Activity-scoped GIF display, cancelled when the Activity is destroyed.
     */
    @Override
    public void displayGif(Activity activity, String url, ImageView imageView) {
        Glide.with(activity).asGif().load(url).into(imageView);
    }

    /**
     * The request is scoped by the ImageView, whose host Fragment or Activity Glide resolves; the
     * passed context does not affect the load.
     */
    @Override
    public void displayPicFile(Context context, File file, ImageView imageView) {
        Glide.with(imageView).load(file).into(imageView);
    }

    @Override
    public File getCacheDir(Context context) {
        return null;
    }

    /**
     * The lint suppression covers the anonymous AsyncTask; its body reads only the application
     * context, which lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void clearDiskCache(Context context) {
        // Glide refuses to clear the disk cache on the main thread, so the call runs on an
        // AsyncTask worker and returns before clearing finishes.
        AsyncTask<Void, Void, Void> clearTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Glide.get(context.getApplicationContext()).clearDiskCache();
                return null;
            }
        };
        clearTask.execute();
    }

    @Override
    public void clearMemoryCache(Context context) {
        // Glide requires clearMemory on the main thread, so callers must invoke this from the UI
        // thread.
        Glide.get(context.getApplicationContext()).clearMemory();
    }

    /**
     * Context-scoped GIF display, following the same lifecycle rules as the other Context
     * overloads.
     */
    @Override
    public void displayGif(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }
}
