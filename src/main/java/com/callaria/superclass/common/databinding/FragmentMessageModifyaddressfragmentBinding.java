/*
 * Binds the views of the layout fragment_message_modifyaddressfragment to typed final fields, so
 * callers reach each view without repeated lookups. An instance comes from one of the two inflate
 * overloads, which build the layout and pass its root to bind, or from calling bind directly on a
 * root that already exists. bind checks that every required child is present before it builds the
 * object, so a finished binding holds no null view. Each field is set once in the private
 * constructor and never changes after that.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
public final class FragmentMessageModifyaddressfragmentBinding implements ViewBinding {
    /**
     * bind casts the given root to RelativeLayout, so a root of any other type fails with
     * ClassCastException before a binding is built.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout addressContainer;

    /**
     * This holds the same object as rootView, because bind assigns the cast root here instead of
     * searching for a child.
     */
    @NonNull
    public final RelativeLayout addressContent;

    @NonNull
    public final RelativeLayout addressDetailCityItemParent;

    @NonNull
    public final HeadBar headerBackContainer;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final TextView modifyaddressCourseTitleView;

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

    @NonNull
    public final EditText orderAddressMobile;

    @NonNull
    public final EditTextWithDel orderAddressName;

    @NonNull
    public final TextView orderAddressProvinceName;

    @NonNull
    public final TextView orderAddressSelectedCityTip;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so each argument is
     * non-null on entry.
     */
    private FragmentMessageModifyaddressfragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout addressContainer, @NonNull RelativeLayout addressContent,
            @NonNull RelativeLayout addressDetailCityItemParent, @NonNull HeadBar headerBackContainer,
            @NonNull TextView headerTitle, @NonNull TextView modifyaddressCourseTitleView,
            @NonNull TextView orderAddressAreaName, @NonNull TextView orderAddressCityName,
            @NonNull ImageView orderAddressCityRightArrow, @NonNull Button orderAddressConfirm,
            @NonNull EditText orderAddressDetail, @NonNull EditText orderAddressMobile,
            @NonNull EditTextWithDel orderAddressName, @NonNull TextView orderAddressProvinceName,
            @NonNull TextView orderAddressSelectedCityTip) {
        this.rootView = rootView;
        this.addressContainer = addressContainer;
        this.addressContent = addressContent;
        this.addressDetailCityItemParent = addressDetailCityItemParent;
        this.headerBackContainer = headerBackContainer;
        this.headerTitle = headerTitle;
        this.modifyaddressCourseTitleView = modifyaddressCourseTitleView;
        this.orderAddressAreaName = orderAddressAreaName;
        this.orderAddressCityName = orderAddressCityName;
        this.orderAddressCityRightArrow = orderAddressCityRightArrow;
        this.orderAddressConfirm = orderAddressConfirm;
        this.orderAddressDetail = orderAddressDetail;
        this.orderAddressMobile = orderAddressMobile;
        this.orderAddressName = orderAddressName;
        this.orderAddressProvinceName = orderAddressProvinceName;
        this.orderAddressSelectedCityTip = orderAddressSelectedCityTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessageModifyaddressfragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMessageModifyaddressfragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root itself rather than the parent,
        // while a non-null parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.fragment_message_modifyaddressfragment, parent, false);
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
    public static FragmentMessageModifyaddressfragmentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing breaks out to the error below.
        int id;
        // The labeled block lets each null check jump to one shared error path, and id always
        // holds the ID being searched at the moment of the jump.
        missingId: {
            id = R.id.address_container;
            LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
            if (addressContainer == null) {
                break missingId;
            }

            // findChildViewById searches only beneath the root, so the root itself is taken by
            // cast instead of by lookup and needs no null check.
            RelativeLayout addressContent = (RelativeLayout) rootView;

            id = R.id.address_detail_city_item_parent;
            RelativeLayout addressDetailCityItemParent = ViewBindings.findChildViewById(rootView, id);
            if (addressDetailCityItemParent == null) {
                break missingId;
            }

            id = R.id.header_back_container;
            HeadBar headerBackContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerBackContainer == null) {
                break missingId;
            }

            id = R.id.header_title;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.modifyaddress_course_title_view;
            TextView modifyaddressCourseTitleView = ViewBindings.findChildViewById(rootView, id);
            if (modifyaddressCourseTitleView == null) {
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
            EditText orderAddressMobile = ViewBindings.findChildViewById(rootView, id);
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

            // This is reached only when all fourteen lookups have returned non-null views.
            return new FragmentMessageModifyaddressfragmentBinding((RelativeLayout) rootView,
                    addressContainer, addressContent, addressDetailCityItemParent, headerBackContainer,
                    headerTitle, modifyaddressCourseTitleView, orderAddressAreaName, orderAddressCityName,
                    orderAddressCityRightArrow, orderAddressConfirm, orderAddressDetail, orderAddressMobile,
                    orderAddressName, orderAddressProvinceName, orderAddressSelectedCityTip);
        }
        // getResourceName gives the full name in package:type/entry form. For example, if
        // header_title is absent, the first three lookups pass and id still holds
        // R.id.header_title, so that is the name reported.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, means callers of bind and inflate never
        // receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
