/*
 * Binds a result layout that is inflated directly into a caller-supplied container, which then
 * acts as the binding's root. bind looks up two text views and two animation views in a fixed
 * order. The first view not found ends the search, and its resource name goes into a
 * NullPointerException; otherwise all four are stored in final fields.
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

public final class LayoutSessionResultBinding implements ViewBinding {
  /**
   * The container given to inflate or bind, not a view created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView commit;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final RiveAnimationView riveAnimationView;

  private LayoutSessionResultBinding(@NonNull View rootView, @NonNull AppCompatTextView commit,
      @NonNull AppCompatTextView description, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull RiveAnimationView riveAnimationView) {
    this.rootView = rootView;
    this.commit = commit;
    this.description = description;
    this.lottieAnimationView = lottieAnimationView;
    this.riveAnimationView = riveAnimationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSessionResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time because the annotation does not stop a null. The layout is attached to
    // parent, and parent is then what gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_session_result, parent);
    // Binds the parent itself, so the lookups search all of its children, including any that were
    // there before this call.
    return bind(parent);
  }

  @NonNull
  public static LayoutSessionResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only a break reaches the code after this block, so id then holds the first missing view's
    // id. For example, with commit found but description absent, the message names description and
    // the Rive view is never looked up.
    missingId: {
      id = R.id.commit;
      AppCompatTextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.lottie_animation_view;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.rive_animation_view;
      RiveAnimationView riveAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (riveAnimationView == null) {
        break missingId;
      }

      return new LayoutSessionResultBinding(rootView, commit, description, lottieAnimationView,
          riveAnimationView);
    }
    // Runs only on failure, since the success path returns from inside the block. getResourceName
    // turns the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
