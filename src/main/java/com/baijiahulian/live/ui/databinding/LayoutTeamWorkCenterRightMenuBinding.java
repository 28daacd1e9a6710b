/*
 * Gives typed access to the layout_team_work_center_right_menu layout, where the ConstraintLayout
 * root is itself exposed as centerRightCl alongside two ImageView children. Both inflate methods
 * end in bind, which reuses the root as centerRightCl, looks up the two ImageViews, and throws on
 * the first one missing.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutTeamWorkCenterRightMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView and getRoot, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout centerRightCl;

  @NonNull
  public final ImageView centerRightMarkPointBt;

  @NonNull
  public final ImageView centerRightScreenshot;

  private LayoutTeamWorkCenterRightMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout centerRightCl, @NonNull ImageView centerRightMarkPointBt,
      @NonNull ImageView centerRightScreenshot) {
    this.rootView = rootView;
    this.centerRightCl = centerRightCl;
    this.centerRightMarkPointBt = centerRightMarkPointBt;
    this.centerRightScreenshot = centerRightScreenshot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeamWorkCenterRightMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeamWorkCenterRightMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_team_work_center_right_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeamWorkCenterRightMenuBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // No lookup is done here, so this step can never break out of the block. A root that is not
      // a ConstraintLayout throws ClassCastException before any child is searched.
      ConstraintLayout centerRightCl = (ConstraintLayout) rootView;

      id = R.id.center_right_mark_point_bt;
      ImageView centerRightMarkPointBt = ViewBindings.findChildViewById(rootView, id);
      if (centerRightMarkPointBt == null) {
        break missingId;
      }

      id = R.id.center_right_screenshot;
      ImageView centerRightScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (centerRightScreenshot == null) {
        break missingId;
      }

      return new LayoutTeamWorkCenterRightMenuBinding((ConstraintLayout) rootView, centerRightCl,
          centerRightMarkPointBt, centerRightScreenshot);
    }
    // For example, a missing screenshot view leaves id at center_right_screenshot, and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
