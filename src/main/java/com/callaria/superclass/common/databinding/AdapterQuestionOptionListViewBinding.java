/*
 * Holds the option-list row layout: a LinearLayout root holding one QuestionOptionItemView, which
 * callers reach through the public field. Either inflate overload ends in bind, which requires
 * that one child and throws, naming its id, if it is absent, so a built binding never holds a null
 * view.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.question.widget.QuestionOptionItemView;

public final class AdapterQuestionOptionListViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final QuestionOptionItemView questionOptionListItemView;

    private AdapterQuestionOptionListViewBinding(@NonNull LinearLayout rootView,
            @NonNull QuestionOptionItemView questionOptionListItemView) {
        this.rootView = rootView;
        this.questionOptionListItemView = questionOptionListItemView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterQuestionOptionListViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached, and the root gets no layout params until a caller
        // adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterQuestionOptionListViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_question_option_list_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterQuestionOptionListViewBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which the error below reports.
        int id;
        missingId: {
            id = R.id.question_option_list_item_view;
            QuestionOptionItemView questionOptionListItemView = ViewBindings.findChildViewById(rootView, id);
            if (questionOptionListItemView == null) {
                break missingId;
            }

            // The cast assumes the layout's top-level view is a LinearLayout; any other root type
            // throws ClassCastException here even though the child was found.
            return new AdapterQuestionOptionListViewBinding((LinearLayout) rootView, questionOptionListItemView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is raised rather than returning a binding with a null field,
        // because the field is declared @NonNull.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
