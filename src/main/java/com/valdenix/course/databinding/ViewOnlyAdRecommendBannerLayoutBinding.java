/*
 * Binds a banner layout made of a single AppCompatImageView root with no child views to look up.
 * The inflate overloads end in bind, which only checks for null and casts the root, so the binding
 * amounts to a typed handle on that one image view.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.valdenix.course.R;

public final class ViewOnlyAdRecommendBannerLayoutBinding implements ViewBinding {
    @NonNull
    private final AppCompatImageView rootView;

    /**
     * Holds only the root, because the layout declares no child views for the binding to expose.
     */
    private ViewOnlyAdRecommendBannerLayoutBinding(@NonNull AppCompatImageView rootView) {
        this.rootView = rootView;
    }

    /**
     * Narrows the return type to AppCompatImageView, so callers can use the image API without
     * casting.
     */
    @Override
    @NonNull
    public AppCompatImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewOnlyAdRecommendBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewOnlyAdRecommendBannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is false, parent may be null. When it is true, parent must not be
        // null, since addView is called on it.
        View root = inflater.inflate(R.layout.view_only_ad_recommend_banner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewOnlyAdRecommendBannerLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root inflated from this layout is not an
        // AppCompatImageView.
        return new ViewOnlyAdRecommendBannerLayoutBinding((AppCompatImageView) rootView);
    }
}
