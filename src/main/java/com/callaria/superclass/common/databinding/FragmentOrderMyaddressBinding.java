/*
 * Binds the views of the layout fragment_order_myaddress to typed final fields. The inflate
 * overloads build the layout and pass its root to bind, and bind can also be called on a root that
 * already exists. bind requires all eight child views and builds the object only when every one of
 * them is found. Unlike the address-editing bindings, no field here aliases the root.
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
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;

public final class FragmentOrderMyaddressBinding implements ViewBinding {
    /**
     * bind casts the given root to RelativeLayout, so a root of any other type fails with
     * ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView addressAddBtn;

    @NonNull
    public final TextView addressAddBtnTwo;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final RelativeLayout errorContainer;

    @NonNull
    public final HeadBar headerBackContainer;

    @NonNull
    public final RelativeLayout noDataPage;

    @NonNull
    public final SimplePullRecyclerView orderMyaddressListview;

    @NonNull
    public final TextView textView;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so each argument is
     * non-null on entry.
     */
    private FragmentOrderMyaddressBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView addressAddBtn, @NonNull TextView addressAddBtnTwo,
            @NonNull ImageView emptyIcon, @NonNull RelativeLayout errorContainer,
            @NonNull HeadBar headerBackContainer, @NonNull RelativeLayout noDataPage,
            @NonNull SimplePullRecyclerView orderMyaddressListview, @NonNull TextView textView) {
        this.rootView = rootView;
        this.addressAddBtn = addressAddBtn;
        this.addressAddBtnTwo = addressAddBtnTwo;
        this.emptyIcon = emptyIcon;
        this.errorContainer = errorContainer;
        this.headerBackContainer = headerBackContainer;
        this.noDataPage = noDataPage;
        this.orderMyaddressListview = orderMyaddressListview;
        this.textView = textView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrderMyaddressBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrderMyaddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root rather than the parent, while
        // parent, when non-null, still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_order_myaddress, parent, false);
        // The attach is done by hand, so parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrderMyaddressBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing breaks out to the error below.
        int id;
        // id always holds the ID being searched when a null check breaks out, so the error below
        // can name it.
        missingId: {
            id = R.id.address_add_btn;
            TextView addressAddBtn = ViewBindings.findChildViewById(rootView, id);
            if (addressAddBtn == null) {
                break missingId;
            }

            id = R.id.address_add_btn_two;
            TextView addressAddBtnTwo = ViewBindings.findChildViewById(rootView, id);
            if (addressAddBtnTwo == null) {
                break missingId;
            }

            id = R.id.empty_icon;
            ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
            if (emptyIcon == null) {
                break missingId;
            }

            id = R.id.error_container;
            RelativeLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) {
                break missingId;
            }

            id = R.id.header_back_container;
            HeadBar headerBackContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerBackContainer == null) {
                break missingId;
            }

            id = R.id.no_data_page;
            RelativeLayout noDataPage = ViewBindings.findChildViewById(rootView, id);
            if (noDataPage == null) {
                break missingId;
            }

            id = R.id.order_myaddress_listview;
            SimplePullRecyclerView orderMyaddressListview = ViewBindings.findChildViewById(rootView, id);
            if (orderMyaddressListview == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // This is reached only when every lookup above has returned a non-null view.
            return new FragmentOrderMyaddressBinding((RelativeLayout) rootView, addressAddBtn,
                    addressAddBtnTwo, emptyIcon, errorContainer, headerBackContainer, noDataPage,
                    orderMyaddressListview, textView);
        }
        // For example, if no_data_page is absent, the first five lookups pass and the message
        // names no_data_page in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, means callers never receive a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
