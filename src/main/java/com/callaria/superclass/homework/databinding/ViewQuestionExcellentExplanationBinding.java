/*
 * Binds the view_question_excellent_explanation layout, whose root is itself an
 * ErrorBookExcellentExplanationView. No child is looked up, so explanationView and the private
 * root are one object, and getRoot returns that view with its own type.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.errorbook.view.ErrorBookExcellentExplanationView;

public final class ViewQuestionExcellentExplanationBinding implements ViewBinding {
    @NonNull
    public final ErrorBookExcellentExplanationView explanationView;
    @NonNull
    private final ErrorBookExcellentExplanationView rootView;

    private ViewQuestionExcellentExplanationBinding(@NonNull ErrorBookExcellentExplanationView rootView, @NonNull ErrorBookExcellentExplanationView explanationView) {
        this.rootView = rootView;
        this.explanationView = explanationView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ErrorBookExcellentExplanationView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewQuestionExcellentExplanationBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewQuestionExcellentExplanationBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.view_question_excellent_explanation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewQuestionExcellentExplanationBinding bind(@NonNull View rootView) {
        // The NonNull annotation is not checked at runtime, so this test stops a null root from
        // becoming a binding whose two fields are null.
        if (rootView != null) {
            ErrorBookExcellentExplanationView explanationView = (ErrorBookExcellentExplanationView) rootView;
            // One reference fills both slots; any root that is not an
            // ErrorBookExcellentExplanationView throws ClassCastException at the cast before this
            // call.
            return new ViewQuestionExcellentExplanationBinding(explanationView, explanationView);
        }
        throw new NullPointerException("rootView");
    }
}
