/*
 * Merges layout_interactive_quiz into the caller's parent, then binds the close image, progress
 * bar and reset image found under that parent. The parent is kept as the root, so the binding owns
 * no view of its own. bind does not return unless all three children exist.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callaria.superclass.live.R;

/**
 * Binding for the merge layout layout_interactive_quiz: the interactive quiz's close and reset buttons and its load progress.
 */
public final class LayoutInteractiveQuizBinding implements ViewBinding {
  /**
   * This is the same object as the parent given to inflate, or the view given to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView interactCloseIv;

  @NonNull
  public final ProgressBar interactProgressBar;

  @NonNull
  public final ImageView interactResetIv;

  private LayoutInteractiveQuizBinding(@NonNull View rootView, @NonNull ImageView interactCloseIv, @NonNull ProgressBar interactProgressBar, @NonNull ImageView interactResetIv) {
    this.rootView = rootView;
    this.interactCloseIv = interactCloseIv;
    this.interactProgressBar = interactProgressBar;
    this.interactResetIv = interactResetIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInteractiveQuizBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout must be inflated into an existing parent; a null parent fails here with the
    // argument name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_interactive_quiz, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutInteractiveQuizBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close image, progress bar, then reset image, and id tracks the current one. So
    // if interact_progress_bar is not found, it is reported by its resource name and
    // interact_reset_iv is never searched.
    missingId: {
      id = R.id.interact_close_iv;
      ImageView interactCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (interactCloseIv == null) {
        break missingId;
      }

      id = R.id.interact_progress_bar;
      ProgressBar interactProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (interactProgressBar == null) {
        break missingId;
      }

      id = R.id.interact_reset_iv;
      ImageView interactResetIv = ViewBindings.findChildViewById(rootView, id);
      if (interactResetIv == null) {
        break missingId;
      }

      return new LayoutInteractiveQuizBinding(rootView, interactCloseIv, interactProgressBar, interactResetIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
