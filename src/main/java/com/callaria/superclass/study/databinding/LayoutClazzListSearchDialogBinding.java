/*
 * Binds the class list search dialog layout: a ConstraintLayout with top and bottom Space views, a
 * plain View field and a RecyclerView. Each inflate path goes through bind, which requires all
 * four children to be present before the constructor runs.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class LayoutClazzListSearchDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Space bottomSpace;

    /**
     * Typed as plain View, so bind stores the lookup result without a cast and accepts any view
     * class under dialog_scope.
     */
    @NonNull
    public final View dialogScope;

    @NonNull
    public final RecyclerView rvSearchType;

    @NonNull
    public final Space topSpace;

    private LayoutClazzListSearchDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull Space bottomSpace,
            @NonNull View dialogScope,
            @NonNull RecyclerView rvSearchType,
            @NonNull Space topSpace
    ) {
        this.rootView = rootView;
        this.bottomSpace = bottomSpace;
        this.dialogScope = dialogScope;
        this.rvSearchType = rvSearchType;
        this.topSpace = topSpace;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutClazzListSearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutClazzListSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only shapes the layout params; the inflater never attaches the view
        // itself.
        View view = inflater.inflate(R.layout.layout_clazz_list_search_dialog, parent, false);
        // Attaching with a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Resolves bottom_space, dialog_scope, rv_search_type and top_space in that order. The first
     * one not found ends the chain and falls through to the throw.
     */
    @NonNull
    public static LayoutClazzListSearchDialogBinding bind(@NonNull View rootView) {
        // Each step reassigns id before its lookup, so the exception names the failing view. For
        // example, a layout lacking top_space passes three checks and then reports top_space.
        int id = R.id.bottom_space;
        Space bottomSpace = (Space) ViewBindings.findChildViewById(rootView, id);
        if (bottomSpace != null) {
            id = R.id.dialog_scope;
            View dialogScope = ViewBindings.findChildViewById(rootView, id);
            if (dialogScope != null) {
                id = R.id.rv_search_type;
                RecyclerView rvSearchType = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (rvSearchType != null) {
                    id = R.id.top_space;
                    Space topSpace = (Space) ViewBindings.findChildViewById(rootView, id);
                    if (topSpace != null) {
                        // Only reached when all four children are found; the root itself must be a
                        // ConstraintLayout for this cast.
                        return new LayoutClazzListSearchDialogBinding(
                                (ConstraintLayout) rootView, bottomSpace, dialogScope,
                                rvSearchType, topSpace);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
