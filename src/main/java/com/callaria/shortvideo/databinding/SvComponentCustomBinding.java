/*
 * Binds sv_component_custom, whose ConstraintLayout root holds an SVFastForwardView, a
 * GTUITextView and a ViewStub for a gesture guide. Callers either inflate a new root, optionally
 * adding it to a parent, or call bind on a view that is already inflated. Both paths end in bind,
 * which requires all three children and throws naming the first one missing.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.shortvideo.R;
import com.callaria.shortvideo.view.SVFastForwardView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class SvComponentCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVFastForwardView svFastForwardView;

  @NonNull
  public final GTUITextView tvFullScreen;

  /**
   * The stub is only looked up here; this binding never inflates it, so whatever shows the gesture
   * guide has to inflate the stub itself.
   */
  @NonNull
  public final ViewStub vsGestureGuide;

  private SvComponentCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVFastForwardView svFastForwardView, @NonNull GTUITextView tvFullScreen,
      @NonNull ViewStub vsGestureGuide) {
    this.rootView = rootView;
    this.svFastForwardView = svFastForwardView;
    this.tvFullScreen = tvFullScreen;
    this.vsGestureGuide = vsGestureGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvComponentCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvComponentCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params; the addView below
    // does the attaching when asked.
    View root = inflater.inflate(R.layout.sv_component_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvComponentCustomBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order fast-forward view, full-screen label, gesture stub; the first null
    // leaves the block with id naming that view.
    missingId: {
      id = R.id.sv_fast_forward_view;
      SVFastForwardView svFastForwardView = ViewBindings.findChildViewById(rootView, id);
      if (svFastForwardView == null) {
        break missingId;
      }

      id = R.id.tv_full_screen;
      GTUITextView tvFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvFullScreen == null) {
        break missingId;
      }

      id = R.id.vs_gesture_guide;
      ViewStub vsGestureGuide = ViewBindings.findChildViewById(rootView, id);
      if (vsGestureGuide == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new SvComponentCustomBinding((ConstraintLayout) rootView, svFastForwardView,
          tvFullScreen, vsGestureGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
