/*
 * Holds typed references for a card-shaped button layout with two Lottie animation views and a
 * GTUITextView, rooted at a CardView. The inflate overloads build the tree and pass it to bind.
 * bind finds the two animations and then the text view by ID, in that order, and builds the holder
 * from them. A missing child ends the lookup early with a NullPointerException naming that ID.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdenix.cmstemplate.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class FlashLearnLayoutBidirectionalArrowSweepLightBtnBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LottieAnimationView animLeftArrow;

  @NonNull
  public final LottieAnimationView animRightAnim;

  @NonNull
  public final GTUITextView tvText;

  private FlashLearnLayoutBidirectionalArrowSweepLightBtnBinding(@NonNull CardView rootView,
      @NonNull LottieAnimationView animLeftArrow, @NonNull LottieAnimationView animRightAnim,
      @NonNull GTUITextView tvText) {
    this.rootView = rootView;
    this.animLeftArrow = animLeftArrow;
    this.animRightAnim = animRightAnim;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FlashLearnLayoutBidirectionalArrowSweepLightBtnBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and attachToParent false, so the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlashLearnLayoutBidirectionalArrowSweepLightBtnBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flash_learn_layout_bidirectional_arrow_sweep_light_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlashLearnLayoutBidirectionalArrowSweepLightBtnBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a break leaves this labelled block the exception
    // below can name the exact ID that was missing. For example, if anim_left_arrow and
    // anim_right_anim are found but tv_text is not, the message ends with id/tv_text.
    missingId: {
      id = R.id.anim_left_arrow;
      LottieAnimationView animLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (animLeftArrow == null) {
        break missingId;
      }

      id = R.id.anim_right_anim;
      LottieAnimationView animRightAnim = ViewBindings.findChildViewById(rootView, id);
      if (animRightAnim == null) {
        break missingId;
      }

      id = R.id.tv_text;
      GTUITextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new FlashLearnLayoutBidirectionalArrowSweepLightBtnBinding((CardView) rootView,
          animLeftArrow, animRightAnim, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
