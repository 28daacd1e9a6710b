/*
 * Binds the welcome item layout by inflating it into the given parent and treating that parent as
 * the root. bind then searches the parent for an icon image, a subtitle and a title, and throws
 * with the resource name of the first id that is missing.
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
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class SchoolExploreWelcomeItemLayoutBinding implements ViewBinding {
    /**
     * Whatever view bind was given. After inflate this is the parent, so getRoot hands back the
     * caller's own container.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final GTUITextView subTitle;

    @NonNull
    public final GTUITextView title;

    private SchoolExploreWelcomeItemLayoutBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
            @NonNull GTUITextView subTitle, @NonNull GTUITextView title) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    // Inflates the layout straight into the parent and binds the parent as root.
    @NonNull
    public static SchoolExploreWelcomeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Null is rejected explicitly despite the annotation, so the failure names the argument
        // instead of surfacing inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this call attaches the inflated content to it, which is why bind
        // searches the parent.
        inflater.inflate(R.layout.school_explore_welcome_item_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static SchoolExploreWelcomeItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checks stop at the first null, so a layout missing both sub_title and title reports
            // sub_title.
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.sub_title;
            GTUITextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.title;
            GTUITextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new SchoolExploreWelcomeItemLayoutBinding(rootView, ivIcon, subTitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
