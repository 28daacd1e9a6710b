package com.dralania.photopicker.photointerface;

import java.io.Serializable;

/**
 * A photo the big image gallery can show. It travels in the gallery's Intent, so it is
 * Serializable.
 */
public interface GalleryPhotoInterface extends Serializable {
    /**
     * What to load: a url, a file path or a uri; its toString is parsed as a Uri.
     */
    Object getPhotoResource();
}
