/*
 * Binds a district item layout: a LinearLayout root holding one TextView. inflate builds the row
 * and bind confirms that the TextView exists. The binding then gives access to the root and the
 * text view, and throws at bind time if the layout lacks that id.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;

public final class ViewAddressDistrictItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressDistrictName;

  private ViewAddressDistrictItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressDistrictName) {
    this.rootView = rootView;
    this.addressDistrictName = addressDistrictName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddressDistrictItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached item with no parent LayoutParams, for callers that attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddressDistrictItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, the inflated item itself reaches bind. The optional parent only supplies
    // LayoutParams, and addView below attaches the item when asked.
    View root = inflater.inflate(R.layout.view_address_district_item, parent, false);
    // attachToParent true is only valid alongside a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddressDistrictItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address_district_name;
      TextView addressDistrictName = ViewBindings.findChildViewById(rootView, id);
      if (addressDistrictName == null) {
        break missingId;
      }

      // The single lookup passed. The cast requires the item's root element to be a LinearLayout.
      return new ViewAddressDistrictItemBinding((LinearLayout) rootView, addressDistrictName);
    }
    // Only address_district_name can reach this point, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
