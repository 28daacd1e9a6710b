/*
 * Holds the locations dialog layout: a RelativeLayout root with an ImageView, a ListView and a
 * TextView. bind checks the three ids in declaration order and builds the binding only when all
 * exist, so the list and title can be used without null checks once bind returns.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class DialogLocationsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * Only the ListView itself is bound; its rows come from whatever adapter a caller sets, not
     * from this layout.
     */
    @NonNull
    public final ListView locationPois;

    @NonNull
    public final TextView title;

    private DialogLocationsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
            @NonNull ListView locationPois, @NonNull TextView title) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.locationPois = locationPois;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLocationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLocationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_locations, parent, false);
        // The condition covers only attaching; a parent passed in has already been used to set the
        // root's layout params during inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLocationsBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which the error below reports.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.location_pois;
            ListView locationPois = ViewBindings.findChildViewById(rootView, id);
            if (locationPois == null) {
                break missingId;
            }

            // If the close icon and the list are found but this lookup fails, id still holds
            // R.id.title, so the message ends with id/title.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the layout's top-level view to be a RelativeLayout, or a
            // ClassCastException is thrown after all three children were found.
            return new DialogLocationsBinding((RelativeLayout) rootView, ivClose, locationPois, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
