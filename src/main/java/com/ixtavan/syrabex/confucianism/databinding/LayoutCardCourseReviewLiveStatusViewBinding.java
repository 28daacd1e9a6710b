/*
 * Binds the live-status overlay of a review card: a lock image, a status text and a Lottie
 * animation view. inflate adds the layout into the given parent and binds that parent as the root.
 * bind finds the three children by id in declaration order and throws a NullPointerException
 * naming the first one it cannot find. As a result, a returned binding never holds a null view.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.confucianism.R;

public final class LayoutCardCourseReviewLiveStatusViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView imageLock;

  @NonNull
  public final AppCompatTextView liveStatus;

  @NonNull
  public final LottieAnimationView livingAnime;

  /**
   * Private so that only bind can build an instance, after confirming each of the three views
   * exists.
   */
  private LayoutCardCourseReviewLiveStatusViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView imageLock, @NonNull AppCompatTextView liveStatus,
      @NonNull LottieAnimationView livingAnime) {
    this.rootView = rootView;
    this.imageLock = imageLock;
    this.liveStatus = liveStatus;
    this.livingAnime = livingAnime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardCourseReviewLiveStatusViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A runtime guard is needed because the NonNull annotation on parent is not enforced when the
    // method is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent, which is why bind is then given parent itself
    // instead of the inflater's return value.
    inflater.inflate(R.layout.layout_card_course_review_live_status_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardCourseReviewLiveStatusViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order image_lock, live_status, living_anime, and the first null result
    // breaks out with id still set to that view's id.
    missingId: {
      id = R.id.image_lock;
      AppCompatImageView imageLock = ViewBindings.findChildViewById(rootView, id);
      if (imageLock == null) {
        break missingId;
      }

      id = R.id.live_status;
      AppCompatTextView liveStatus = ViewBindings.findChildViewById(rootView, id);
      if (liveStatus == null) {
        break missingId;
      }

      id = R.id.living_anime;
      LottieAnimationView livingAnime = ViewBindings.findChildViewById(rootView, id);
      if (livingAnime == null) {
        break missingId;
      }

      return new LayoutCardCourseReviewLiveStatusViewBinding(rootView, imageLock, liveStatus,
          livingAnime);
    }
    // Example: if image_lock is found but live_status is not, id still holds live_status when
    // control arrives here, so that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
