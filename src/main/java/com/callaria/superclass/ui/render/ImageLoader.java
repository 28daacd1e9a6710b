/*
 * Gives one process-wide access point for image loading. getInstance lazily creates a single
 * ImageLoader, which holds a delegate and forwards each IImageLoader call to it with the same
 * arguments. The delegate starts as a GlideImageLoader and can be replaced or cleared through
 * setImageLoader. Every later call reaches whatever delegate is set at that moment. With a null
 * delegate, display, load, preload and cache calls do nothing, getCacheDir returns null, and only
 * init throws.
 */
package com.callaria.superclass.ui.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.callaria.superclass.ui.render.impl.GlideImageLoader;
import com.callaria.superclass.ui.render.listener.ImageLoadListener;
import com.callaria.superclass.ui.render.listener.OnBitmapLoadListener;
import com.callaria.superclass.ui.render.listener.OnDrawableLoadListener;
import com.callaria.superclass.ui.render.transform.IBitmapTransformation;

import java.io.File;

/**
 *
 * 使用门面模式包装了IImageLoader接口
 *
 */
public class ImageLoader implements IImageLoader {
    /**
     * volatile makes the fully constructed instance visible to other threads once getInstance
     * publishes it.
     */
    private static volatile ImageLoader instance;

    // 默认为Glide实现，可通过setImageLoader替换
    private IImageLoader delegate = new GlideImageLoader();

    /**
     * Private, so getInstance is the only way to obtain the object; constructing it also creates
     * the default GlideImageLoader delegate.
     */
    private ImageLoader() {
    }

    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists. The
     * inner test, under the lock, stops two threads that both saw null from each building an
     * instance.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 自定义ImageLoader设置
     */
    public void setImageLoader(IImageLoader imageLoader) {
        // Swaps the reference only; destroy is not called on the old delegate, nor init on the new
        // one. Passing null turns nearly every facade method into a silent no-op and makes init
        // throw.
        delegate = imageLoader;
    }

    /**
     * Each forwarding method follows this pattern. With a null delegate the call returns without
     * loading anything and without telling the caller or any listener.
     */
    @Override
    public void display(Context ctx, int res, ImageView imageView) {
        if (delegate != null) {
            delegate.display(ctx, res, imageView);
        }
    }

    @Override
    public void display(Context ctx, String url, ImageView imageView) {
        if (delegate != null) {
            delegate.display(ctx, url, imageView);
        }
    }

    @Override
    public void display(Fragment fragment, String url, ImageView imageView) {
        if (delegate != null) {
            delegate.display(fragment, url, imageView);
        }
    }

    @Override
    public void display(Context ctx, String url, ImageView imageView, int error) {
        if (delegate != null) {
            delegate.display(ctx, url, imageView, error);
        }
    }

    @Override
    public void display(Fragment fragment, String url, ImageView imageView, int error) {
        if (delegate != null) {
            delegate.display(fragment, url, imageView, error);
        }
    }

    @Override
    public void display(Context ctx, String url, ImageView imageView, boolean enableFade) {
        if (delegate != null) {
            delegate.display(ctx, url, imageView, enableFade);
        }
    }

    @Override
    public void displayPicFile(Context ctx, File file, ImageView imageView) {
        if (delegate != null) {
            delegate.displayPicFile(ctx, file, imageView);
        }
    }

    @Override
    public void display(Context ctx, String url, ImageView imageView, int error,
                        boolean enableFade) {
        if (delegate != null) {
            delegate.display(ctx, url, imageView, error, enableFade);
        }
    }

    /**
     * transformations arrives as an array, possibly empty, and is handed on as that same array.
     */
    @Override
    public void display(Context ctx, String url, ImageView imageView, int error,
                        IBitmapTransformation... transformations) {
        if (delegate != null) {
            delegate.display(ctx, url, imageView, error, transformations);
        }
    }

