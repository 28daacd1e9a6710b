/*
 * Binds the recommend-banner layout, whose root is a FrameLayout, to its ViewPager2 and
 * RecommendBannerIndicator. Unlike layouts inflated straight into a parent, inflate here always
 * creates the layout detached and attaches it only when asked. bind then checks both children and
 * casts the root.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.RecommendBannerIndicator;

public final class LayoutRecommendBannerViewBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecommendBannerIndicator bannerIndicator;
    @NonNull
    public final ViewPager2 vpBanner;

    private LayoutRecommendBannerViewBinding(@NonNull FrameLayout rootView,
            @NonNull RecommendBannerIndicator bannerIndicator, @NonNull ViewPager2 vpBanner) {
        this.rootView = rootView;
        this.bannerIndicator = bannerIndicator;
        this.vpBanner = vpBanner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRecommendBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching, so the root gets no layout params from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRecommendBannerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. parent, if given, only supplies layout params, and
        // attaching is done by the explicit addView below.
        View root = inflater.inflate(R.layout.layout_recommend_banner_view, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRecommendBannerViewBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // banner_indicator is searched first, so it is the one reported when both children are
            // missing.
            id = R.id.banner_indicator;
            RecommendBannerIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (bannerIndicator == null) {
                break missingId;
            }

            id = R.id.vp_banner;
            ViewPager2 vpBanner = ViewBindings.findChildViewById(rootView, id);
            if (vpBanner == null) {
                break missingId;
            }

            // The cast assumes the root passed to bind is a FrameLayout. Any other root type
            // throws ClassCastException here, and only after both children were found.
            return new LayoutRecommendBannerViewBinding((FrameLayout) rootView, bannerIndicator,
                    vpBanner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
