/*
 * Wraps the fragment_search_main_v2 view tree in an object whose three public fields point at its
 * NewNoDataSearchView, an error RelativeLayout and a SimplePullRecyclerView. Callers inflate,
 * optionally attaching to a parent, and every path goes through bind, which resolves the three
 * children in order and stops at the first one it cannot find. The fields are final and set once,
 * so the binding reflects the tree as it was at bind time.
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
import com.valdenix.course.ui.view.search.NewNoDataSearchView;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;

public final class FragmentSearchMainV2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final NewNoDataSearchView noDataPage;

    @NonNull
    public final RelativeLayout subjectCoursesError;

    @NonNull
    public final SimplePullRecyclerView subjectCoursesView;

    private FragmentSearchMainV2Binding(@NonNull RelativeLayout rootView,
            @NonNull NewNoDataSearchView noDataPage, @NonNull RelativeLayout subjectCoursesError,
            @NonNull SimplePullRecyclerView subjectCoursesView) {
        this.rootView = rootView;
        this.noDataPage = noDataPage;
        this.subjectCoursesError = subjectCoursesError;
        this.subjectCoursesView = subjectCoursesView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchMainV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchMainV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so the inflater returns the layout root, with parent used only
        // for layout params. If attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_search_main_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchMainV2Binding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Because id is reassigned before each lookup, a break leaves the failed id behind. If
        // no_data_page and subject_courses_error exist but subject_courses_view does not, the
        // exception names R.id.subject_courses_view.
        missingId: {
            id = R.id.no_data_page;
            NewNoDataSearchView noDataPage = ViewBindings.findChildViewById(rootView, id);
            if (noDataPage == null) {
                break missingId;
            }

            id = R.id.subject_courses_error;
            RelativeLayout subjectCoursesError = ViewBindings.findChildViewById(rootView, id);
            if (subjectCoursesError == null) {
                break missingId;
            }

            id = R.id.subject_courses_view;
            // The result is cast to the declared type, so a view with this id but another class
            // throws ClassCastException instead of taking the break.
            SimplePullRecyclerView subjectCoursesView = ViewBindings.findChildViewById(rootView, id);
            if (subjectCoursesView == null) {
                break missingId;
            }

            return new FragmentSearchMainV2Binding((RelativeLayout) rootView, noDataPage,
                    subjectCoursesError, subjectCoursesView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