    @Override
    public void display(Fragment fragment, String url, ImageView imageView, int error,
                        IBitmapTransformation... transformations) {
        if (delegate != null) {
            delegate.display(fragment, url, imageView, error, transformations);
        }
    }

    @Override
    public void display(Fragment fragment, String url, ImageView imageView, int error,
                        boolean enableFade) {
        if (delegate != null) {
            delegate.display(fragment, url, imageView, error, enableFade);
        }
    }

    /**
     * width and height are not validated here; zero or negative values reach the delegate as
     * given.
     */
    @Override
    public void display(Context ctx, String url, ImageView imageView, int error, int width, int height) {
        if (delegate != null) {
            delegate.display(ctx, url, imageView, error, width, height);
        }
    }

    @Override
    public void display(Fragment fragment, String url, ImageView imageView, int error, int width, int height) {
        if (delegate != null) {
            delegate.display(fragment, url, imageView, error, width, height);
        }
    }

    @Override
    public void displayCircle(Context ctx, String url, ImageView imageView, int error) {
        if (delegate != null) {
            delegate.displayCircle(ctx, url, imageView, error);
        }
    }

    @Override
    public void displayCircle(Fragment fragment, String url, ImageView imageView, int error) {
        if (delegate != null) {
            delegate.displayCircle(fragment, url, imageView, error);
        }
    }

    /**
     * radius and px are both int and are forwarded in this order, so a call site that swaps them
     * still compiles.
     */
    @Override
    public void displayRound(Context ctx, String url, ImageView imageView, int radius, int px) {
        if (delegate != null) {
            delegate.displayRound(ctx, url, imageView, radius, px);
        }
    }

    @Override
    public void displayRound(Fragment fragment, String url, ImageView imageView, int radius, int px) {
        if (delegate != null) {
            delegate.displayRound(fragment, url, imageView, radius, px);
        }
    }

    /**
     * Unlike the interface declaration, this override does not carry DrawableRes on error.
     */
    @Override
    public void displayAlignEndCrop(Context ctx, String url, ImageView imageView, int error) {
        if (delegate != null) {
            delegate.displayAlignEndCrop(ctx, url, imageView, error);
        }
    }

    @Override
    public void displayCenterCropRound(Context ctx, String url, ImageView imageView, int radius, int px) {
        if (delegate != null) {
            delegate.displayCenterCropRound(ctx, url, imageView, radius, px);
        }
    }

    /**
     * Resource-id overload: Java chooses it over the URL one by the argument's static type, int
     * versus String.
     */
    @Override
    public void displayCenterCropRound(Context ctx, int res, ImageView imageView, int radius, int px) {
        if (delegate != null) {
            delegate.displayCenterCropRound(ctx, res, imageView, radius, px);
        }
    }

    @Override
    public void displayBlur(Context ctx, String url, ImageView imageView, int radius, int px) {
        if (delegate != null) {
            delegate.displayBlur(ctx, url, imageView, radius, px);
        }
    }

    @Override
    public void displayBlur(Fragment fragment, String url, ImageView imageView, int radius, int px) {
        if (delegate != null) {
            delegate.displayBlur(fragment, url, imageView, radius, px);
        }
    }

    @Override
    public void displayBlur(Context ctx, int res, ImageView imageView, int error) {
        if (delegate != null) {
            delegate.displayBlur(ctx, res, imageView, error);
        }
    }

    @Override
    public void displayGif(Context ctx, String url, ImageView imageView) {
        if (delegate != null) {
            delegate.displayGif(ctx, url, imageView);
        }
    }

    @Override
    public void displayGif(Fragment fragment, String url, ImageView imageView) {
        if (delegate != null) {
            delegate.displayGif(fragment, url, imageView);
        }
    }

    /**
     * Selected only when the caller's reference is typed Activity; a Context-typed reference to
     * the same Activity goes to the Context overload instead.
     */
    @Override
    public void displayGif(Activity activity, String url, ImageView imageView) {
        if (delegate != null) {
            delegate.displayGif(activity, url, imageView);
        }
    }

