/*
 * Gives typed access to the views of one inflated card layout: a card container, a rounded image,
 * a pin-to-top row and a description text. Both inflate methods end in bind. bind looks up each
 * required child by id and builds the object only when every one is found. All fields are final
 * and set once in the private constructor, so the references stay fixed after binding.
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

public final class CardCompositionQaMessageImageLayoutBinding implements ViewBinding {
  /**
   * Kept private for getRoot; it is the same view object as llParent, because bind casts the one
   * rootView for both.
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

  private CardCompositionQaMessageImageLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static CardCompositionQaMessageImageLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCompositionQaMessageImageLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is always
    // false here and is done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.card_composition_qa_message_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCompositionQaMessageImageLayoutBinding bind(@NonNull View rootView) {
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

      // This view is the root itself, cast rather than looked up. A root of another type fails
      // with ClassCastException, not with the missing-view message.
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

      return new CardCompositionQaMessageImageLayoutBinding((ConstraintLayout) rootView,
          cardContainer, image, llParent, llPinToTop, tvDesc);
    }
    // Reached only through a break, so id names the first view not found. For example, if
    // card_container is found but image is not, the message ends with the resource name of image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
