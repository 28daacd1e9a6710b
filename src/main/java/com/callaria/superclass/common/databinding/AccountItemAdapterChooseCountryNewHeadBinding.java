/*
 * Gives typed access to a LinearLayout header row holding a single text view. inflate builds the
 * layout and hands the root to bind, which performs the one lookup and stores the result in a
 * final field.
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

public final class AccountItemAdapterChooseCountryNewHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemAdaperChooseCountryNewHeadTxt;

  private AccountItemAdapterChooseCountryNewHeadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemAdaperChooseCountryNewHeadTxt) {
    this.rootView = rootView;
    this.itemAdaperChooseCountryNewHeadTxt = itemAdaperChooseCountryNewHeadTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountItemAdapterChooseCountryNewHeadBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the row gets no layout parameters from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountItemAdapterChooseCountryNewHeadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_item_adapter_choose_country_new_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountItemAdapterChooseCountryNewHeadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This is the only required child; if it is absent below the root, the ID is turned into its
      // resource name for the exception message.
      id = R.id.item_adaper_choose_country_new_head_txt;
      TextView itemAdaperChooseCountryNewHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (itemAdaperChooseCountryNewHeadTxt == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout, which matches the type returned by
      // getRoot.
      return new AccountItemAdapterChooseCountryNewHeadBinding((LinearLayout) rootView,
          itemAdaperChooseCountryNewHeadTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
