/*
 * Binds the views of the layout fragment_order_address_detail to typed final fields, so callers
 * reach each view without repeated lookups. The inflate overloads build the layout and hand its
 * root to bind, and bind can also be called on a root that already exists. bind looks up every
 * required child in a fixed order and builds the object only when all of them are present, so a
 * finished binding holds no null view. Each field is set once in the private constructor and never
 * changes after that.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.widget.EditTextWithDel;

/**
 * Because the constructor is private, instances come only from bind, and each one is tied to a
 * single view tree.
 */
public final class FragmentOrderAddressDetailBinding implements ViewBinding {
    /**
     * bind casts the given root to LinearLayout, so a root of any other type fails with
     * ClassCastException before a binding is built.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout addressContainer;

    /**
     * This holds the same object as rootView, because bind assigns the cast root here instead of
     * searching for a child.
     */
    @NonNull
    public final LinearLayout addressContent;

    @NonNull
    public final RelativeLayout addressDetailCityItemParent;

    @NonNull
    public final CheckBox defAddress;

    @NonNull
    public final LinearLayout defAddressBtn;

    @NonNull
    public final HeadBar headerBackContainer;

    @NonNull
    public final LinearLayout headerDelAddressBtn;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final ImageView locationBtn;

    @NonNull
    public final TextView orderAddressAreaName;

    @NonNull
    public final TextView orderAddressCityName;

    @NonNull
    public final ImageView orderAddressCityRightArrow;

    @NonNull
    public final Button orderAddressConfirm;

    @NonNull
    public final EditText orderAddressDetail;

    /**
     * In this layout the mobile field is typed EditTextWithDel, so the view under
     * order_address_mobile must be that class or the assignment in bind fails.
     */
    @NonNull
    public final EditTextWithDel orderAddressMobile;

    @NonNull
    public final EditTextWithDel orderAddressName;

    @NonNull
    public final TextView orderAddressProvinceName;

    @NonNull
    public final TextView orderAddressSelectedCityTip;

