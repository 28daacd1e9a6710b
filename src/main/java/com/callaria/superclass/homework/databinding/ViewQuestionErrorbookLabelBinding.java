/*
 * Wraps the view_question_errorbook_label layout, a LinearLayout root containing one
 * ErrorBookLabelView child with the id label_view_root. Callers inflate the layout through the
 * overloads or call bind on an existing tree, and either way they get the label view as a typed
 * field next to the root.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.errorbook.view.ErrorBookLabelView;

public final class ViewQuestionErrorbookLabelBinding implements ViewBinding {
    @NonNull
    public final ErrorBookLabelView labelViewRoot;
    @NonNull
    private final LinearLayout rootView;

    private ViewQuestionErrorbookLabelBinding(@NonNull LinearLayout rootView, @NonNull ErrorBookLabelView labelViewRoot) {
        this.rootView = rootView;
        this.labelViewRoot = labelViewRoot;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewQuestionErrorbookLabelBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewQuestionErrorbookLabelBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned root is the inflated LinearLayout; parent
        // only supplies layout params unless attachToParent is also true, which requires a
        // non-null parent.
        View root = layoutInflater.inflate(R.layout.view_question_errorbook_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewQuestionErrorbookLabelBinding bind(@NonNull View rootView) {
        // The label is a child of the root even though its id reads like a root name, so it is
        // found by a child lookup, and getRoot returns the LinearLayout, not the label.
        int id = R.id.label_view_root;
        ErrorBookLabelView labelViewRoot = (ErrorBookLabelView) ViewBindings.findChildViewById(rootView, id);
        if (labelViewRoot != null) {
            // The root cast runs only after the label is found, so a wrong root type shows up as
            // ClassCastException.
            return new ViewQuestionErrorbookLabelBinding((LinearLayout) rootView, labelViewRoot);
        }
        // With a single lookup, a missing label is the only way to reach this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
