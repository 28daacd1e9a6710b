/*
 * Wraps three views of layout_question_word_cards_collect_card_view: a Lottie view stored as
 * description, an AppCompatImageView named image, and a second Lottie view for the remind
 * animation. Instances are built only through bind, which requires all three ids and stops at the
 * first one missing. inflate attaches the layout to a parent before binding that parent, so the
 * parent becomes the root.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.course.R;

public final class LayoutQuestionWordCardsCollectCardViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * description is a LottieAnimationView, not a text view, and its lookup in bind declares the
   * same type.
   */
  @NonNull
  public final LottieAnimationView description;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final LottieAnimationView remindLottieAnimationView;

  private LayoutQuestionWordCardsCollectCardViewBinding(@NonNull View rootView,
      @NonNull LottieAnimationView description, @NonNull AppCompatImageView image,
      @NonNull LottieAnimationView remindLottieAnimationView) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.remindLottieAnimationView = remindLottieAnimationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionWordCardsCollectCardViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_question_word_cards_collect_card_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionWordCardsCollectCardViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.description;
      // If the view under R.id.description is of another class, the assignment fails with
      // ClassCastException rather than reaching the missing-view message.
      LottieAnimationView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.remind_lottie_animation_view;
      LottieAnimationView remindLottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (remindLottieAnimationView == null) {
        break missingId;
      }

      return new LayoutQuestionWordCardsCollectCardViewBinding(rootView, description, image,
          remindLottieAnimationView);
    }
    // Example: with description and image present but remind_lottie_animation_view absent, id
    // holds R.id.remind_lottie_animation_view, and getResourceName supplies its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
