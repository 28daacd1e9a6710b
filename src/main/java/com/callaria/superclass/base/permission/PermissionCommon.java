package com.callaria.superclass.base.permission;

import android.Manifest;
import android.os.Build;

/**
 * Permission groups the app asks for.
 */
public final class PermissionCommon {

    private PermissionCommon() {
    }

    /** Reading and writing shared storage. */
    public static final String[] PERMISSION_STORAGE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** Media types for getMediaReadPermissionsList: images (the album), videos, or both. */
    public static final int PERMISSION_ALBUM = 1;
    public static final int PERMISSION_VIDEO = 2;
    public static final int PERMISSION_ALBUM_AND_VIDEO = 3;

    /**
     * The permissions that read the given media type: from Android 13 the per-type media
     * permissions, before it external storage.
     */
    public static String[] getMediaReadPermissionsList(int type) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        switch (type) {
            case PERMISSION_VIDEO:
                return new String[]{Manifest.permission.READ_MEDIA_VIDEO};
            case PERMISSION_ALBUM_AND_VIDEO:
                return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
            case PERMISSION_ALBUM:
            default:
                return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
    }
}
