/*
 * Finds the guide's arrow and bubble images under a root view and keeps them together with that
 * root. inflate adds the layout to the caller's parent and then binds that parent, so both fields
 * point at views that now sit inside the caller's container.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callaria.superclass.live.R;

/**
 * View binding for R.layout.layout_ai_subtitle_guide (a <merge> layout: inflate adds its views to the parent, which is the root).
 */
public final class LayoutAiSubtitleGuideBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView guideArrowIv;
    @NonNull
    public final ImageView guideBubbleIv;

    private LayoutAiSubtitleGuideBinding(@NonNull View rootView, @NonNull ImageView guideArrowIv, @NonNull ImageView guideBubbleIv) {
        this.rootView = rootView;
        this.guideArrowIv = guideArrowIv;
        this.guideBubbleIv = guideBubbleIv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutAiSubtitleGuideBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked by hand because a merge layout can only be inflated into a parent; a null parent
        // fails here with the argument name instead of failing inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_ai_subtitle_guide, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutAiSubtitleGuideBinding bind(@NonNull View rootView) {
        int id;
        // Views are looked up in order, and the first one not found throws at once with its full
        // resource name in the message. If the arrow is absent, guide_bubble_iv is never searched.
        id = R.id.guide_arrow_iv;
        ImageView guideArrowIv = ViewBindings.findChildViewById(rootView, id);
        if (guideArrowIv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.guide_bubble_iv;
        ImageView guideBubbleIv = ViewBindings.findChildViewById(rootView, id);
        if (guideBubbleIv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LayoutAiSubtitleGuideBinding(rootView, guideArrowIv, guideBubbleIv);
    }
}
