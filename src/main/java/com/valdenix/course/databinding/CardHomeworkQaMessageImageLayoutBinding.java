/*
 * Binds one inflated card layout to typed fields for its card container, rounded image, pin-to-top
 * row and description text. The inflate overloads create the view tree and hand it to bind. bind
 * resolves each child by id, and the private constructor stores the results. A binding exists only
 * when every required view was found, so no field is null afterwards.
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

public final class CardHomeworkQaMessageImageLayoutBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same view as llParent.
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

  private CardHomeworkQaMessageImageLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static CardHomeworkQaMessageImageLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHomeworkQaMessageImageLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the optional addView below decides it. A non-null parent
    // still lends its layout params to the root, and attachToParent true with a null parent cannot
    // succeed.
    View root = inflater.inflate(R.layout.card_homework_qa_message_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHomeworkQaMessageImageLayoutBinding bind(@NonNull View rootView) {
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

      // The root doubles as this parent layout, so no id lookup or null check applies to it, and
      // the cast fails fast on a root of another type.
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

      return new CardHomeworkQaMessageImageLayoutBinding((ConstraintLayout) rootView, cardContainer,
          image, llParent, llPinToTop, tvDesc);
    }
    // Only a break reaches here. The last id assigned is the view that was missing, so a root
    // lacking tv_desc yields a message ending in the resource name of tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
