package com.baijiahulian.live.ui.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

/**
 * The live room's skin: the room's skin package maps a tag (a view's String tag, or a tag string) to the resource
 * replacing the default. Without a package, or for an unmapped tag, the defaults stay.
 */
public class SkinAnalysisEngine {

    private static HashMap<String, Integer> skinPackage = new HashMap<>();

    private SkinAnalysisEngine() {
    }

    public static void initSkinPackage(HashMap<String, Integer> skinPackage) {
        SkinAnalysisEngine.skinPackage = skinPackage;
    }

    /** The skin's resource for the tag, or the default. */
    public static int getResourceId(String tag, int defaultRes) {
        Integer res = skinPackage == null || tag == null ? null : skinPackage.get(tag);
        return res != null ? res : defaultRes;
    }

    /** The skin's resource for a tag given as its string resource's id, or the default. */
    public static int getResourceId(int tagRes, int defaultRes) {
        return getResourceId(String.valueOf(tagRes), defaultRes);
    }

    /** The skin's drawable for the image view's tag, if the skin maps it. */
    public static void setImageViewSkin(ImageView imageView) {
        if (imageView == null || !(imageView.getTag() instanceof String)) return;
        Integer res = skinPackage == null ? null : skinPackage.get((String) imageView.getTag());
        if (res != null) imageView.setImageResource(res);
    }

    /** The skin's colour for the text view's tag, if the skin maps it. */
    public static void setTextColor(Context context, TextView textView) {
        if (context == null || textView == null || !(textView.getTag() instanceof String)) return;
        Integer res = skinPackage == null ? null : skinPackage.get((String) textView.getTag());
        if (res != null) textView.setTextColor(ContextCompat.getColor(context, res));
    }
}
