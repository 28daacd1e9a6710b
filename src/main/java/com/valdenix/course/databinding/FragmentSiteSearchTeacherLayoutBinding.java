/*
 * Wraps the fragment_site_search_teacher_layout view tree, giving callers its error container,
 * UiStateView and SimplePullRecyclerView as final typed fields. Every inflate path funnels into
 * bind, which searches for the three children in order and calls the private constructor only when
 * all are present. getRoot returns the RelativeLayout root that bind was given.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;

public final class FragmentSiteSearchTeacherLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout errorContainer;

    @NonNull
    public final UiStateView stateView;

    @NonNull
    public final SimplePullRecyclerView teacherRv;

    private FragmentSiteSearchTeacherLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout errorContainer, @NonNull UiStateView stateView,
            @NonNull SimplePullRecyclerView teacherRv) {
        this.rootView = rootView;
        this.errorContainer = errorContainer;
        this.stateView = stateView;
        this.teacherRv = teacherRv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSiteSearchTeacherLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the root stays detached and its layout attributes yield no
        // params until it is added elsewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSiteSearchTeacherLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done here by addView rather than by the inflater, so the layout root is
        // what reaches bind. attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_site_search_teacher_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSiteSearchTeacherLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // The order is error_container, state_view, teacher_rv. For example, with only teacher_rv
        // missing, the two earlier lookups succeed and the exception names R.id.teacher_rv.
        missingId: {
            id = R.id.error_container;
            RelativeLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) {
                break missingId;
            }

            id = R.id.state_view;
            UiStateView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.teacher_rv;
            // The lookup result is cast to the variable's type, so a view with this id but another
            // class throws ClassCastException rather than taking the break.
            SimplePullRecyclerView teacherRv = ViewBindings.findChildViewById(rootView, id);
            if (teacherRv == null) {
                break missingId;
            }

            return new FragmentSiteSearchTeacherLayoutBinding((RelativeLayout) rootView,
                    errorContainer, stateView, teacherRv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
