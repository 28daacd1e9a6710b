/*
 * Holds typed references to the two children of the view_question_body layout, a
 * CommonQuestionStemView for the content and a TextView for the title, under a LinearLayout root.
 * Inflating goes through bind, which checks for both children before it builds anything, so a
 * binding never holds only one of the two.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.question.widget.CommonQuestionStemView;
import com.callaria.superclass.homework.R;

public final class ViewQuestionBodyBinding implements ViewBinding {
    @NonNull
    public final CommonQuestionStemView questionBodyContent;
    @NonNull
    public final TextView questionBodyTitle;
    @NonNull
    private final LinearLayout rootView;

    private ViewQuestionBodyBinding(@NonNull LinearLayout rootView, @NonNull CommonQuestionStemView questionBodyContent, @NonNull TextView questionBodyTitle) {
        this.rootView = rootView;
        this.questionBodyContent = questionBodyContent;
        this.questionBodyTitle = questionBodyTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewQuestionBodyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewQuestionBodyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's root; attaching, when
        // asked, is done separately and needs a non-null parent.
        View root = layoutInflater.inflate(R.layout.view_question_body, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewQuestionBodyBinding bind(@NonNull View rootView) {
        // The content view is looked up first, so if both children are absent the error names
        // question_body_content.
        int id = R.id.question_body_content;
        CommonQuestionStemView questionBodyContent = (CommonQuestionStemView) ViewBindings.findChildViewById(rootView, id);
        if (questionBodyContent != null) {
            // Reusing id means that, when control reaches the throw, it holds whichever of the two
            // lookups failed.
            id = R.id.question_body_title;
            TextView questionBodyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (questionBodyTitle != null) {
                // Reached only when both children exist; a root that is not a LinearLayout then
                // fails at this cast.
                return new ViewQuestionBodyBinding((LinearLayout) rootView, questionBodyContent, questionBodyTitle);
            }
        }
        // Example: content present and title missing leaves id at R.id.question_body_title, and
        // the message names the title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
