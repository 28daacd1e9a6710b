/*
 * Binds the short-video fragment layout: a ConstraintLayout root with a share image, a Lottie
 * animation view and a ShortVideoRV. Inflation hands the root to bind, which looks up these three
 * by ID and constructs the binding only once all of them are found.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.callaria.shortvideo.R;
import com.callaria.shortvideo.view.ShortVideoRV;

public final class FragmentShortVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivShare;

  /**
   * Found by ID like any plain view; bind neither starts nor configures the animation.
   */
  @NonNull
  public final LottieAnimationView lavBigLike;

  @NonNull
  public final ShortVideoRV rcVideo;

  private FragmentShortVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivShare, @NonNull LottieAnimationView lavBigLike,
      @NonNull ShortVideoRV rcVideo) {
    this.rootView = rootView;
    this.ivShare = ivShare;
    this.lavBigLike = lavBigLike;
    this.rcVideo = rcVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the returned root is unattached and carries no layout params from
    // the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the returned view is the layout root; with true, inflate would
    // return the parent and bind would start its search from it.
    View root = inflater.inflate(R.layout.fragment_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortVideoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.lav_big_like;
      LottieAnimationView lavBigLike = ViewBindings.findChildViewById(rootView, id);
      if (lavBigLike == null) {
        break missingId;
      }

      id = R.id.rc_video;
      ShortVideoRV rcVideo = ViewBindings.findChildViewById(rootView, id);
      if (rcVideo == null) {
        break missingId;
      }

      // Example: if iv_share and lav_big_like exist but rc_video does not, this line is never
      // reached and the exception names rc_video.
      return new FragmentShortVideoBinding((ConstraintLayout) rootView, ivShare, lavBigLike,
          rcVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
