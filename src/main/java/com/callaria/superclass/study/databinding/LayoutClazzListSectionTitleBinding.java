/*
 * Wraps the section title layout, whose root is an AppCompatTextView with no children, so bind
 * does no lookup and stores the root twice. getRoot and tvSectionTitle therefore return the same
 * object.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.study.R;

public final class LayoutClazzListSectionTitleBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView tvSectionTitle;

    private LayoutClazzListSectionTitleBinding(@NonNull AppCompatTextView rootView,
            @NonNull AppCompatTextView tvSectionTitle) {
        this.rootView = rootView;
        this.tvSectionTitle = tvSectionTitle;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutClazzListSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutClazzListSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; parent only supplies layout params.
        View view = inflater.inflate(R.layout.layout_clazz_list_section_title, parent, false);
        // Attaching requires a non-null parent; otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutClazzListSectionTitleBinding bind(@NonNull View rootView) {
        // Rejects a null root with a NullPointerException that carries the argument name, before
        // the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an AppCompatTextView throws ClassCastException here.
        AppCompatTextView tvSectionTitle = (AppCompatTextView) rootView;

        return new LayoutClazzListSectionTitleBinding((AppCompatTextView) rootView, tvSectionTitle);
    }
}
