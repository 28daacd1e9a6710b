/*
 * Binds the grade item layout, a ConstraintLayout root with one TextView, item_grade. inflate
 * creates the layout and passes its root to bind. With only one lookup, bind needs no labeled
 * block: on failure it throws the NullPointerException right away, with the resource name of
 * item_grade.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class ViewGradeItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemGrade;

    private ViewGradeItemBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView itemGrade
    ) {
        this.rootView = rootView;
        this.itemGrade = itemGrade;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGradeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGradeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives layout params built for that parent without attaching.
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.view_grade_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGradeItemBinding bind(@NonNull View rootView) {
        int id = R.id.item_grade;
        TextView itemGrade = ViewBindings.findChildViewById(rootView, id);
        if (itemGrade == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rootView must be a ConstraintLayout. Another type throws ClassCastException after the
        // lookup succeeds.
        return new ViewGradeItemBinding((ConstraintLayout) rootView, itemGrade);
    }
}
