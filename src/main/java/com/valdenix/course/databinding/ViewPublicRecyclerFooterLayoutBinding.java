/*
 * Binds the list footer layout, which holds two text views for load-more states. The views are
 * inflated into a container the caller supplies, and both are found beneath it. inflate relies
 * fully on bind, so any container that already holds both IDs can be bound directly without
 * inflating again. A missing view ends with a NullPointerException naming it, with load_more_class
 * checked before load_more_class_loading.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class ViewPublicRecyclerFooterLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView loadMoreClass;

    @NonNull
    public final TextView loadMoreClassLoading;

    /**
     * Each reference is non-null on entry, because bind returns before calling this if either
     * lookup fails.
     */
    private ViewPublicRecyclerFooterLayoutBinding(@NonNull View rootView,
            @NonNull TextView loadMoreClass, @NonNull TextView loadMoreClassLoading) {
        this.rootView = rootView;
        this.loadMoreClass = loadMoreClass;
        this.loadMoreClassLoading = loadMoreClassLoading;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPublicRecyclerFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // Attaches the layout's views to parent. After this call parent is the root, and the
        // binding does not wrap a separate view.
        inflater.inflate(R.layout.view_public_recycler_footer_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewPublicRecyclerFooterLayoutBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds its ID for the exception message.
        int id;
        // Breaking out of this block skips the return and reaches the throw below, carrying the id
        // of the view that was not found.
        missingId: {
            id = R.id.load_more_class;
            // A view with this ID that is not a TextView causes a ClassCastException here.
            TextView loadMoreClass = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreClass == null) {
                break missingId;
            }

            id = R.id.load_more_class_loading;
            TextView loadMoreClassLoading = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreClassLoading == null) {
                break missingId;
            }

            return new ViewPublicRecyclerFooterLayoutBinding(rootView, loadMoreClass,
                    loadMoreClassLoading);
        }
        // If load_more_class is found and load_more_class_loading is not, the message names
        // load_more_class_loading by its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
