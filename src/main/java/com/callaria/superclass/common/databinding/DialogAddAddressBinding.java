/*
 * Holds the add-address dialog layout: a RelativeLayout root with seventeen child views (eight
 * TextViews, two EditTexts, one EditTextWithDel, three ImageViews and three LinearLayouts). bind
 * resolves the seventeen ids one after another and calls the private constructor only when all are
 * present, passing them in the constructor's parameter order. inflate only produces a view for
 * bind to check, so a caller that already holds the inflated view can call bind directly.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.callaria.superclass.ui.widget.EditTextWithDel;

public final class DialogAddAddressBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btConfirm;

    /**
     * Declared as EditTextWithDel rather than EditText, so the view under et_detail_address must
     * be that class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final EditTextWithDel etDetailAddress;

    @NonNull
    public final EditText etMobile;

    @NonNull
    public final EditText etName;

    @NonNull
    public final ImageView ivAreaCode;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivLocation;

    @NonNull
    public final LinearLayout llDetailAddress;

    @NonNull
    public final LinearLayout llNumberContainer;

    /**
     * Typed LinearLayout; the view with id rl_city_item_container must be a LinearLayout or a
     * subclass for bind to succeed, so changing that view's class in the layout requires changing
     * this type too.
     */
    @NonNull
    public final LinearLayout rlCityItemContainer;

    @NonNull
    public final TextView tvAreaCode;

    @NonNull
    public final TextView tvAreaName;

    @NonNull
    public final TextView tvCityName;

    @NonNull
    public final TextView tvProvinceName;

    @NonNull
    public final TextView tvSelectedCityTip;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTownName;

    /**
     * The parameter order must match the argument order in bind's return statement. Eight
     * parameters are TextViews, three ImageViews and three LinearLayouts, so swapping two of the
     * same type would still compile but would put the wrong view into a field.
     */
    private DialogAddAddressBinding(@NonNull RelativeLayout rootView, @NonNull TextView btConfirm,
            @NonNull EditTextWithDel etDetailAddress, @NonNull EditText etMobile, @NonNull EditText etName,
            @NonNull ImageView ivAreaCode, @NonNull ImageView ivClose, @NonNull ImageView ivLocation,
            @NonNull LinearLayout llDetailAddress, @NonNull LinearLayout llNumberContainer,
            @NonNull LinearLayout rlCityItemContainer, @NonNull TextView tvAreaCode, @NonNull TextView tvAreaName,
            @NonNull TextView tvCityName, @NonNull TextView tvProvinceName, @NonNull TextView tvSelectedCityTip,
            @NonNull TextView tvTitle, @NonNull TextView tvTownName) {
        this.rootView = rootView;
        this.btConfirm = btConfirm;
        this.etDetailAddress = etDetailAddress;
        this.etMobile = etMobile;
        this.etName = etName;
        this.ivAreaCode = ivAreaCode;
        this.ivClose = ivClose;
        this.ivLocation = ivLocation;
        this.llDetailAddress = llDetailAddress;
        this.llNumberContainer = llNumberContainer;
        this.rlCityItemContainer = rlCityItemContainer;
        this.tvAreaCode = tvAreaCode;
        this.tvAreaName = tvAreaName;
        this.tvCityName = tvCityName;
        this.tvProvinceName = tvProvinceName;
        this.tvSelectedCityTip = tvSelectedCityTip;
        this.tvTitle = tvTitle;
        this.tvTownName = tvTownName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout root itself, which is the view
        // bind has to check.
        View root = inflater.inflate(R.layout.dialog_add_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddAddressBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which the error below reports.
        int id;
        missingId: {
            // Checks run in field order and stop at the first failure. A layout lacking both
            // bt_confirm and tv_title fails naming bt_confirm, and tv_title is only reported once
            // bt_confirm is present.
            id = R.id.bt_confirm;
            TextView btConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btConfirm == null) {
                break missingId;
            }

            id = R.id.et_detail_address;
            EditTextWithDel etDetailAddress = ViewBindings.findChildViewById(rootView, id);
            if (etDetailAddress == null) {
                break missingId;
            }

            id = R.id.et_mobile;
            EditText etMobile = ViewBindings.findChildViewById(rootView, id);
            if (etMobile == null) {
                break missingId;
            }

            id = R.id.et_name;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.iv_area_code;
            ImageView ivAreaCode = ViewBindings.findChildViewById(rootView, id);
            if (ivAreaCode == null) {
                break missingId;
            }

            // iv_close is an id name other layouts also use. The search runs only below this root,
            // so a view with that id elsewhere on screen does not satisfy it.
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_location;
            ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivLocation == null) {
                break missingId;
            }

            id = R.id.ll_detail_address;
            LinearLayout llDetailAddress = ViewBindings.findChildViewById(rootView, id);
            if (llDetailAddress == null) {
                break missingId;
            }

            id = R.id.ll_number_container;
            LinearLayout llNumberContainer = ViewBindings.findChildViewById(rootView, id);
            if (llNumberContainer == null) {
                break missingId;
            }

            id = R.id.rl_city_item_container;
            LinearLayout rlCityItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlCityItemContainer == null) {
                break missingId;
            }

            id = R.id.tv_area_code;
            TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
            if (tvAreaCode == null) {
                break missingId;
            }

            id = R.id.tv_area_name;
            TextView tvAreaName = ViewBindings.findChildViewById(rootView, id);
            if (tvAreaName == null) {
                break missingId;
            }

            id = R.id.tv_city_name;
            TextView tvCityName = ViewBindings.findChildViewById(rootView, id);
            if (tvCityName == null) {
                break missingId;
            }

            id = R.id.tv_province_name;
            TextView tvProvinceName = ViewBindings.findChildViewById(rootView, id);
            if (tvProvinceName == null) {
                break missingId;
            }

            id = R.id.tv_selected_city_tip;
            TextView tvSelectedCityTip = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedCityTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_town_name;
            TextView tvTownName = ViewBindings.findChildViewById(rootView, id);
            if (tvTownName == null) {
                break missingId;
            }

            // Reached only after all seventeen lookups returned views. A root that is not a
            // RelativeLayout still fails at this cast.
            return new DialogAddAddressBinding((RelativeLayout) rootView, btConfirm, etDetailAddress, etMobile, etName,
                    ivAreaCode, ivClose, ivLocation, llDetailAddress, llNumberContainer, rlCityItemContainer,
                    tvAreaCode, tvAreaName, tvCityName, tvProvinceName, tvSelectedCityTip, tvTitle, tvTownName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message gives only the id name, not the layout, so the binding class in the stack
        // trace is what shows which layout was searched.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
