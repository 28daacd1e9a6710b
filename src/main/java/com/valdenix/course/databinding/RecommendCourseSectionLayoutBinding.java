/*
 * Wraps the recommend-course section layout, giving typed access to its title, jump text, inner
 * container and list. Inflation goes through bind, which looks up each child by id in a fixed
 * order and either builds the binding or throws naming the first id it could not find. The root
 * LinearLayout is held twice, as the value of getRoot and as llParent, because the root is not one
 * of the children the lookup searches.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class RecommendCourseSectionLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView courseTitle;

    @NonNull
    public final TextView jumpText;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final LinearLayout llParent;

    @NonNull
    public final RecyclerView recyclerview;

    /**
     * Private, so bind is the only route to an instance, and every argument has already been
     * checked as non-null there.
     */
    private RecommendCourseSectionLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView courseTitle, @NonNull TextView jumpText,
            @NonNull LinearLayout llContainer, @NonNull LinearLayout llParent,
            @NonNull RecyclerView recyclerview) {
        this.rootView = rootView;
        this.courseTitle = courseTitle;
        this.jumpText = jumpText;
        this.llContainer = llContainer;
        this.llParent = llParent;
        this.recyclerview = recyclerview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendCourseSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendCourseSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater size the root from the parent's
        // layout params without adding it. Adding happens only on request, so with attachToParent
        // true a null parent fails at addView.
        View root = inflater.inflate(R.layout.recommend_course_section_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendCourseSectionLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.course_title;
            TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
            if (courseTitle == null) {
                break missingId;
            }

            id = R.id.jump_text;
            TextView jumpText = ViewBindings.findChildViewById(rootView, id);
            if (jumpText == null) {
                break missingId;
            }

            id = R.id.ll_container;
            LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            // findChildViewById skips the view it is called on, so the root is cast here instead.
            // A root that is not a LinearLayout throws ClassCastException at this line, before the
            // recyclerview check runs.
            LinearLayout llParent = (LinearLayout) rootView;

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            // rootView and llParent end up referring to the same LinearLayout.
            return new RecommendCourseSectionLayoutBinding((LinearLayout) rootView, courseTitle,
                    jumpText, llContainer, llParent, recyclerview);
        }
        // getResourceName yields package:type/entry, for example "com.valdenix.course:id/jump_text".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