    @NonNull
    public final TextView orderAddressTownName;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so each argument is
     * non-null on entry.
     */
    private FragmentOrderAddressDetailBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout addressContainer, @NonNull LinearLayout addressContent,
            @NonNull RelativeLayout addressDetailCityItemParent, @NonNull CheckBox defAddress,
            @NonNull LinearLayout defAddressBtn, @NonNull HeadBar headerBackContainer,
            @NonNull LinearLayout headerDelAddressBtn, @NonNull TextView headerTitle,
            @NonNull ImageView locationBtn, @NonNull TextView orderAddressAreaName,
            @NonNull TextView orderAddressCityName, @NonNull ImageView orderAddressCityRightArrow,
            @NonNull Button orderAddressConfirm, @NonNull EditText orderAddressDetail,
            @NonNull EditTextWithDel orderAddressMobile, @NonNull EditTextWithDel orderAddressName,
            @NonNull TextView orderAddressProvinceName, @NonNull TextView orderAddressSelectedCityTip,
            @NonNull TextView orderAddressTownName) {
        this.rootView = rootView;
        this.addressContainer = addressContainer;
        this.addressContent = addressContent;
        this.addressDetailCityItemParent = addressDetailCityItemParent;
        this.defAddress = defAddress;
        this.defAddressBtn = defAddressBtn;
        this.headerBackContainer = headerBackContainer;
        this.headerDelAddressBtn = headerDelAddressBtn;
        this.headerTitle = headerTitle;
        this.locationBtn = locationBtn;
        this.orderAddressAreaName = orderAddressAreaName;
        this.orderAddressCityName = orderAddressCityName;
        this.orderAddressCityRightArrow = orderAddressCityRightArrow;
        this.orderAddressConfirm = orderAddressConfirm;
        this.orderAddressDetail = orderAddressDetail;
        this.orderAddressMobile = orderAddressMobile;
        this.orderAddressName = orderAddressName;
        this.orderAddressProvinceName = orderAddressProvinceName;
        this.orderAddressSelectedCityTip = orderAddressSelectedCityTip;
        this.orderAddressTownName = orderAddressTownName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrderAddressDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrderAddressDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root itself rather than the parent,
        // while a non-null parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.fragment_order_address_detail, parent, false);
        // The attach is done by hand here, so parent must be non-null whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a child is missing the exception is thrown while root
        // is already inside parent.
        return bind(root);
    }

    @NonNull
    public static FragmentOrderAddressDetailBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing breaks out to the error below.
        int id;
        // The labeled block lets each null check jump to one shared error path, and id always
        // holds the ID being searched at the moment of the jump.
        missingId: {
            id = R.id.address_container;
            // findChildViewById is generic, and its result is cast to the declared variable type.
            // A view of another class under this ID therefore throws ClassCastException here
            // instead of reaching the null check.
            LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
            if (addressContainer == null) {
                break missingId;
            }

            // findChildViewById searches only beneath the root, so the root itself is taken by
            // cast instead of by lookup and needs no null check.
            LinearLayout addressContent = (LinearLayout) rootView;

            id = R.id.address_detail_city_item_parent;
            RelativeLayout addressDetailCityItemParent = ViewBindings.findChildViewById(rootView, id);
            if (addressDetailCityItemParent == null) {
                break missingId;
            }

            id = R.id.def_address;
            CheckBox defAddress = ViewBindings.findChildViewById(rootView, id);
            if (defAddress == null) {
                break missingId;
            }

            id = R.id.def_address_btn;
            LinearLayout defAddressBtn = ViewBindings.findChildViewById(rootView, id);
            if (defAddressBtn == null) {
                break missingId;
            }

            id = R.id.header_back_container;
            HeadBar headerBackContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerBackContainer == null) {
                break missingId;
            }

            id = R.id.header_del_address_btn;
            LinearLayout headerDelAddressBtn = ViewBindings.findChildViewById(rootView, id);
            if (headerDelAddressBtn == null) {
                break missingId;
            }

            id = R.id.header_title;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.location_btn;
            ImageView locationBtn = ViewBindings.findChildViewById(rootView, id);
            if (locationBtn == null) {
                break missingId;
            }

            id = R.id.order_address_area_name;
            TextView orderAddressAreaName = ViewBindings.findChildViewById(rootView, id);
            if (orderAddressAreaName == null) {
                break missingId;
            }

            id = R.id.order_address_city_name;
            TextView orderAddressCityName = ViewBindings.findChildViewById(rootView, id);
            if (orderAddressCityName == null) {
                break missingId;
            }

            id = R.id.order_address_city_right_arrow;
            ImageView orderAddressCityRightArrow = ViewBindings.findChildViewById(rootView, id);
            if (orderAddressCityRightArrow == null) {
                break missingId;
            }

            id = R.id.order_address_confirm;
            Button orderAddressConfirm = ViewBindings.findChildViewById(rootView, id);
            if (orderAddressConfirm == null) {
                break missingId;
            }

            id = R.id.order_address_detail;
            EditText orderAddressDetail = ViewBindings.findChildViewById(rootView, id);
            if (orderAddressDetail == null) {
                break missingId;
            }

            id = R.id.order_address_mobile;
            EditTextWithDel orderAddressMobile = ViewBindings.findChildViewById(rootView, id);
            if (orderAddressMobile == null) {
                break missingId;
            }

            id = R.id.order_address_name;
            EditTextWithDel orderAddressName = ViewBindings.findChildViewById(rootView, id);
            if (orderAddressName == null) {
                break missingId;
            }

            id = R.id.order_address_province_name;
            TextView orderAddressProvinceName = ViewBindings.findChildViewById(rootView, id);
            if (orderAddressProvinceName == null) {
                break missingId;
            }

            id = R.id.order_address_selected_city_tip;
            TextView orderAddressSelectedCityTip = ViewBindings.findChildViewById(rootView, id);
            if (orderAddressSelectedCityTip == null) {
                break missingId;
            }

            id = R.id.order_address_town_name;
            TextView orderAddressTownName = ViewBindings.findChildViewById(rootView, id);
            if (orderAddressTownName == null) {
                break missingId;
            }

            // This is reached only when all eighteen lookups have returned non-null views.
            return new FragmentOrderAddressDetailBinding((LinearLayout) rootView, addressContainer,
                    addressContent, addressDetailCityItemParent, defAddress, defAddressBtn,
                    headerBackContainer, headerDelAddressBtn, headerTitle, locationBtn,
                    orderAddressAreaName, orderAddressCityName, orderAddressCityRightArrow,
                    orderAddressConfirm, orderAddressDetail, orderAddressMobile, orderAddressName,
                    orderAddressProvinceName, orderAddressSelectedCityTip, orderAddressTownName);
        }
        // getResourceName gives the full name in package:type/entry form. For example, if
        // def_address_btn is absent, the first four lookups pass and id still holds
        // R.id.def_address_btn, so that is the name reported.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, means callers of bind and inflate never
        // receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
