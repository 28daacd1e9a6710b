/*
 * Binds the exam list item layout: a ConstraintLayout root with three TextViews and a split line
 * View. inflate creates the layout from its resource and calls bind, which finds the four children
 * by ID in a fixed order and either builds the binding or throws naming the first ID not found.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class AdapterExamListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView textViewExamEndTimeExaminationCount;

    @NonNull
    public final TextView textViewExamName;

    @NonNull
    public final TextView textViewStatusDescription;

    /**
     * Typed as plain View, so a view of any class carrying this ID is accepted.
     */
    @NonNull
    public final View vSplitLine;

    private AdapterExamListBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView textViewExamEndTimeExaminationCount,
            @NonNull TextView textViewExamName, @NonNull TextView textViewStatusDescription,
            @NonNull View vSplitLine) {
        this.rootLayout = rootView;
        this.textViewExamEndTimeExaminationCount = textViewExamEndTimeExaminationCount;
        this.textViewExamName = textViewExamName;
        this.textViewStatusDescription = textViewStatusDescription;
        this.vSplitLine = vSplitLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Every child is required; there is no optional view, so a layout missing any of the four IDs
     * fails here.
     */
    @NonNull
    public static AdapterExamListBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID searched last; if the time and name views are found but the
        // status description is not, the break leaves id at R.id.text_view_status_description and
        // the split line is never searched.
        missingId: {
            id = R.id.text_view_exam_end_time_examination_count;
            TextView textViewExamEndTimeExaminationCount = ViewBindings.findChildViewById(rootView, id);
            if (textViewExamEndTimeExaminationCount == null) {
                break missingId;
            }

            id = R.id.text_view_exam_name;
            TextView textViewExamName = ViewBindings.findChildViewById(rootView, id);
            if (textViewExamName == null) {
                break missingId;
            }

            id = R.id.text_view_status_description;
            TextView textViewStatusDescription = ViewBindings.findChildViewById(rootView, id);
            if (textViewStatusDescription == null) {
                break missingId;
            }

            id = R.id.v_split_line;
            View vSplitLine = ViewBindings.findChildViewById(rootView, id);
            if (vSplitLine == null) {
                break missingId;
            }

            // The root is cast only after all four lookups succeed, so a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new AdapterExamListBinding((ConstraintLayout) rootView, textViewExamEndTimeExaminationCount, textViewExamName, textViewStatusDescription, vSplitLine);
        }
        // The numeric ID is converted back to its resource name so the exception message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AdapterExamListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterExamListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach so it returns the item's root, not parent; parent only
        // supplies LayoutParams, and attaching, if requested, happens next and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.adapter_exam_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
