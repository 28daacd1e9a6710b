/*
 * Merges layout_red_envelope_rain_component into the given parent and binds the catcher container,
 * countdown view and envelope container beneath it. inflate only adds the views and then delegates
 * to bind, so bind's checks decide whether a binding is returned at all.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.redenvelope.widget.SimpleCountdownView;

/**
 * Binding for the merge layout layout_red_envelope_rain_component: the container the envelopes fall in,
 * the catcher the user drags, and the game's countdown. The caller's parent is the root.
 */
public final class LayoutRedEnvelopeRainComponentBinding implements ViewBinding {
  /**
   * This view is not created here; it is whichever view was passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout catcherContainer;

  @NonNull
  public final SimpleCountdownView countdownView;

  @NonNull
  public final FrameLayout envelopeContainer;

  private LayoutRedEnvelopeRainComponentBinding(@NonNull View rootView,
      @NonNull FrameLayout catcherContainer, @NonNull SimpleCountdownView countdownView,
      @NonNull FrameLayout envelopeContainer) {
    this.rootView = rootView;
    this.catcherContainer = catcherContainer;
    this.countdownView = countdownView;
    this.envelopeContainer = envelopeContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRedEnvelopeRainComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed because the layout's views can only be merged into an existing parent; a null parent
    // fails here with the argument name rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_red_envelope_rain_component, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRedEnvelopeRainComponentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are found in the order catcher_container, countdown_view, then envelope_container.
      // Because id is updated before each lookup, a break leaves it on the first view not found.
      // For example, it holds countdown_view when the catcher was found but the countdown was not.
      id = R.id.catcher_container;
      FrameLayout catcherContainer = ViewBindings.findChildViewById(rootView, id);
      if (catcherContainer == null) {
        break missingId;
      }

      id = R.id.countdown_view;
      SimpleCountdownView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.envelope_container;
      FrameLayout envelopeContainer = ViewBindings.findChildViewById(rootView, id);
      if (envelopeContainer == null) {
        break missingId;
      }

      return new LayoutRedEnvelopeRainComponentBinding(rootView, catcherContainer, countdownView,
          envelopeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
