/*
 * Binds the hit-hand interaction layout. inflate builds the tree, and bind looks up the single
 * Lottie animation view, throwing NullPointerException that names its id if it is absent. The
 * root, cast to ConstraintLayout, is both getRoot's value and the hitHandRoot field.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.course.R;

public final class QHitHandInterActionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView hitHandLottieView;

  /**
   * Refers to the same view as the private root, set from the cast in bind.
   */
  @NonNull
  public final ConstraintLayout hitHandRoot;

  private QHitHandInterActionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView hitHandLottieView, @NonNull ConstraintLayout hitHandRoot) {
    this.rootView = rootView;
    this.hitHandLottieView = hitHandLottieView;
    this.hitHandRoot = hitHandRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QHitHandInterActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QHitHandInterActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false keeps the result the layout root rather than the parent; the parent, if given,
    // still supplies layout params, and addView attaches the root afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.q_hit_hand_inter_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QHitHandInterActionViewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.hitHandLottieView;
      LottieAnimationView hitHandLottieView = ViewBindings.findChildViewById(rootView, id);
      if (hitHandLottieView == null) {
        break missingId;
      }

      // Placed after the lookup, so a root that is not a ConstraintLayout only throws
      // ClassCastException once the Lottie view has been found.
      ConstraintLayout hitHandRoot = (ConstraintLayout) rootView;

      return new QHitHandInterActionViewBinding((ConstraintLayout) rootView,
          hitHandLottieView, hitHandRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
