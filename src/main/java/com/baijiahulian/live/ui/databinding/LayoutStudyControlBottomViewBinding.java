/*
 * Binds the study control bottom bar, a ConstraintLayout root holding a time TextView and a
 * turn-camera image, to typed fields. The one-argument inflate delegates with no parent and no
 * attaching. The three-argument form inflates detached, adds to the parent only if asked and
 * passes the new root to bind, which finds both children and casts the root.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutStudyControlBottomViewBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return it without a cast; bind supplies it already
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView layoutControlBottomTime;

  @NonNull
  public final AppCompatImageView layoutControlBottomTurnCamera;

  private LayoutStudyControlBottomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView layoutControlBottomTime,
      @NonNull AppCompatImageView layoutControlBottomTurnCamera) {
    this.rootView = rootView;
    this.layoutControlBottomTime = layoutControlBottomTime;
    this.layoutControlBottomTurnCamera = layoutControlBottomTurnCamera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyControlBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, and false keeps
    // addView from being called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudyControlBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root rather than parent, which is the view bind must
    // search and cast.
    View root = inflater.inflate(R.layout.layout_study_control_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStudyControlBottomViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.layout_control_bottom_time;
      TextView layoutControlBottomTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutControlBottomTime == null) {
        break missingId;
      }

      id = R.id.layout_control_bottom_turn_camera;
      AppCompatImageView layoutControlBottomTurnCamera = ViewBindings.findChildViewById(rootView, id);
      if (layoutControlBottomTurnCamera == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a ConstraintLayout then throws
      // ClassCastException.
      return new LayoutStudyControlBottomViewBinding((ConstraintLayout) rootView,
          layoutControlBottomTime, layoutControlBottomTurnCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
