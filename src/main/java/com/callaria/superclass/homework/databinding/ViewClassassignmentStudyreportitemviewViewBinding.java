/*
 * Binds the view_classassignment_studyreportitemview_view layout. It inflates or accepts a root
 * view, checks that the two required child views exist, wraps each in a nested
 * ViewClassassignmentReportitemviewViewBinding, and keeps the root and both wrappers in final
 * fields. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor, so every instance holds non-null children. A missing child stops bind with a
 * NullPointerException that names the child's resource.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.studyreport.widget.StudyReportItemView;

public final class ViewClassassignmentStudyreportitemviewViewBinding implements ViewBinding {

    @NonNull
    private final StudyReportItemView rootView;

    @NonNull
    public final ViewClassassignmentReportitemviewViewBinding classassignmentitemviewItemOne;

    @NonNull
    public final ViewClassassignmentReportitemviewViewBinding classassignmentitemviewItemTwo;

    private ViewClassassignmentStudyreportitemviewViewBinding(@NonNull StudyReportItemView rootView, @NonNull ViewClassassignmentReportitemviewViewBinding classassignmentitemviewItemOne, @NonNull ViewClassassignmentReportitemviewViewBinding classassignmentitemviewItemTwo) {
        this.rootView = rootView;
        this.classassignmentitemviewItemOne = classassignmentitemviewItemOne;
        this.classassignmentitemviewItemTwo = classassignmentitemviewItemTwo;
    }

    @Override
    @NonNull
    public StudyReportItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewClassassignmentStudyreportitemviewViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewClassassignmentStudyreportitemviewViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout attributes are resolved against it.
        // Attaching is left false here and done by addView below, so when attachToParent is true
        // the parent must not be null.
        View root = inflater.inflate(R.layout.view_classassignment_studyreportitemview_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewClassassignmentStudyreportitemviewViewBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id set for the error message.
        int id;
        missingId: {
            // Item one is checked before item two, so if both are missing the error names item
            // one.
            id = R.id.classassignmentitemview_item_one;
            View classassignmentitemviewItemOne = ViewBindings.findChildViewById(rootView, id);
            if (classassignmentitemviewItemOne == null) {
                break missingId;
            }
            ViewClassassignmentReportitemviewViewBinding binding_classassignmentitemviewItemOne = ViewClassassignmentReportitemviewViewBinding.bind(classassignmentitemviewItemOne);

            id = R.id.classassignmentitemview_item_two;
            View classassignmentitemviewItemTwo = ViewBindings.findChildViewById(rootView, id);
            if (classassignmentitemviewItemTwo == null) {
                break missingId;
            }
            ViewClassassignmentReportitemviewViewBinding binding_classassignmentitemviewItemTwo = ViewClassassignmentReportitemviewViewBinding.bind(classassignmentitemviewItemTwo);

            // The cast requires the layout root to be a StudyReportItemView; any other root type
            // fails here with a ClassCastException rather than the missing-view error.
            return new ViewClassassignmentStudyreportitemviewViewBinding((StudyReportItemView) rootView, binding_classassignmentitemviewItemOne, binding_classassignmentitemviewItemTwo);
        }
        // This line is reached only through a break, so id holds the last id tried.
        // getResourceName turns it into the package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
