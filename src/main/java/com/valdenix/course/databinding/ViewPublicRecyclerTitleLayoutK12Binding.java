/*
 * Binds a section-header layout that adds a countdown widget, a second value text and an extra
 * view to the plain header's image and title. It is inflated into a container the caller supplies.
 * inflate attaches the views and delegates to bind. bind checks five IDs in a fixed order and
 * builds the binding only when every one resolves. The first missing ID is reported by its
 * resource name in a NullPointerException, and any later IDs are not looked up.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.module_course_v2.widget.CountdownView;

public final class ViewPublicRecyclerTitleLayoutK12Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CountdownView countdownView;

    /**
     * Typed as a plain ImageView, unlike the other header binding, which expects an
     * AppCompatImageView under the same ID.
     */
    @NonNull
    public final ImageView sectionImg;

    @NonNull
    public final TextView sectionTitle;

    @NonNull
    public final TextView sectionTitleValue;

    /**
     * Declared as View, so a view of any class with this ID satisfies the lookup, and callers can
     * use only the methods of View without casting.
     */
    @NonNull
    public final View someId;

    /**
     * Only bind calls this, after all five lookups succeed, so every field is non-null.
     */
    private ViewPublicRecyclerTitleLayoutK12Binding(@NonNull View rootView,
            @NonNull CountdownView countdownView, @NonNull ImageView sectionImg,
            @NonNull TextView sectionTitle, @NonNull TextView sectionTitleValue,
            @NonNull View someId) {
        this.rootView = rootView;
        this.countdownView = countdownView;
        this.sectionImg = sectionImg;
        this.sectionTitle = sectionTitle;
        this.sectionTitleValue = sectionTitleValue;
        this.someId = someId;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPublicRecyclerTitleLayoutK12Binding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The inflated views become children of parent, so bind(parent) searches the caller's
        // container, and that container becomes the binding's root.
        inflater.inflate(R.layout.view_public_recycler_title_layout_k12, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewPublicRecyclerTitleLayoutK12Binding bind(@NonNull View rootView) {
        // On a missing child view, id holds its ID for the exception message.
        int id;
        // The lookup order is countdown_view, section_img, section_title, section_title_value,
        // some_id. When several views are missing, only the first one in this order is reported.
        missingId: {
            id = R.id.countdown_view;
            // CountdownView comes from another module. A view with this ID of a different class
            // causes a ClassCastException at this assignment.
            CountdownView countdownView = ViewBindings.findChildViewById(rootView, id);
            if (countdownView == null) {
                break missingId;
            }

            id = R.id.section_img;
            ImageView sectionImg = ViewBindings.findChildViewById(rootView, id);
            if (sectionImg == null) {
                break missingId;
            }

            id = R.id.section_title;
            TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitle == null) {
                break missingId;
            }

            id = R.id.section_title_value;
            TextView sectionTitleValue = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitleValue == null) {
                break missingId;
            }

            id = R.id.some_id;
            // No cast applies at this assignment, so for this view only absence can make binding
            // fail.
            View someId = ViewBindings.findChildViewById(rootView, id);
            if (someId == null) {
                break missingId;
            }

            return new ViewPublicRecyclerTitleLayoutK12Binding(rootView, countdownView, sectionImg,
                    sectionTitle, sectionTitleValue, someId);
        }
        // For example, if the first four views are found but some_id is not, id is R.id.some_id,
        // and the message names some_id as package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
