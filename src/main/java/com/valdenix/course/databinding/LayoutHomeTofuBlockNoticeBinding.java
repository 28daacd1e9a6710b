/*
 * Binds the tofu-block notice layout, inflated straight into a caller's parent, to its image and
 * its BannerViewV2 container. inflate attaches the views and passes the parent to bind. bind then
 * resolves both IDs or throws, naming the first one that is missing.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.ui.view.BannerViewV2;

public final class LayoutHomeTofuBlockNoticeBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView image;
    @NonNull
    public final BannerViewV2 viewpageContainer;

    /**
     * Only bind calls this, after both views have been found, so neither field is ever null.
     */
    private LayoutHomeTofuBlockNoticeBinding(@NonNull View rootView, @NonNull ImageView image,
            @NonNull BannerViewV2 viewpageContainer) {
        this.rootView = rootView;
        this.image = image;
        this.viewpageContainer = viewpageContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHomeTofuBlockNoticeBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected here with the message "parent". There is no overload that
        // inflates without attaching.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the inflated views to parent, so parent is also what getRoot later returns.
        inflater.inflate(R.layout.layout_home_tofu_block_notice, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutHomeTofuBlockNoticeBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // image is looked up before viewpage_container, so if both are missing the error names
            // image.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.viewpage_container;
            BannerViewV2 viewpageContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewpageContainer == null) {
                break missingId;
            }

            return new LayoutHomeTofuBlockNoticeBinding(rootView, image, viewpageContainer);
        }
        // Builds the message from the resource name of the last ID tried, which is the missing
        // one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
