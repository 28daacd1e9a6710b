/*
 * Gives typed access to a LinearLayout row holding two text views, one for a code and one for a
 * name. Callers either call inflate, which builds the layout and then calls bind, or pass an
 * already inflated row straight to bind. bind resolves both views once, so later code reads the
 * public fields instead of searching the view tree again.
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

public final class AccountItemAdapterChooseCountryNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemAdapterChooseCountryNewTxtCode;

  @NonNull
  public final TextView itemAdapterChooseCountryNewTxtName;

  private AccountItemAdapterChooseCountryNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemAdapterChooseCountryNewTxtCode,
      @NonNull TextView itemAdapterChooseCountryNewTxtName) {
    this.rootView = rootView;
    this.itemAdapterChooseCountryNewTxtCode = itemAdapterChooseCountryNewTxtCode;
    this.itemAdapterChooseCountryNewTxtName = itemAdapterChooseCountryNewTxtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountItemAdapterChooseCountryNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountItemAdapterChooseCountryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false, so the parent only supplies layout
    // parameters; attaching is done by addView below, and a true flag with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.account_item_adapter_choose_country_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountItemAdapterChooseCountryNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID to id before searching, so after a break id names the first
    // missing view; a missing code view stops the block before the name view is tried.
    missingId: {
      id = R.id.item_adapter_choose_country_new_txt_code;
      TextView itemAdapterChooseCountryNewTxtCode = ViewBindings.findChildViewById(rootView, id);
      if (itemAdapterChooseCountryNewTxtCode == null) {
        break missingId;
      }

      id = R.id.item_adapter_choose_country_new_txt_name;
      TextView itemAdapterChooseCountryNewTxtName = ViewBindings.findChildViewById(rootView, id);
      if (itemAdapterChooseCountryNewTxtName == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new AccountItemAdapterChooseCountryNewBinding((LinearLayout) rootView,
          itemAdapterChooseCountryNewTxtCode, itemAdapterChooseCountryNewTxtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
