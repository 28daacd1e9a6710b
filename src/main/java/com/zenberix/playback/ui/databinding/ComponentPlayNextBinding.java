/*
 * View binding for component_play_next that holds its ConstraintLayout root and two TextViews.
 * Both inflate overloads go through bind, which looks up each required child in turn and throws if
 * any is missing.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class ComponentPlayNextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPlayNext;

  @NonNull
  public final TextView tvPlayNextTitle;

  private ComponentPlayNextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPlayNext, @NonNull TextView tvPlayNextTitle) {
    this.rootView = rootView;
    this.tvPlayNext = tvPlayNext;
    this.tvPlayNextTitle = tvPlayNextTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPlayNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only, and the view is attached by hand when asked;
   * attachToParent true with a null parent throws a NullPointerException from addView.
   */
  @NonNull
  public static ComponentPlayNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_play_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPlayNextBinding bind(@NonNull View rootView) {
    // id holds the view that is looked up last, so it names the missing one on failure.
    int id;
    missingId: {
      id = R.id.tv_play_next;
      TextView tvPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayNext == null) {
        break missingId;
      }

      id = R.id.tv_play_next_title;
      TextView tvPlayNextTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayNextTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ComponentPlayNextBinding((ConstraintLayout) rootView, tvPlayNext,
          tvPlayNextTitle);
    }
    // Reached only after a failed lookup; getResourceName turns the id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
