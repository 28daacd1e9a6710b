/*
 * Lists the picker's media types, each with one MIME string and one or more extensions. Static
 * helpers build EnumSets for Matisse.choose, and MatisseActivity turns a chosen set into the
 * system picker's type filter through getMimeTypeName.
 */
package com.callaria.superclass.gtpicker.utils;

import java.util.EnumSet;
import java.util.Set;

/**
 * Media types the picker can offer, with their MIME type and file extensions.
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MPEG("video/mpeg", "mpeg", "mpg"),
    MP4("video/mp4", "mp4", "m4v"),
    QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp", "3gpp"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm"),
    AVI("video/avi", "avi");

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
        // A copy, so callers can't change the constant's own array.
        return extensions.clone();
    }

    /**
     * Decided by prefix only, so BMP's "image/x-ms-bmp" counts as an image.
     */
    public boolean isImage() {
        return mimeTypeName.startsWith("image/");
    }

    public boolean isVideo() {
        return mimeTypeName.startsWith("video/");
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        // EnumSet.of needs at least one type; the set iterates in declaration order whatever order
        // is passed.
        return EnumSet.of(type, rest);
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, MKV, WEBM, AVI);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
