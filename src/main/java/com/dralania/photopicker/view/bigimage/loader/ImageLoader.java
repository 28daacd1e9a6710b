package com.dralania.photopicker.view.bigimage.loader;

import android.net.Uri;

/**
 * Fetches images into local files for BigImageView. Loads are keyed by a request id so that they
 * can be cancelled.
 */
public interface ImageLoader {
    void loadImage(int requestId, Uri uri, BigImageLoaderCallback callback);

    void cancel(int requestId);

    void cancelAll();
}
