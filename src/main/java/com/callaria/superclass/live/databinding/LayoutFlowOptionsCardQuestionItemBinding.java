/*
 * Binds the question-item layout: a FrameLayout root containing the flow_tv_selection text view.
 * Callers either inflate a new root through one of the two inflate overloads or hand an existing
 * root to bind. Both paths end in bind, so the same lookup and failure rules apply.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class LayoutFlowOptionsCardQuestionItemBinding implements ViewBinding {
    @NonNull
    public final TextView flowTvSelection;
    @NonNull
    private final FrameLayout rootView;

    private LayoutFlowOptionsCardQuestionItemBinding(@NonNull FrameLayout rootView, @NonNull TextView flowTvSelection) {
        this.rootView = rootView;
        this.flowTvSelection = flowTvSelection;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * When flow_tv_selection is missing, the exception names it by its full resource name. When it
     * is found, rootView must also be a FrameLayout for the cast to succeed.
     */
    @NonNull
    public static LayoutFlowOptionsCardQuestionItemBinding bind(@NonNull View rootView) {
        int id = R.id.flow_tv_selection;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            return new LayoutFlowOptionsCardQuestionItemBinding((FrameLayout) rootView, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and stays
     * detached.
     */
    @NonNull
    public static LayoutFlowOptionsCardQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFlowOptionsCardQuestionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_flow_options_card_question_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
