/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent. The holder keeps
 * that parent as its root, together with a TextView found by the label id.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;

public final class ItemDiscountDetailDataBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView label;

  private ItemDiscountDetailDataBinding(@NonNull View rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountDetailDataBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // inflate attaches the layout's views to parent and then binds parent itself, so a null parent
    // is refused up front with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.item_discount_detail_data, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemDiscountDetailDataBinding bind(@NonNull View rootView) {
    // There is only one lookup, so no labeled block is needed; a missing label throws at once.
    int id = R.id.label;
    TextView label = ViewBindings.findChildViewById(rootView, id);
    if (label == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemDiscountDetailDataBinding(rootView, label);
  }
}
