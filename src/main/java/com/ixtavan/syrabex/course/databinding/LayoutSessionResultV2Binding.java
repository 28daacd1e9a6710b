/*
 * Binds a result layout with left and right text buttons plus Lottie and Rive animation views,
 * inflated straight into the caller's container. The container becomes the root. bind checks each
 * required view in a fixed order and either throws a NullPointerException with the first missing
 * id's resource name or returns a holder with all four views.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.rive.runtime.kotlin.RiveAnimationView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.course.R;

public final class LayoutSessionResultV2Binding implements ViewBinding {
  /**
   * Set to the parent passed to inflate, so getRoot returns that container rather than a new view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView leftBtn;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final AppCompatTextView rightBtn;

  @NonNull
  public final RiveAnimationView riveAnimationView;

  private LayoutSessionResultV2Binding(@NonNull View rootView, @NonNull AppCompatTextView leftBtn,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull AppCompatTextView rightBtn,
      @NonNull RiveAnimationView riveAnimationView) {
    this.rootView = rootView;
    this.leftBtn = leftBtn;
    this.lottieAnimationView = lottieAnimationView;
    this.rightBtn = rightBtn;
    this.riveAnimationView = riveAnimationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSessionResultV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit null check, because the two-argument inflate attaches to parent and the
    // annotation alone enforces nothing at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_session_result_v2, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSessionResultV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each lookup, so a break leaves it naming the failed view. For example,
    // if leftBtn and the Lottie view exist but rightBtn does not, the exception names rightBtn.
    missingId: {
      id = R.id.leftBtn;
      AppCompatTextView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.lottie_animation_view;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      AppCompatTextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.rive_animation_view;
      RiveAnimationView riveAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (riveAnimationView == null) {
        break missingId;
      }

      return new LayoutSessionResultV2Binding(rootView, leftBtn, lottieAnimationView, rightBtn,
          riveAnimationView);
    }
    // Runs only after a break, because the success path returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
