/*
 * Binds a section card header: a RelativeLayout with two AppCompatTextView children,
 * section_check_more and tv_section_title. Either inflate overload inflates the layout and hands
 * it to bind. bind finds both children before the private constructor stores them.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class LayoutClazzListSectionCardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView sectionCheckMore;

    @NonNull
    public final AppCompatTextView tvSectionTitle;

    private LayoutClazzListSectionCardBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView sectionCheckMore,
            @NonNull AppCompatTextView tvSectionTitle) {
        this.rootView = rootView;
        this.sectionCheckMore = sectionCheckMore;
        this.tvSectionTitle = tvSectionTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutClazzListSectionCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutClazzListSectionCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false, so the view only picks up layout params from parent; the
        // optional attach follows.
        View view = inflater.inflate(R.layout.layout_clazz_list_section_card, parent, false);
        // If attachToParent is true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutClazzListSectionCardBinding bind(@NonNull View rootView) {
        // section_check_more is checked first. If it is missing, tv_section_title is never looked
        // up and the error names section_check_more.
        int id = R.id.section_check_more;
        AppCompatTextView sectionCheckMore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (sectionCheckMore != null) {
            id = R.id.tv_section_title;
            AppCompatTextView tvSectionTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSectionTitle != null) {
                // The root must be a RelativeLayout or this cast throws ClassCastException.
                return new LayoutClazzListSectionCardBinding((RelativeLayout) rootView,
                        sectionCheckMore, tvSectionTitle);
            }
        }
        // id holds whichever lookup failed, so the message shows that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