    @Override
    public void init(Context ctx) {
        // init is the one method that fails loudly. A null delegate throws IllegalStateException
        // here rather than being skipped, so a cleared delegate surfaces as an exception and not
        // only as images that never appear.
        if (delegate == null) {
            throw new IllegalStateException("You must setImageLoader before init!");
        }
        delegate.init(ctx);
    }

    /**
     * Skipped without error when no delegate is set, so the caller gets no signal that no cache
     * was cleared.
     */
    @Override
    public void clearDiskCache(Context ctx) {
        if (delegate != null) {
            delegate.clearDiskCache(ctx);
        }
    }

    @Override
    public void clearMemoryCache(Context ctx) {
        if (delegate != null) {
            delegate.clearMemoryCache(ctx);
        }
    }

    @Override
    public File getCacheDir(Context ctx) {
        // Null when no delegate is set, otherwise whatever the delegate reports; callers must
        // null-check before using the File.
        return delegate != null ? delegate.getCacheDir(ctx) : null;
    }

    /**
     * The facade keeps its delegate after forwarding destroy, so later calls still reach the same
     * delegate.
     */
    @Override
    public void destroy(Context ctx) {
        if (delegate != null) {
            delegate.destroy(ctx);
        }
    }

    @Override
    public void load(Context context, String imageUrl,
                     OnDrawableLoadListener listener) {
        if (delegate != null) {
            delegate.load(context, imageUrl, listener);
        }
    }

    /**
     * sampling is not checked here; any value, including zero or negative, reaches the delegate
     * unchanged.
     */
    @Override
    public void loadBlur(Context context, String imageUrl, int sampling, OnDrawableLoadListener listener) {
        if (delegate != null) {
            delegate.loadBlur(context, imageUrl, sampling, listener);
        }
    }

    @Override
    public void load(Context context, String imageUrl,
                     OnBitmapLoadListener listener) {
        if (delegate != null) {
            delegate.load(context, imageUrl, listener);
        }
    }

    /**
     * The three preload overloads differ only in the Glide option passed along: none, a full
     * RequestOptions, or just a DiskCacheStrategy.
     */
    @Override
    public void preload(Context context, String imageUrl,
                        RequestListener<Drawable> listener) {
        if (delegate != null) {
            delegate.preload(context, imageUrl, listener);
        }
    }

    @Override
    public void preload(Context context, String imageUrl, RequestOptions options,
                        RequestListener<Drawable> listener) {
        if (delegate != null) {
            delegate.preload(context, imageUrl, options, listener);
        }
    }

    @Override
    public void preload(Context context, String imageUrl, DiskCacheStrategy strategy,
                        RequestListener<Drawable> listener) {
        if (delegate != null) {
            delegate.preload(context, imageUrl, strategy, listener);
        }
    }

    /**
     * With a null delegate the listener is never called back, so code waiting on it for success or
     * failure gets neither.
     */
    @Override
    public void load(Context context, String imageUrl, ImageView view,
                     ImageLoadListener listener) {
        if (delegate != null) {
            delegate.load(context, imageUrl, view, listener);
        }
    }

    @Override
    public void load(Context context, String imageUrl, ImageView view, int error,
                     ImageLoadListener listener) {
        if (delegate != null) {
            delegate.load(context, imageUrl, view, error, listener);
        }
    }

    /**
     * Fragment variant of the listener load; it carries the same null-delegate behaviour, so the
     * listener again gets no callback when no delegate is set.
     */
    @Override
    public void load(Fragment fragment, String imageUrl, ImageView view,
                     ImageLoadListener listener) {
        if (delegate != null) {
            delegate.load(fragment, imageUrl, view, listener);
        }
    }

    @Override
    public void load(Fragment fragment, String imageUrl, ImageView view, int error,
                     ImageLoadListener listener) {
        if (delegate != null) {
            delegate.load(fragment, imageUrl, view, error, listener);
        }
    }
}
