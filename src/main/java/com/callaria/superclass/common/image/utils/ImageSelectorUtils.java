package com.callaria.superclass.common.image.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.callaria.superclass.common.image.activity.AlbumPhotoWallActivity;
import com.callaria.superclass.common.image.widget.AlbumConfig;

import java.util.ArrayList;

/**
 * Opens the app's photo wall (AlbumPhotoWallActivity) to pick pictures: the picked paths come back as an
 * AlbumPhotoSelectEvent under eventKey, and as the activity result's "select_result".
 */
public final class ImageSelectorUtils {

    private ImageSelectorUtils() {
    }

    /**
     * @param isSingle       at most one picture (else at most maxSelectCount)
     * @param selected       the paths already picked (shown picked), may be null
     * @param eventKey       the key the picked paths are posted under
     */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount,
                                 @Nullable ArrayList<String> selected, @Nullable String eventKey) {
        Intent intent = new Intent(activity, AlbumPhotoWallActivity.class);
        intent.putExtra("photoselectlist", selected == null ? new ArrayList<String>() : selected);
        intent.putExtra("maxselectphotonum", isSingle ? 1 : maxSelectCount);
        intent.putExtra("eventkey", eventKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        activity.startActivityForResult(intent, requestCode);
    }

    /** No limit of the caller's own: the wall's default maximum. */
    public static void openPhoto(Activity activity, int requestCode) {
        openPhoto(activity, requestCode, false, AlbumConfig.DEFAULT_MAX_SELECT_PHOTO_NUM, null, null);
    }

    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        openPhoto(activity, requestCode, isSingle, maxSelectCount, null, null);
    }

    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount,
                                 @Nullable ArrayList<String> selected) {
        openPhoto(activity, requestCode, isSingle, maxSelectCount, selected, null);
    }

    /** One picture, to be clipped: the wall has no clip step, so the picked picture comes back as it is. */
    public static void openPhotoAndClip(Activity activity, int requestCode) {
        openPhoto(activity, requestCode, true, 1, null, null);
    }
}
