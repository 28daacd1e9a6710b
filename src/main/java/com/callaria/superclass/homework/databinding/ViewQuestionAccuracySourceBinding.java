/*
 * Binds the view_question_accuracy_source layout, whose root is itself an AccuracySourceView. No
 * child lookup happens, so accuracySourceView and the private root are the same object, reached
 * either through the field or through getRoot.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.AccuracySourceView;

public final class ViewQuestionAccuracySourceBinding implements ViewBinding {
    @NonNull
    public final AccuracySourceView accuracySourceView;
    @NonNull
    private final AccuracySourceView rootView;

    private ViewQuestionAccuracySourceBinding(@NonNull AccuracySourceView rootView, @NonNull AccuracySourceView accuracySourceView) {
        this.rootView = rootView;
        this.accuracySourceView = accuracySourceView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public AccuracySourceView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewQuestionAccuracySourceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewQuestionAccuracySourceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.view_question_accuracy_source, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewQuestionAccuracySourceBinding bind(@NonNull View rootView) {
        // The NonNull annotation is not enforced at runtime. Without this check, casting null
        // would succeed and produce a binding that holds null.
        if (rootView != null) {
            AccuracySourceView accuracySourceView = (AccuracySourceView) rootView;
            // The same reference fills both constructor slots; a root of any other type throws
            // ClassCastException at the cast above.
            return new ViewQuestionAccuracySourceBinding(accuracySourceView, accuracySourceView);
        }
        // Unlike the other bindings, the message names the parameter, because there is no child id
        // to report.
        throw new NullPointerException("rootView");
    }
}
