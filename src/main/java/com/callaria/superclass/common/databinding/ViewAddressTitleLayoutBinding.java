/*
 * Binds the address title layout's three text views. inflate adds the layout's views straight into
 * a required parent and binds that parent. bind looks up tv_city, tv_community and tv_province in
 * that order and throws a NullPointerException naming the first one that is missing. Otherwise the
 * root stays the parent view, typed as plain View.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class ViewAddressTitleLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvCity;

    @NonNull
    public final TextView tvCommunity;

    @NonNull
    public final TextView tvProvince;

    private ViewAddressTitleLayoutBinding(
        @NonNull View rootView,
        @NonNull TextView tvCity,
        @NonNull TextView tvCommunity,
        @NonNull TextView tvProvince
    ) {
        this.rootView = rootView;
        this.tvCity = tvCity;
        this.tvCommunity = tvCommunity;
        this.tvProvince = tvProvince;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAddressTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected here with the message "parent", because the annotation alone
        // does not stop null at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The result is not kept: the views go into parent, so parent becomes the binding's root.
        // Calling this twice on one group adds the views twice.
        inflater.inflate(R.layout.view_address_title_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewAddressTitleLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.tv_city;
            TextView tvCity = ViewBindings.findChildViewById(rootView, id);
            if (tvCity == null) {
                break missingId;
            }

            id = R.id.tv_community;
            TextView tvCommunity = ViewBindings.findChildViewById(rootView, id);
            if (tvCommunity == null) {
                break missingId;
            }

            id = R.id.tv_province;
            TextView tvProvince = ViewBindings.findChildViewById(rootView, id);
            if (tvProvince == null) {
                break missingId;
            }

            return new ViewAddressTitleLayoutBinding(rootView, tvCity, tvCommunity, tvProvince);
        }
        // For example, if tv_city and tv_community exist but tv_province does not, id still holds
        // R.id.tv_province, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
