/*
 * Binds a section-header layout made of an image and a title text, inflated into a container the
 * caller supplies. inflate attaches the views and passes the container to bind. bind finds
 * section_img and then section_title, and either returns a binding holding both or throws a
 * NullPointerException naming the first ID that was absent. getRoot returns the container, not a
 * view created by inflation.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class ViewPublicRecyclerTitleLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Typed as AppCompatImageView, so the layout's section_img must be that class or a subclass of
     * it, or bind fails with a ClassCastException.
     */
    @NonNull
    public final AppCompatImageView sectionImg;

    @NonNull
    public final TextView sectionTitle;

    private ViewPublicRecyclerTitleLayoutBinding(@NonNull View rootView,
            @NonNull AppCompatImageView sectionImg, @NonNull TextView sectionTitle) {
        this.rootView = rootView;
        this.sectionImg = sectionImg;
        this.sectionTitle = sectionTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPublicRecyclerTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The views are attached to parent by this call, so parent is what bind searches and what
        // getRoot returns.
        inflater.inflate(R.layout.view_public_recycler_title_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewPublicRecyclerTitleLayoutBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds its ID for the exception message.
        int id;
        // When either lookup returns null, control leaves this block with id set to the ID that
        // was missed.
        missingId: {
            id = R.id.section_img;
            AppCompatImageView sectionImg = ViewBindings.findChildViewById(rootView, id);
            if (sectionImg == null) {
                break missingId;
            }

            id = R.id.section_title;
            TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitle == null) {
                break missingId;
            }

            // Reached only when both views were found, which keeps the non-null contract of the
            // fields.
            return new ViewPublicRecyclerTitleLayoutBinding(rootView, sectionImg, sectionTitle);
        }
        // For example, if section_img is missing, the search stops there and section_title is
        // never looked up, so only section_img's name appears.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
