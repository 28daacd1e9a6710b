/*
 * Holds typed references into one inflated card layout: a card container, a rounded image, a
 * pin-to-top row and a description text. A caller inflates the layout through inflate, or passes
 * an existing root to bind. Either way bind checks every required child in a fixed order and
 * constructs the object only if all are present. The references are final and never change after
 * construction.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.RoundImageView;

public final class CardHomeworkCorrectionMessageImageLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind gives this and llParent the same root object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final RoundImageView image;

  @NonNull
  public final ConstraintLayout llParent;

  @NonNull
  public final LinearLayout llPinToTop;

  @NonNull
  public final GTUITextView tvDesc;

  private CardHomeworkCorrectionMessageImageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContainer, @NonNull RoundImageView image,
      @NonNull ConstraintLayout llParent, @NonNull LinearLayout llPinToTop,
      @NonNull GTUITextView tvDesc) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.image = image;
    this.llParent = llParent;
    this.llPinToTop = llPinToTop;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHomeworkCorrectionMessageImageLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The single-argument form never attaches, and leaves the root without layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHomeworkCorrectionMessageImageLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView lets the parent shape the root's layout
    // params while attaching stays optional. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.card_homework_correction_message_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHomeworkCorrectionMessageImageLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.image;
      RoundImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Not searched by id: the root is cast directly, so a root that is not a ConstraintLayout
      // throws ClassCastException before any later lookup runs.
      ConstraintLayout llParent = (ConstraintLayout) rootView;

      id = R.id.ll_pin_to_top;
      LinearLayout llPinToTop = ViewBindings.findChildViewById(rootView, id);
      if (llPinToTop == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      GTUITextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new CardHomeworkCorrectionMessageImageLayoutBinding((ConstraintLayout) rootView,
          cardContainer, image, llParent, llPinToTop, tvDesc);
    }
    // The lookups stop at the first null, so only one missing view is ever reported. If
    // ll_pin_to_top is absent, id still holds it and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
