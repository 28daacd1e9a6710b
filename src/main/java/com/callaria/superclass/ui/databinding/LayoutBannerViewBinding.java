/*
 * Binds the layout_banner_view views, a ViewPager2 and an AppCompatTextView, which are added into
 * a caller's parent. inflate attaches the layout's views to that parent and binds the parent
 * itself, so getRoot returns the caller's container. bind throws an exception naming the first
 * required id it cannot find.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.callaria.superclass.ui.R;

public final class LayoutBannerViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatTextView bannerIndicator;

    @NonNull
    public final ViewPager2 vpBanner;

    private LayoutBannerViewBinding(@NonNull View rootView,
            @NonNull AppCompatTextView bannerIndicator, @NonNull ViewPager2 vpBanner) {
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
    public static LayoutBannerViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails at once with the message "parent", so a null container is reported before any
        // inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the two-argument inflate attaches the views to it, which is why
        // the parent is bound and not a freshly inflated view.
        inflater.inflate(R.layout.layout_banner_view, parent);
        return bind(parent);
    }

    /**
     * banner_indicator is checked before vp_banner. If only vp_banner is missing, id equals
     * R.id.vp_banner at the break and the message names it. The root is not cast, so any View type
     * is accepted.
     */
    @NonNull
    public static LayoutBannerViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.banner_indicator;
            AppCompatTextView bannerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (bannerIndicator == null) {
                break missingId;
            }

            id = R.id.vp_banner;
            ViewPager2 vpBanner = ViewBindings.findChildViewById(rootView, id);
            if (vpBanner == null) {
                break missingId;
            }

            return new LayoutBannerViewBinding(rootView, bannerIndicator, vpBanner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
