/*
 * Binds view_address_district_item_layout, a LinearLayout root with one TextView, so code can
 * reach the text view directly from an inflated or existing view. bind returns a binding when
 * address_district_name is found and otherwise throws a NullPointerException that names it.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;

public final class ViewAddressDistrictItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressDistrictName;

  /**
   * Private, so only bind constructs it, once the single lookup has succeeded.
   */
  private ViewAddressDistrictItemLayoutBinding(@NonNull LinearLayout rootView,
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
  public static ViewAddressDistrictItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddressDistrictItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent. Inflation itself never attaches, so addView
    // here is the only attach step.
    View root = inflater.inflate(R.layout.view_address_district_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddressDistrictItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.address_district_name;
      TextView addressDistrictName = ViewBindings.findChildViewById(rootView, id);
      if (addressDistrictName == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a wrong root type surfaces as ClassCastException,
      // not the missing-view message.
      return new ViewAddressDistrictItemLayoutBinding((LinearLayout) rootView, addressDistrictName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
