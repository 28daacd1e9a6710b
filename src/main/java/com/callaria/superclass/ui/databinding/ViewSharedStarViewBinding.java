/*
 * Binds a LinearLayout holding five star ImageViews named first to fifth. The inflate overloads
 * build the tree and pass it to bind, which resolves each star by id and returns a binding only if
 * all five exist; otherwise it throws with the first absent id. Fields, constructor parameters and
 * lookups all follow the alphabetical order of the names, not first-to-fifth order, which matters
 * when reading the constructor or an error message.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class ViewSharedStarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView starviewIconFifth;

  @NonNull
  public final ImageView starviewIconFirst;

  @NonNull
  public final ImageView starviewIconFourth;

  @NonNull
  public final ImageView starviewIconSecond;

  @NonNull
  public final ImageView starviewIconThird;

  /**
   * Parameters come in the order fifth, first, fourth, second, third; passing the stars
   * positionally in numeric order would put the wrong view in each field.
   */
  private ViewSharedStarViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView starviewIconFifth, @NonNull ImageView starviewIconFirst,
      @NonNull ImageView starviewIconFourth, @NonNull ImageView starviewIconSecond,
      @NonNull ImageView starviewIconThird) {
    this.rootView = rootView;
    this.starviewIconFifth = starviewIconFifth;
    this.starviewIconFirst = starviewIconFirst;
    this.starviewIconFourth = starviewIconFourth;
    this.starviewIconSecond = starviewIconSecond;
    this.starviewIconThird = starviewIconThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharedStarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the returned root has no parent and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharedStarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning parent, so bind always receives the star row's own
    // root.
    View root = inflater.inflate(R.layout.view_shared_star_view, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharedStarViewBinding bind(@NonNull View rootView) {
    // The first child that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      // Checked in alphabetical order fifth, first, fourth, second, third; if fourth and second
      // are both missing, the search stops at fourth and only starview_icon_fourth is named.
      id = R.id.starview_icon_fifth;
      ImageView starviewIconFifth = ViewBindings.findChildViewById(rootView, id);
      if (starviewIconFifth == null) {
        break missingId;
      }

      id = R.id.starview_icon_first;
      ImageView starviewIconFirst = ViewBindings.findChildViewById(rootView, id);
      if (starviewIconFirst == null) {
        break missingId;
      }

      id = R.id.starview_icon_fourth;
      ImageView starviewIconFourth = ViewBindings.findChildViewById(rootView, id);
      if (starviewIconFourth == null) {
        break missingId;
      }

      id = R.id.starview_icon_second;
      ImageView starviewIconSecond = ViewBindings.findChildViewById(rootView, id);
      if (starviewIconSecond == null) {
        break missingId;
      }

      id = R.id.starview_icon_third;
      ImageView starviewIconThird = ViewBindings.findChildViewById(rootView, id);
      if (starviewIconThird == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; otherwise ClassCastException is thrown even
      // though all five stars were found.
      return new ViewSharedStarViewBinding((LinearLayout) rootView, starviewIconFifth,
          starviewIconFirst, starviewIconFourth, starviewIconSecond, starviewIconThird);
    }
    // Reached only by a break, with id set to the star that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
