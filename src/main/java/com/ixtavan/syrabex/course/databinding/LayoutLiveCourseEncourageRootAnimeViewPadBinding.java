/*
 * Inflates the pad encourage layout straight into a caller-supplied parent and binds its five
 * children into final fields: three EncourageDriftAnimeView instances, a LottieAnimationView and a
 * plain background View. The children are added to the parent rather than under a new root, so the
 * parent itself becomes the binding's root. inflate therefore needs a real parent, and bind throws
 * if any child is absent, so a holder never carries a null field.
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

/**
 * Pad 鼓励动画
 */
public final class LayoutLiveCourseEncourageRootAnimeViewPadBinding implements ViewBinding {
  /**
   * The parent the layout was inflated into, or whatever view was passed to bind; there is no
   * separate root view.
   */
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

  private LayoutLiveCourseEncourageRootAnimeViewPadBinding(@NonNull View rootView,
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
  public static LayoutLiveCourseEncourageRootAnimeViewPadBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This form of inflate attaches the inflated views to parent, so its return value is dropped
    // and parent is what gets bound.
    inflater.inflate(R.layout.layout_live_course_encourage_root_anime_view_pad, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveCourseEncourageRootAnimeViewPadBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves id naming the first missing view in the
    // listed order; if both drift_anime_view_two and lottie_animation_view are absent, only
    // drift_anime_view_two is reported.
    missingId: {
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

      id = R.id.lottie_animation_view_bg;
      View lottieAnimationViewBg = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationViewBg == null) {
        break missingId;
      }

      return new LayoutLiveCourseEncourageRootAnimeViewPadBinding(rootView, driftAnimeView,
          driftAnimeViewThree, driftAnimeViewTwo, lottieAnimationView, lottieAnimationViewBg);
    }
    // Reached only through a break above; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
