/*
 * View binding for the shared scan-activity layout: a LinearLayout root holding a course title, a
 * cover image and a QR code image. bind looks up each child by id in a fixed order and stops at
 * the first missing one. It then throws a NullPointerException that names that resource. The
 * inflate overloads inflate the layout, optionally add it to a parent and then call bind.
 */
package com.callaria.superclass.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.share.R;
import com.callaria.superclass.ui.widget.DynamicHeightImageView;

/**
 * activity_shared_scanactivity.xml 对应的ViewBind
 */
public final class ActivitySharedScanactivityBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView scanactivityCourseTitle;
    @NonNull
    public final DynamicHeightImageView scanactivityCoverImage;
    @NonNull
    public final ImageView scanactivityQrCodeImageview;

    private ActivitySharedScanactivityBinding(@NonNull LinearLayout rootView, @NonNull TextView scanactivityCourseTitle, @NonNull DynamicHeightImageView scanactivityCoverImage, @NonNull ImageView scanactivityQrCodeImageview) {
        this.rootView = rootView;
        this.scanactivityCourseTitle = scanactivityCourseTitle;
        this.scanactivityCoverImage = scanactivityCoverImage;
        this.scanactivityQrCodeImageview = scanactivityQrCodeImageview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySharedScanactivityBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup fails it holds the id of the first
        // missing view. For example, if the title is found but the cover is not, the error names
        // scanactivity_cover_image.
        int id = R.id.scanactivity_course_title;
        TextView scanactivityCourseTitle = ViewBindings.findChildViewById(rootView, id);
        if (scanactivityCourseTitle != null) {
            id = R.id.scanactivity_cover_image;
            DynamicHeightImageView scanactivityCoverImage = ViewBindings.findChildViewById(rootView, id);
            if (scanactivityCoverImage != null) {
                id = R.id.scanactivity_qr_code_imageview;
                ImageView scanactivityQrCodeImageview = ViewBindings.findChildViewById(rootView, id);
                if (scanactivityQrCodeImageview != null) {
                    // Reached only when all three children exist; the root cast throws
                    // ClassCastException if it is not a LinearLayout.
                    return new ActivitySharedScanactivityBinding((LinearLayout)rootView, scanactivityCourseTitle, scanactivityCoverImage, scanactivityQrCodeImageview);
                }
            }
        }

        // getResourceName turns the missing numeric id into its package:type/name form for the
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivitySharedScanactivityBinding inflate(@NonNull LayoutInflater inflate) {
        return inflate(inflate, (ViewGroup)null, false);
    }

    @NonNull
    public static ActivitySharedScanactivityBinding inflate(@NonNull LayoutInflater inflate, @Nullable ViewGroup parent, boolean isParent) {
        // The layout is inflated without attaching and added to the parent only when isParent is
        // true, so parent must then be non-null before bind checks the children.
        View root = inflate.inflate(R.layout.activity_shared_scanactivity, parent, false);
        if (isParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
