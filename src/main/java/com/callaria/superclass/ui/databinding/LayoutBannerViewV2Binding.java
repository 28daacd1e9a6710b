/*
 * Binds the layout_banner_view_v2 views, a ViewPager2 and a ViewPage2Indicator, which are added
 * into a caller's parent ViewGroup. inflate attaches them to the parent and binds the parent, so
 * the binding's root is the caller's container. bind returns only when both children are found.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valdenix.ui.view.indicator.ViewPage2Indicator;
import com.callaria.superclass.ui.R;

public final class LayoutBannerViewV2Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * This view is found under R.id.bannerIndicator, a different id from banner_indicator in
     * LayoutBannerViewBinding, so code that looks the indicator up by id must use the one that
     * matches this layout.
     */
    @NonNull
    public final ViewPage2Indicator bannerIndicator;

    @NonNull
    public final ViewPager2 vpBanner;

    private LayoutBannerViewV2Binding(@NonNull View rootView,
            @NonNull ViewPage2Indicator bannerIndicator, @NonNull ViewPager2 vpBanner) {
        this.rootView = rootView;
        this.bannerIndicator = bannerIndicator;
        this.vpBanner = vpBanner;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBannerViewV2Binding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A missing container produces a NullPointerException with the message "parent" before any
        // inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_banner_view_v2, parent);
        return bind(parent);
    }

    /**
     * On a miss, id holds the lookup that failed. If bannerIndicator is missing, vp_banner is
     * never searched and the message names bannerIndicator.
     */
    @NonNull
    public static LayoutBannerViewV2Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.bannerIndicator;
            ViewPage2Indicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (bannerIndicator == null) {
                break missingId;
            }

            id = R.id.vp_banner;
            ViewPager2 vpBanner = ViewBindings.findChildViewById(rootView, id);
            if (vpBanner == null) {
                break missingId;
            }

            return new LayoutBannerViewV2Binding(rootView, bannerIndicator, vpBanner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
