/*
 * Binds the address index layout to eleven typed public fields. inflate adds the layout's views
 * directly into a required parent and passes that parent to bind, so the parent itself becomes the
 * root. bind looks up each child by id in a fixed order and throws a NullPointerException naming
 * the first missing one. Only when all eleven are found does the private constructor store them,
 * so a binding never holds a null view.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.ui.view.AddressBottomListView;
import com.callaria.superclass.common.address.ui.view.AddressTitleView;

public final class ViewAddressIndexLayoutBinding implements ViewBinding {
    /**
     * Not necessarily a view from this layout: when built through inflate it is the caller's
     * parent group, and getRoot returns that group.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final AddressTitleView addressTitleView;

    @NonNull
    public final LinearLayout autoAddressContainer;

    @NonNull
    public final ImageView ivAuto;

    /**
     * The three list fields share one view type and differ only in the id that bind found each one
     * under.
     */
    @NonNull
    public final AddressBottomListView listCity;

    @NonNull
    public final AddressBottomListView listCommunity;

    @NonNull
    public final AddressBottomListView listProvince;

    @NonNull
    public final LinearLayout llHead;

    @NonNull
    public final RelativeLayout rlList;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvAuto;

    @NonNull
    public final View viewLine;

    /**
     * Private so that every instance comes from bind, after each view has been checked for null.
     */
    private ViewAddressIndexLayoutBinding(
        @NonNull View rootView,
        @NonNull AddressTitleView addressTitleView,
        @NonNull LinearLayout autoAddressContainer,
        @NonNull ImageView ivAuto,
        @NonNull AddressBottomListView listCity,
        @NonNull AddressBottomListView listCommunity,
        @NonNull AddressBottomListView listProvince,
        @NonNull LinearLayout llHead,
        @NonNull RelativeLayout rlList,
        @NonNull TextView tvAddress,
        @NonNull TextView tvAuto,
        @NonNull View viewLine
    ) {
        this.rootView = rootView;
        this.addressTitleView = addressTitleView;
        this.autoAddressContainer = autoAddressContainer;
        this.ivAuto = ivAuto;
        this.listCity = listCity;
        this.listCommunity = listCommunity;
        this.listProvince = listProvince;
        this.llHead = llHead;
        this.rlList = rlList;
        this.tvAddress = tvAddress;
        this.tvAuto = tvAuto;
        this.viewLine = viewLine;
    }

    /**
     * Typed as plain View because the root is whatever view was bound, not a layout type known to
     * this class.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Has no attachToParent flag because the two-argument inflate call always attaches to parent,
     * so this binding only exists inside an existing group.
     */
    @NonNull
    public static ViewAddressIndexLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation is not enforced at run time, so a null parent is stopped here with the
        // message "parent" before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The returned view is ignored because bind searches parent. Calling this twice on one
        // parent adds the layout's views twice.
        inflater.inflate(R.layout.view_address_index_layout, parent);
        return bind(parent);
    }

    /**
     * Can also bind a group that already holds these views. rootView is stored as given, with no
     * cast.
     */
    @NonNull
    public static ViewAddressIndexLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // When several views are absent, only the first in this order is reported, because id
            // is overwritten before each lookup.
            id = R.id.address_title_view;
            AddressTitleView addressTitleView = ViewBindings.findChildViewById(rootView, id);
            if (addressTitleView == null) {
                break missingId;
            }

            id = R.id.auto_address_container;
            LinearLayout autoAddressContainer = ViewBindings.findChildViewById(rootView, id);
            if (autoAddressContainer == null) {
                break missingId;
            }

            id = R.id.iv_auto;
            ImageView ivAuto = ViewBindings.findChildViewById(rootView, id);
            if (ivAuto == null) {
                break missingId;
            }

            id = R.id.list_city;
            AddressBottomListView listCity = ViewBindings.findChildViewById(rootView, id);
            if (listCity == null) {
                break missingId;
            }

            id = R.id.list_community;
            AddressBottomListView listCommunity = ViewBindings.findChildViewById(rootView, id);
            if (listCommunity == null) {
                break missingId;
            }

            id = R.id.list_province;
            AddressBottomListView listProvince = ViewBindings.findChildViewById(rootView, id);
            if (listProvince == null) {
                break missingId;
            }

            id = R.id.ll_head;
            LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
            if (llHead == null) {
                break missingId;
            }

            id = R.id.rl_list;
            RelativeLayout rlList = ViewBindings.findChildViewById(rootView, id);
            if (rlList == null) {
                break missingId;
            }

            id = R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_auto;
            TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
            if (tvAuto == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Reached only after all eleven lookups returned non-null.
            return new ViewAddressIndexLayoutBinding(rootView, addressTitleView,
                    autoAddressContainer, ivAuto, listCity, listCommunity, listProvince, llHead,
                    rlList, tvAddress, tvAuto, viewLine);
        }
        // getResourceName gives a name of the form package:id/entry. For example, a layout without
        // iv_auto passes the first two lookups, and the message ends in id/iv_auto.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
