/*
 * Binds the school fuzzy-search row, a ConstraintLayout with the school's name and location texts.
 * Whichever inflate overload is used, the inflated root goes to bind, which finds both texts by id
 * and builds the binding, or throws naming the missing id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class SchoolFuzzySearchItemViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final GTUITextView tvSchoolLocation;

    @NonNull
    public final GTUITextView tvSchoolName;

    /**
     * Called only from bind, after both lookups have succeeded.
     */
    private SchoolFuzzySearchItemViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull GTUITextView tvSchoolLocation, @NonNull GTUITextView tvSchoolName) {
        this.rootView = rootView;
        this.tvSchoolLocation = tvSchoolLocation;
        this.tvSchoolName = tvSchoolName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SchoolFuzzySearchItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SchoolFuzzySearchItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflated row, not the parent, is returned and bound.
        // attachToParent then adds the row explicitly, which needs a non-null parent.
        View root = inflater.inflate(R.layout.school_fuzzy_search_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SchoolFuzzySearchItemViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Location is checked before name, so a row lacking both reports tv_school_location.
            id = R.id.tv_school_location;
            GTUITextView tvSchoolLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvSchoolLocation == null) {
                break missingId;
            }

            id = R.id.tv_school_name;
            GTUITextView tvSchoolName = ViewBindings.findChildViewById(rootView, id);
            if (tvSchoolName == null) {
                break missingId;
            }

            // The ConstraintLayout cast is deferred to this point, so any other root type fails
            // here with ClassCastException.
            return new SchoolFuzzySearchItemViewBinding((ConstraintLayout) rootView,
                    tvSchoolLocation, tvSchoolName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
