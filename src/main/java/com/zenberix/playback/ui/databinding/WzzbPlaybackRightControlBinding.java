/*
 * Binds a ConstraintLayout inflated from R.layout.wzzb_playback_right_control to typed references
 * for two ImageViews and a Guideline. The inflate overloads create the view and hand it to bind,
 * which can also wrap a view built elsewhere. bind checks each required id in order and builds an
 * instance only when all of them are found.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class WzzbPlaybackRightControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final ConstraintLayout layoutLivebackControlRightContainer;

  @NonNull
  public final ImageView layoutLivebackControlRightMark;

  @NonNull
  public final ImageView layoutLivebackControlRightSnapshot;

  @NonNull
  public final Guideline layoutLivebackRightControlGuideLine;

  /**
   * Private, so instances come only from bind.
   */
  private WzzbPlaybackRightControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutLivebackControlRightContainer,
      @NonNull ImageView layoutLivebackControlRightMark,
      @NonNull ImageView layoutLivebackControlRightSnapshot,
      @NonNull Guideline layoutLivebackRightControlGuideLine) {
    this.rootView = rootView;
    this.layoutLivebackControlRightContainer = layoutLivebackControlRightContainer;
    this.layoutLivebackControlRightMark = layoutLivebackControlRightMark;
    this.layoutLivebackControlRightSnapshot = layoutLivebackControlRightSnapshot;
    this.layoutLivebackRightControlGuideLine = layoutLivebackRightControlGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WzzbPlaybackRightControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to take layout params from, so the root's
    // own layout attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzzbPlaybackRightControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than parent, and attaching is
    // done below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.wzzb_playback_right_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbPlaybackRightControlBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // This unchecked cast runs before any lookup, so a root of another type throws
      // ClassCastException at once.
      ConstraintLayout layoutLivebackControlRightContainer = (ConstraintLayout) rootView;

      id = R.id.layout_liveback_control_right_mark;
      ImageView layoutLivebackControlRightMark = ViewBindings.findChildViewById(rootView, id);
      if (layoutLivebackControlRightMark == null) {
        break missingId;
      }

      id = R.id.layout_liveback_control_right_snapshot;
      ImageView layoutLivebackControlRightSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (layoutLivebackControlRightSnapshot == null) {
        break missingId;
      }

      id = R.id.layout_liveback_right_control_guide_line;
      Guideline layoutLivebackRightControlGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutLivebackRightControlGuideLine == null) {
        break missingId;
      }

      return new WzzbPlaybackRightControlBinding((ConstraintLayout) rootView,
          layoutLivebackControlRightContainer, layoutLivebackControlRightMark,
          layoutLivebackControlRightSnapshot, layoutLivebackRightControlGuideLine);
    }
    // Reached only by a break. With the snapshot view absent, the guideline is never searched and
    // the message ends in id/layout_liveback_control_right_snapshot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
