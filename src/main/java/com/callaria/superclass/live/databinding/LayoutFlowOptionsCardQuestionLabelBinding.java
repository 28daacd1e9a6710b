/*
 * Binds a layout that consists of a single TextView and nothing else. No child lookup is done: the
 * root view is cast to TextView and stored both as the root and as tvFlowQuestionLabel. Both
 * fields therefore refer to the same object.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.live.R;

public final class LayoutFlowOptionsCardQuestionLabelBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView tvFlowQuestionLabel;

    private LayoutFlowOptionsCardQuestionLabelBinding(@NonNull TextView rootView, @NonNull TextView tvFlowQuestionLabel) {
        this.rootView = rootView;
        this.tvFlowQuestionLabel = tvFlowQuestionLabel;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    /**
     * Throws only when rootView is null. A root that is not a TextView fails at the cast with
     * ClassCastException instead.
     */
    @NonNull
    public static LayoutFlowOptionsCardQuestionLabelBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            TextView textView = (TextView) rootView;
            return new LayoutFlowOptionsCardQuestionLabelBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static LayoutFlowOptionsCardQuestionLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflated view is bound directly. When attachToParent is true it is first added to
     * parent, so the label appears under parent as one child.
     */
    @NonNull
    public static LayoutFlowOptionsCardQuestionLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_flow_options_card_question_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
