package com.callaria.superclass.common.image.utils;

import com.callaria.superclass.common.image.model.ImageItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands an album's image list from one screen to the next inside the process, under a token the intent carries,
 * instead of putting a possibly long list in the intent (the Binder transaction's size limit). The list is kept
 * as given, not copied.
 */
public final class BinderUtils {

    private static final Map<String, List<ImageItem>> imageLists = new HashMap<>();

    private BinderUtils() {
    }

    public static synchronized void saveImageList(String token, List<ImageItem> images) {
        imageLists.put(token, images);
    }

    /** The list saved under this token; null when none was. */
    public static synchronized List<ImageItem> getImageList(String token) {
        return imageLists.get(token);
    }
}
