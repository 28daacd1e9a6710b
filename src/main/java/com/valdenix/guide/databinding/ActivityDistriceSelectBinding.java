/*
 * Binds the activity_districe_select layout, exposing the address index view, the close area, the
 * return icon and the title text as typed fields on top of a LinearLayout root. inflate either
 * returns the detached view or adds it to the parent, then bind resolves the four views in
 * declaration order and throws on the first one it cannot find.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;
import com.callaria.superclass.common.address.ui.view.AddressIndexView;

public final class ActivityDistriceSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddressIndexView addressIndexView;

  @NonNull
  public final LinearLayout districtClose;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final TextView selectAreaTitle;

  private ActivityDistriceSelectBinding(@NonNull LinearLayout rootView,
      @NonNull AddressIndexView addressIndexView, @NonNull LinearLayout districtClose,
      @NonNull ImageView ivReturn, @NonNull TextView selectAreaTitle) {
    this.rootView = rootView;
    this.addressIndexView = addressIndexView;
    this.districtClose = districtClose;
    this.ivReturn = ivReturn;
    this.selectAreaTitle = selectAreaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistriceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root gets no parent-derived layout parameters and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistriceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_districe_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistriceSelectBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a shared exit: any null result breaks out with id naming the view
    // that was missing, and all four lookups must succeed before the constructor runs.
    missingId: {
      id = R.id.address_index_view;
      AddressIndexView addressIndexView = ViewBindings.findChildViewById(rootView, id);
      if (addressIndexView == null) {
        break missingId;
      }

      id = R.id.district_close;
      LinearLayout districtClose = ViewBindings.findChildViewById(rootView, id);
      if (districtClose == null) {
        break missingId;
      }

      id = R.id.iv_return;
      ImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.select_area_title;
      TextView selectAreaTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectAreaTitle == null) {
        break missingId;
      }

      // The root is cast without a lookup, so passing a view that is not a LinearLayout throws
      // ClassCastException even when all four children exist.
      return new ActivityDistriceSelectBinding((LinearLayout) rootView, addressIndexView,
          districtClose, ivReturn, selectAreaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
