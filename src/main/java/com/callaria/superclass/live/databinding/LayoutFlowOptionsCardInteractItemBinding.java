/*
 * Binds an item layout whose root is a FrameLayout holding one selection text view. Both inflate
 * overloads create a fresh root, optionally add it to a parent, and pass that root to bind. bind
 * returns a binding holding the root and its text view.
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

public final class LayoutFlowOptionsCardInteractItemBinding implements ViewBinding {
    @NonNull
    public final TextView flowTvInteractSelection;
    @NonNull
    private final FrameLayout rootView;

    private LayoutFlowOptionsCardInteractItemBinding(@NonNull FrameLayout rootView, @NonNull TextView flowTvInteractSelection) {
        this.rootView = rootView;
        this.flowTvInteractSelection = flowTvInteractSelection;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * The cast requires rootView to be a FrameLayout, so binding any other view type fails with
     * ClassCastException even when the text view is present.
     */
    @NonNull
    public static LayoutFlowOptionsCardInteractItemBinding bind(@NonNull View rootView) {
        int id = R.id.flow_tv_interact_selection;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            return new LayoutFlowOptionsCardInteractItemBinding((FrameLayout) rootView, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutFlowOptionsCardInteractItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attach set to false lets the inflater use parent for layout parameters.
     * The view is then added explicitly, and only when attachToParent is true. The one-argument
     * overload involves no parent at all.
     */
    @NonNull
    public static LayoutFlowOptionsCardInteractItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_flow_options_card_interact_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
