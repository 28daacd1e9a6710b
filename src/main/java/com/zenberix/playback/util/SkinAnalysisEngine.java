package com.zenberix.playback.util;

import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * The playback's skin: a package maps resource entry names (a drawable's name, or a view id's
 * name) to the resources that replace them. Without a package, or for a name it doesn't map,
 * views keep their own resources.
 */
public class SkinAnalysisEngine {

    private static final SkinAnalysisEngine INSTANCE = new SkinAnalysisEngine();
    private HashMap<String, Integer> skinPackage;

    public static SkinAnalysisEngine getInstance() {
        return INSTANCE;
    }

    public void setSkinPackage(HashMap<String, Integer> skinPackage) {
        this.skinPackage = skinPackage;
    }

    /** Sets the drawable on the image view, replaced by the skin's if the skin maps its name. */
    public void setImageViewSkin(ImageView imageView, int drawableRes) {
        if (imageView == null) return;
        Integer skinned = lookup(imageView, drawableRes);
        imageView.setImageResource(skinned != null ? skinned : drawableRes);
    }

    /** Gives the view the skin's background for its id, if the skin maps it. */
    public void setViewSkin(View view) {
        if (view == null || view.getId() == View.NO_ID) return;
        Integer skinned = lookup(view, view.getId());
        if (skinned != null) {
            view.setBackgroundResource(skinned);
        }
    }

    private Integer lookup(View view, int resId) {
        if (skinPackage == null || skinPackage.isEmpty()) return null;
        try {
            return skinPackage.get(view.getResources().getResourceEntryName(resId));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
