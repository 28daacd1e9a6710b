package com.callaria.superclass.common.image.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.callaria.superclass.common.image.activity.AlbumPhotoWallActivity;

import java.util.ArrayList;

/**
 * Opens the app's photo wall (AlbumPhotoWallActivity) to pick pictures: the picked paths come back as an
 * AlbumPhotoSelectEvent under eventKey.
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
}
