/*
 * Wraps the fragment_site_search_course_layout view tree, exposing its SimplePullRecyclerView,
 * error container and UiStateView as final fields. Both inflate overloads delegate to bind, which
 * looks the three children up in a fixed order and builds the binding only when all exist;
 * otherwise it throws. The root must be a RelativeLayout, because bind casts it before
 * constructing.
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

public final class FragmentSiteSearchCourseLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SimplePullRecyclerView courseRv;

    @NonNull
    public final RelativeLayout errorContainer;

    @NonNull
    public final UiStateView stateView;

    private FragmentSiteSearchCourseLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull SimplePullRecyclerView courseRv, @NonNull RelativeLayout errorContainer,
            @NonNull UiStateView stateView) {
        this.rootView = rootView;
        this.courseRv = courseRv;
        this.errorContainer = errorContainer;
        this.stateView = stateView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSiteSearchCourseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without parent-derived layout params until the caller
        // attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSiteSearchCourseLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false so the layout root, not the parent, is returned. With
        // attachToParent true, a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.fragment_site_search_course_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSiteSearchCourseLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Lookups run course_rv, error_container, then state_view. If course_rv is found but
        // error_container is not, state_view is never searched and the exception names
        // R.id.error_container.
        missingId: {
            id = R.id.course_rv;
            SimplePullRecyclerView courseRv = ViewBindings.findChildViewById(rootView, id);
            if (courseRv == null) {
                break missingId;
            }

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

            // A root that is not a RelativeLayout passes every lookup and then fails this cast
            // with ClassCastException.
            return new FragmentSiteSearchCourseLayoutBinding((RelativeLayout) rootView, courseRv,
                    errorContainer, stateView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
