/*
 * Holds typed references to the eleven required child views of the layout_address_content layout,
 * whose root is a RelativeLayout. Both inflate overloads reach bind after inflating. bind checks
 * each id in a fixed order and constructs the holder only if none is missing.
 * LayoutAddressItemBinding also calls this bind on the view it includes, so changing the ids
 * checked here also changes what that outer binding requires.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class LayoutAddressContentBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressItemRegionCode;

  @NonNull
  public final ImageView addressItemSelected;

  @NonNull
  public final TextView addressItemUserAddress;

  @NonNull
  public final TextView addressItemUserEdit;

  @NonNull
  public final TextView addressItemUserName;

  @NonNull
  public final TextView addressItemUserPhone;

  @NonNull
  public final LinearLayout container;

  /**
   * Held as a TextView, so bind throws ClassCastException if the view under iv_delete_address is
   * not one.
   */
  @NonNull
  public final TextView ivDeleteAddress;

  @NonNull
  public final ImageView ivHasDefault;

  @NonNull
  public final LinearLayout llNameContainer;

  @NonNull
  public final TextView tvHasDefault;

  /**
   * Private, so bind is the only way to get an instance, and each argument it passes has already
   * been checked against null.
   */
  private LayoutAddressContentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addressItemRegionCode, @NonNull ImageView addressItemSelected,
      @NonNull TextView addressItemUserAddress, @NonNull TextView addressItemUserEdit,
      @NonNull TextView addressItemUserName, @NonNull TextView addressItemUserPhone,
      @NonNull LinearLayout container, @NonNull TextView ivDeleteAddress,
      @NonNull ImageView ivHasDefault, @NonNull LinearLayout llNameContainer,
      @NonNull TextView tvHasDefault) {
    this.rootView = rootView;
    this.addressItemRegionCode = addressItemRegionCode;
    this.addressItemSelected = addressItemSelected;
    this.addressItemUserAddress = addressItemUserAddress;
    this.addressItemUserEdit = addressItemUserEdit;
    this.addressItemUserName = addressItemUserName;
    this.addressItemUserPhone = addressItemUserPhone;
    this.container = container;
    this.ivDeleteAddress = ivDeleteAddress;
    this.ivHasDefault = ivHasDefault;
    this.llNameContainer = llNameContainer;
    this.tvHasDefault = tvHasDefault;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddressContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddressContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's own root; parent only supplies
    // layout parameters here.
    View root = inflater.inflate(R.layout.layout_address_content, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddressContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ids are checked in a fixed order and the first miss ends the block. For example, if
    // container is absent but the six address_item_ lookups succeed, the message names container.
    missingId: {
      id = R.id.address_item_region_code;
      TextView addressItemRegionCode = ViewBindings.findChildViewById(rootView, id);
      if (addressItemRegionCode == null) {
        break missingId;
      }

      id = R.id.address_item_selected;
      ImageView addressItemSelected = ViewBindings.findChildViewById(rootView, id);
      if (addressItemSelected == null) {
        break missingId;
      }

      id = R.id.address_item_user_address;
      TextView addressItemUserAddress = ViewBindings.findChildViewById(rootView, id);
      if (addressItemUserAddress == null) {
        break missingId;
      }

      id = R.id.address_item_user_edit;
      TextView addressItemUserEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressItemUserEdit == null) {
        break missingId;
      }

      id = R.id.address_item_user_name;
      TextView addressItemUserName = ViewBindings.findChildViewById(rootView, id);
      if (addressItemUserName == null) {
        break missingId;
      }

      id = R.id.address_item_user_phone;
      TextView addressItemUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (addressItemUserPhone == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_delete_address;
      TextView ivDeleteAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAddress == null) {
        break missingId;
      }

      id = R.id.iv_has_default;
      ImageView ivHasDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivHasDefault == null) {
        break missingId;
      }

      id = R.id.ll_name_container;
      LinearLayout llNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNameContainer == null) {
        break missingId;
      }

      id = R.id.tv_has_default;
      TextView tvHasDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvHasDefault == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast requires rootView to be a
      // RelativeLayout.
      return new LayoutAddressContentBinding((RelativeLayout) rootView, addressItemRegionCode,
          addressItemSelected, addressItemUserAddress, addressItemUserEdit, addressItemUserName,
          addressItemUserPhone, container, ivDeleteAddress, ivHasDefault, llNameContainer,
          tvHasDefault);
    }
    // Turns the failing numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
