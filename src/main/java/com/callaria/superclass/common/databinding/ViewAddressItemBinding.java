/*
 * Binds the address list item layout, whose root is a RelativeLayout, to three typed child views.
 * Either inflate overload creates the layout and passes its root to bind. bind looks up the image
 * and the two text views by id and throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class ViewAddressItemBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout so callers of getRoot need no cast. bind casts the view it is given
     * to fill this field.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivAddressConfirm;

    @NonNull
    public final TextView tvAddressIndex;

    @NonNull
    public final TextView tvAddressName;

    private ViewAddressItemBinding(
        @NonNull RelativeLayout rootView,
        @NonNull ImageView ivAddressConfirm,
        @NonNull TextView tvAddressIndex,
        @NonNull TextView tvAddressName
    ) {
        this.rootView = rootView;
        this.ivAddressConfirm = ivAddressConfirm;
        this.tvAddressIndex = tvAddressIndex;
        this.tvAddressName = tvAddressName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout params from the XML are dropped, and the item is left
     * detached for the caller to add.
     */
    @NonNull
    public static ViewAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAddressItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for that parent without
        // attaching; attaching is done by hand just below. attachToParent true with a null parent
        // makes addView throw.
        View root = inflater.inflate(R.layout.view_address_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAddressItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.iv_address_confirm;
            ImageView ivAddressConfirm = ViewBindings.findChildViewById(rootView, id);
            if (ivAddressConfirm == null) {
                break missingId;
            }

            id = R.id.tv_address_index;
            TextView tvAddressIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressIndex == null) {
                break missingId;
            }

            id = R.id.tv_address_name;
            TextView tvAddressName = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressName == null) {
                break missingId;
            }

            // The cast assumes rootView is a RelativeLayout. Any other root holding these ids ends
            // in a ClassCastException.
            return new ViewAddressItemBinding((RelativeLayout) rootView, ivAddressConfirm,
                    tvAddressIndex, tvAddressName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
