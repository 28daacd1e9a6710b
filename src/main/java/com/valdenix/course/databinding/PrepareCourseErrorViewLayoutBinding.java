/*
 * Binds a layout of two FixSVGAImageView children and a tip text view, inflated directly into a
 * given parent that then acts as the root. inflate attaches the views and hands the parent to
 * bind. bind resolves the three children in order and throws if any is absent.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.ui.view.FixSVGAImageView;

public final class PrepareCourseErrorViewLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FixSVGAImageView errorIcon;

    @NonNull
    public final TextView errorTip;

    @NonNull
    public final FixSVGAImageView loadingIcon;

    private PrepareCourseErrorViewLayoutBinding(@NonNull View rootView,
            @NonNull FixSVGAImageView errorIcon, @NonNull TextView errorTip,
            @NonNull FixSVGAImageView loadingIcon) {
        this.rootView = rootView;
        this.errorIcon = errorIcon;
        this.errorTip = errorTip;
        this.loadingIcon = loadingIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PrepareCourseErrorViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked by hand because the annotation is not enforced at runtime, so a null parent
        // fails here rather than inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Adds the layout's views as children of parent. bind then searches parent's children, so
        // the views are found under the caller's container.
        inflater.inflate(R.layout.prepare_course_error_view_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static PrepareCourseErrorViewLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            id = R.id.error_icon;
            FixSVGAImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
            if (errorIcon == null) {
                break missingId;
            }

            id = R.id.error_tip;
            TextView errorTip = ViewBindings.findChildViewById(rootView, id);
            if (errorTip == null) {
                break missingId;
            }

            id = R.id.loading_icon;
            FixSVGAImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (loadingIcon == null) {
                break missingId;
            }

            return new PrepareCourseErrorViewLayoutBinding(rootView, errorIcon, errorTip,
                                                           loadingIcon);
        }
        // Example: if error_tip is absent, id still holds R.id.error_tip when the block is left,
        // and getResourceName turns it into the full package:type/entry name for the message.
        // loading_icon is never checked in that case.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
