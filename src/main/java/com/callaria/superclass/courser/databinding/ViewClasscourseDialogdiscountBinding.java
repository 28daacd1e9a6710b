/*
 * Gives typed access to a discount dialog layout rooted in a LinearLayout: a RecyclerView, a close
 * ImageView and a plain View. The inflate overloads build the view tree and delegate to bind. bind
 * resolves the three IDs in order and either returns a binding holding them or throws a
 * NullPointerException naming the missing ID.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;

public final class ViewClasscourseDialogdiscountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView discountRecyclerView;

  @NonNull
  public final ImageView imgDialogDiscountClose;

  @NonNull
  public final View otherView;

  private ViewClasscourseDialogdiscountBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView discountRecyclerView, @NonNull ImageView imgDialogDiscountClose,
      @NonNull View otherView) {
    this.rootView = rootView;
    this.discountRecyclerView = discountRecyclerView;
    this.imgDialogDiscountClose = imgDialogDiscountClose;
    this.otherView = otherView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the result is detached and has no layout params taken
   * from a parent.
   */
  @NonNull
  public static ViewClasscourseDialogdiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClasscourseDialogdiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attachToParent is true, because inflating with attach true
    // would return the parent rather than this layout's root; addView then does the attaching, and
    // a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.view_classcourse_dialogdiscount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClasscourseDialogdiscountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // IDs are checked in the order recycler view, close icon, other view, so if several are
      // absent only the first is reported.
      id = R.id.discount_recycler_view;
      RecyclerView discountRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (discountRecyclerView == null) {
        break missingId;
      }

      id = R.id.img_dialog_discount_close;
      ImageView imgDialogDiscountClose = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogDiscountClose == null) {
        break missingId;
      }

      id = R.id.other_view;
      View otherView = ViewBindings.findChildViewById(rootView, id);
      if (otherView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewClasscourseDialogdiscountBinding((LinearLayout) rootView,
          discountRecyclerView, imgDialogDiscountClose, otherView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
