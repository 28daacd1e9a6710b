/*
 * Binds the submit layout of the flow options card: a FrameLayout root holding the
 * flow_options_card_submit text view. Either inflate overload creates the root and routes it to
 * bind. bind can also be called on its own for a root built elsewhere.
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

public final class LayoutFlowOptionsCardQuestionSubmitBinding implements ViewBinding {
    @NonNull
    public final TextView flowOptionsCardSubmit;
    @NonNull
    private final FrameLayout rootView;

    private LayoutFlowOptionsCardQuestionSubmitBinding(@NonNull FrameLayout rootView, @NonNull TextView flowOptionsCardSubmit) {
        this.rootView = rootView;
        this.flowOptionsCardSubmit = flowOptionsCardSubmit;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Returns only after the submit view is found. If it is absent, the message uses
     * getResourceName, which gives the package-qualified id name, so the failure points at the
     * exact id.
     */
    @NonNull
    public static LayoutFlowOptionsCardQuestionSubmitBinding bind(@NonNull View rootView) {
        int id = R.id.flow_options_card_submit;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            return new LayoutFlowOptionsCardQuestionSubmitBinding((FrameLayout) rootView, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutFlowOptionsCardQuestionSubmitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent decides whether the new root joins parent. Either way bind receives the
     * inflated root, not parent, so getRoot is the layout's own FrameLayout.
     */
    @NonNull
    public static LayoutFlowOptionsCardQuestionSubmitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_flow_options_card_question_submit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
