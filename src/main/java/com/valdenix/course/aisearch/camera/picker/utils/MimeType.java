package com.valdenix.course.aisearch.camera.picker.utils;

import java.util.EnumSet;
import java.util.Set;

/**
 * Media types the AI-search picker can offer, with their MIME type and file extensions.
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp");

    private final String mimeTypeName;
    private final String[] extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = extensions;
    }

    public String getMimeTypeName() {
        return mimeTypeName;
    }

    public String[] getExtensions() {
        return extensions.clone();
    }

    /** Every image type. */
    public static Set<MimeType> ofImage() {
        return ofImage(true);
    }

    /** The image types, with GIF only when hasGif. */
    public static Set<MimeType> ofImage(boolean hasGif) {
        Set<MimeType> types = EnumSet.of(JPEG, PNG, BMP, WEBP);
        if (hasGif) {
            types.add(GIF);
        }
        return types;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
