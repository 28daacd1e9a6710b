/*
 * Binds the single RoundedImageView with ID card_view in hot_activity_item_layout. inflate
 * attaches the layout to a required parent and binds that parent, which getRoot then returns. If
 * card_view is absent, bind throws a NullPointerException naming that ID.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

public final class HotActivityItemLayoutBinding implements ViewBinding {
  @NonNull
  public final RoundedImageView cardView;

  @NonNull
  private final View rootView;

  private HotActivityItemLayoutBinding(@NonNull View rootView, @NonNull RoundedImageView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HotActivityItemLayoutBinding bind(@NonNull View rootView) {
    // The ID of the first missing child is kept in id and reported after the block.
    int id;
    // There is only one lookup, so a break here always means card_view was not found.
    missingId: {
      id = R.id.card_view;
      RoundedImageView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // rootView is stored uncast, so any view type is accepted as the root.
      return new HotActivityItemLayoutBinding(rootView, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HotActivityItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check comes before inflating, so nothing is attached when parent is missing.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the views to parent, so the lookup in bind runs over parent's
    // descendants.
    inflater.inflate(R.layout.hot_activity_item_layout, parent);
    return bind(parent);
  }
}
