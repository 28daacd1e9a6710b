/*
 * Binds the arrow and bubble image views of the dot-list guide layout. inflate puts the layout's
 * views into the supplied parent and then binds the parent. So getRoot is that parent, and the two
 * images sit among its other children.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class LayoutDotListGuideBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView guideArrowIv;
    @NonNull
    public final AppCompatImageView guideBubbleIv;
    @NonNull
    private final View rootView;

    private LayoutDotListGuideBinding(@NonNull View rootView, @NonNull AppCompatImageView guideArrowIv, @NonNull AppCompatImageView guideBubbleIv) {
        this.rootView = rootView;
        this.guideArrowIv = guideArrowIv;
        this.guideBubbleIv = guideBubbleIv;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Checks guide_arrow_iv first and guide_bubble_iv second. The shared id variable tracks which
     * lookup ran last, so the exception names the arrow when both are absent and the bubble when
     * only the bubble is absent.
     */
    @NonNull
    public static LayoutDotListGuideBinding bind(@NonNull View rootView) {
        int id = R.id.guide_arrow_iv;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (appCompatImageView != null) {
            id = R.id.guide_bubble_iv;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView2 != null) {
                return new LayoutDotListGuideBinding(rootView, appCompatImageView, appCompatImageView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The inflation result is not kept because the views now live in parent; bind then searches
     * that parent.
     */
    @NonNull
    public static LayoutDotListGuideBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_dot_list_guide, parent);
        return bind(parent);
    }
}
