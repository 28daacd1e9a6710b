/*
 * Binds the topic-banner layout: a FrameLayout root holding a ViewPager2 and a
 * TopicBannerIndicator. inflate creates the layout detached and adds it to parent only on request.
 * bind checks both children before casting the root.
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
import com.valdenix.course.ui.view.bff.topicBanner.TopicBannerIndicator;

public final class LayoutTopicBannerViewBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TopicBannerIndicator bannerIndicator;
    @NonNull
    public final ViewPager2 vpBanner;

    private LayoutTopicBannerViewBinding(@NonNull FrameLayout rootView,
            @NonNull TopicBannerIndicator bannerIndicator, @NonNull ViewPager2 vpBanner) {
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
    public static LayoutTopicBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTopicBannerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false regardless of the flag, so the returned view is the layout's own
        // root, which is what bind expects.
        View root = inflater.inflate(R.layout.layout_topic_banner_view, parent, false);
        // Needs a non-null parent when true, because addView on null throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTopicBannerViewBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // banner_indicator is searched first, so it is the one reported when both children are
            // absent.
            id = R.id.banner_indicator;
            TopicBannerIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (bannerIndicator == null) {
                break missingId;
            }

            id = R.id.vp_banner;
            ViewPager2 vpBanner = ViewBindings.findChildViewById(rootView, id);
            if (vpBanner == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, and only after both
            // lookups have succeeded.
            return new LayoutTopicBannerViewBinding((FrameLayout) rootView, bannerIndicator,
                    vpBanner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
