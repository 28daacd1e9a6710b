package com.dralania.photopicker.view.bigimage;

import com.dralania.photopicker.view.bigimage.loader.ImageLoader;

/**
 * Holds the ImageLoader all BigImageViews use; it must be initialized before a view shows an
 * image.
 */
public final class BigImageViewer {
    private static volatile ImageLoader imageLoader;

    private BigImageViewer() {
    }

    public static void initialize(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader imageLoader() {
        if (imageLoader == null) {
            throw new IllegalStateException("You must initialize BigImageViewer before use it!");
        }
        return imageLoader;
    }

    /**
     * The loader, or null before initialize.
     */
    public static ImageLoader imageLoaderOrNull() {
        return imageLoader;
    }
}
