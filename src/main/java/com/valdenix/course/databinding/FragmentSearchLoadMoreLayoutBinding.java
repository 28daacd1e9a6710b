/*
 * Wraps the fragment_search_load_more_layout view tree so callers reach its views through six
 * typed final fields instead of repeated lookups. Both inflate overloads end in bind, which
 * resolves each child by id and calls the private constructor only after all are found, so a
 * returned instance never holds a null field. getRoot hands back the RelativeLayout that bind
 * received, and it does not change for the life of the instance.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.search.NewNoDataSearchView;
import com.callaria.superclass.ui.view.DefaultErrorView;

public final class FragmentSearchLoadMoreLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final NewNoDataSearchView noDataPage;

    @NonNull
    public final RecyclerView recyclerview;

    /**
     * Not a separate child: bind fills it with the root view itself, so it is the same object
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final NestedScrollView scrollview;

    @NonNull
    public final DefaultErrorView searchErrorView;

    @NonNull
    public final TextView tvNoData;

    private FragmentSearchLoadMoreLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull NewNoDataSearchView noDataPage, @NonNull RecyclerView recyclerview,
            @NonNull RelativeLayout rlContainer, @NonNull NestedScrollView scrollview,
            @NonNull DefaultErrorView searchErrorView, @NonNull TextView tvNoData) {
        this.rootView = rootView;
        this.noDataPage = noDataPage;
        this.recyclerview = recyclerview;
        this.rlContainer = rlContainer;
        this.scrollview = scrollview;
        this.searchErrorView = searchErrorView;
        this.tvNoData = tvNoData;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchLoadMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes have no container to produce params from,
        // and the view stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchLoadMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always passed as false so the inflater returns the layout's root rather than
        // the parent, while parent is still used to build its layout params. When attachToParent
        // is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_search_load_more_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchLoadMoreLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // id is set before each lookup, so a break leaves it naming the view that failed. For
        // example, with no_data_page present but recyclerview absent, the message ends in the name
        // of R.id.recyclerview, in package:id/recyclerview form.
        missingId: {
            id = R.id.no_data_page;
            NewNoDataSearchView noDataPage = ViewBindings.findChildViewById(rootView, id);
            if (noDataPage == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, before
            // scrollview is checked, instead of the missing-view exception.
            RelativeLayout rlContainer = (RelativeLayout) rootView;

            id = R.id.scrollview;
            NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.search_error_view;
            DefaultErrorView searchErrorView = ViewBindings.findChildViewById(rootView, id);
            if (searchErrorView == null) {
                break missingId;
            }

            id = R.id.tv_no_data;
            TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            return new FragmentSearchLoadMoreLayoutBinding((RelativeLayout) rootView, noDataPage,
                    recyclerview, rlContainer, scrollview, searchErrorView, tvNoData);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
