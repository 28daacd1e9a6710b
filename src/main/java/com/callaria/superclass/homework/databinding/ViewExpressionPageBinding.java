/*
 * Binds the view_expression_page layout, whose RelativeLayout root holds a single GridView, to a
 * typed field. inflate builds the layout, optionally attaches it, and calls bind. bind fails with
 * a NullPointerException naming express_gridview if that grid is absent.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewExpressionPageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final GridView expressGridview;

    private ViewExpressionPageBinding(@NonNull RelativeLayout rootView,
            @NonNull GridView expressGridview) {
        this.rootView = rootView;
        this.expressGridview = expressGridview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewExpressionPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false, so the call returns the layout root and attaching is done here by
     * addView. A null parent is allowed only when attachToParent is false.
     */
    @NonNull
    public static ViewExpressionPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_expression_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewExpressionPageBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        missingId: {
            // Only the root's descendants are searched, so a root that itself carries this id does
            // not count.
            id = R.id.express_gridview;
            GridView expressGridview = ViewBindings.findChildViewById(rootView, id);
            if (expressGridview == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other type throws ClassCastException after
            // the grid has been found.
            return new ViewExpressionPageBinding((RelativeLayout) rootView, expressGridview);
        }
        // Reached only when the single lookup fails, so the message always names express_gridview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
