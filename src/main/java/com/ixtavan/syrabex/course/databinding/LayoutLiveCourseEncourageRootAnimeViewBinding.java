/*
 * Binds the live course encouragement animation layout, inflated straight into a caller's parent.
 * inflate attaches the views to parent and binds parent, so the binding's root is that parent.
 * bind finds three drift animation views, a Lottie view and its background view by id, and throws
 * if any is absent. A binding therefore holds all five views.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.ui.living.view.encourage.EncourageDriftAnimeView;

public final class LayoutLiveCourseEncourageRootAnimeViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EncourageDriftAnimeView driftAnimeView;

  @NonNull
  public final EncourageDriftAnimeView driftAnimeViewThree;

  @NonNull
  public final EncourageDriftAnimeView driftAnimeViewTwo;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final View lottieAnimationViewBg;

  private LayoutLiveCourseEncourageRootAnimeViewBinding(@NonNull View rootView,
      @NonNull EncourageDriftAnimeView driftAnimeView,
      @NonNull EncourageDriftAnimeView driftAnimeViewThree,
      @NonNull EncourageDriftAnimeView driftAnimeViewTwo,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull View lottieAnimationViewBg) {
    this.rootView = rootView;
    this.driftAnimeView = driftAnimeView;
    this.driftAnimeViewThree = driftAnimeViewThree;
    this.driftAnimeViewTwo = driftAnimeViewTwo;
    this.lottieAnimationView = lottieAnimationView;
    this.lottieAnimationViewBg = lottieAnimationViewBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveCourseEncourageRootAnimeViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent fails here, before inflation, since the layout must attach to an existing
    // group.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent, so the following bind searches parent and
    // getRoot returns it.
    inflater.inflate(R.layout.layout_live_course_encourage_root_anime_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveCourseEncourageRootAnimeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order one, three, two, so with several drift views absent the error
      // names the first in this order, not in numeric order.
      id = R.id.drift_anime_view;
      EncourageDriftAnimeView driftAnimeView = ViewBindings.findChildViewById(rootView, id);
      if (driftAnimeView == null) {
        break missingId;
      }

      id = R.id.drift_anime_view_three;
      EncourageDriftAnimeView driftAnimeViewThree = ViewBindings.findChildViewById(rootView, id);
      if (driftAnimeViewThree == null) {
        break missingId;
      }

      id = R.id.drift_anime_view_two;
      EncourageDriftAnimeView driftAnimeViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (driftAnimeViewTwo == null) {
        break missingId;
      }

      id = R.id.lottie_animation_view;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      // The background is bound as a plain View, so only View methods are available on
      // lottieAnimationViewBg without a cast.
      id = R.id.lottie_animation_view_bg;
      View lottieAnimationViewBg = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationViewBg == null) {
        break missingId;
      }

      return new LayoutLiveCourseEncourageRootAnimeViewBinding(rootView, driftAnimeView,
          driftAnimeViewThree, driftAnimeViewTwo, lottieAnimationView, lottieAnimationViewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
