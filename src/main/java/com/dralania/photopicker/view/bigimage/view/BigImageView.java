/*
 * Shows one image file fetched by BigImageViewer's shared loader. showImage starts a load keyed by
 * this view's hashCode, and the result is posted to the main thread. showFile then puts the file
 * into an image view that the factory builds once, inside a ScrollView. The uri field holds the
 * latest request: a file that arrives for an older uri is not shown, and a null uri tells
 * onDetachedFromWindow there is no load to cancel. Whether an image counts as long is decided for
 * each file, from its decoded size against this view's shape.
 */
package com.dralania.photopicker.view.bigimage.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.dralania.photopicker.view.bigimage.BigImageViewer;
import com.dralania.photopicker.view.bigimage.loader.BigImageLoaderCallback;
import com.dralania.photopicker.view.bigimage.loader.GlideImageViewFactory;

import java.io.File;

/**
 * Shows one big image: fetched into a file by BigImageViewer's loader, then shown in the image view
 * the factory makes. Clicks and long clicks on the image go to this view's listeners.
 */
public class BigImageView extends FrameLayout {
    /**
     * Loader callbacks are posted through this handler so that view changes and the external
     * callback run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used for createMainView only when the first file is shown; a factory set later still does
     * loadFile but keeps the view already made.
     */
    private GlideImageViewFactory imageViewFactory = new GlideImageViewFactory();
    private BigImageLoaderCallback imageLoaderCallback;
    private ImageView mainView;
    private ScrollView scrollView;
    private boolean longImageWidthAutoMatchParent;
    private Uri uri;

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A long image (taller, for its width, than the view) then fills the width and scrolls, instead
     * of fitting the view.
     */
    public void setLongImageWidthAutoMatchParent(boolean autoMatchParentWidth) {
        this.longImageWidthAutoMatchParent = autoMatchParentWidth;
    }

    public void setImageLoaderCallback(BigImageLoaderCallback callback) {
        this.imageLoaderCallback = callback;
    }

    public void setImageViewFactory(GlideImageViewFactory factory) {
        this.imageViewFactory = factory;
    }

    /**
     * Every call uses the same request id, this view's hashCode, which is also the id
     * onDetachedFromWindow cancels with.
     */
    public void showImage(final Uri uri) {
        this.uri = uri;
        final int requestId = hashCode();
        BigImageViewer.imageLoader().loadImage(requestId, uri, new BigImageLoaderCallback() {
            @Override
            public void onSuccess(final File image) {
                mainHandler.post(() -> {
                    // A file whose uri is no longer the latest one asked for is not shown, but the
                    // external callback below still receives it.
                    if (uri.equals(BigImageView.this.uri)) {
                        showFile(image);
                    }
                    if (imageLoaderCallback != null) {
                        imageLoaderCallback.onSuccess(image);
                    }
                });
            }

            @Override
            public void onFail(final Exception error) {
                mainHandler.post(() -> {
                    if (imageLoaderCallback != null) {
                        imageLoaderCallback.onFail(error);
                    }
                });
            }
        });
    }

    private void showFile(File image) {
        if (mainView == null) {
            mainView = imageViewFactory.createMainView(getContext());
            mainView.setOnClickListener(v -> performClick());
            mainView.setOnLongClickListener(v -> performLongClick());
            scrollView = new ScrollView(getContext());
            // fillViewport stretches the child to the viewport, so a non-long image's MATCH_PARENT
            // height fills the scroll view.
            scrollView.setFillViewport(true);
            scrollView.addView(mainView);
            addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A long image is drawn at full width, and adjustViewBounds with a WRAP_CONTENT height
        // gives it its scaled height so the ScrollView scrolls it. Any other image is fitted whole
        // inside the view.
        boolean longImage = longImageWidthAutoMatchParent && isLongImage(image);
        mainView.setAdjustViewBounds(longImage);
        mainView.setScaleType(longImage ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
        mainView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                longImage ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        imageViewFactory.loadFile(mainView, image);
    }

    private boolean isLongImage(File image) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // Reads only the image's width and height; no bitmap is allocated.
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(image.getAbsolutePath(), options);
        // Before layout the view measures 0 by 0, so the screen size stands in. Example: a 1000 x
        // 3000 image (ratio 3.0) on a 1080 x 1920 view (ratio about 1.78) is long. A failed decode
        // leaves outWidth non-positive and gives false.
        int viewWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int viewHeight = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        return options.outWidth > 0 && options.outHeight > 0
                && (float) options.outHeight / options.outWidth > (float) viewHeight / viewWidth;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null uri means showImage never ran, so there is no load to cancel.
        if (uri != null) {
            BigImageViewer.imageLoader().cancel(hashCode());
        }
    }
}
