/*
 * Binds the teamwork teammates layout to typed fields: a camera tip overlay, a self video
 * container, a team container and four numbered teammate containers under a ConstraintLayout root.
 * Both inflate methods inflate the layout and pass its root to bind, and callers with an already
 * inflated root can call bind directly. bind looks up each child by id and throws a
 * NullPointerException naming the first id it cannot find. The fields are final, so a binding
 * stays tied to the one root it was built from.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.teamwork.teammates.CameraTipOverlayView;

public final class LayoutViewTeamworkTeammatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraTipOverlayView viewTeamworkCameraTip;

  @NonNull
  public final FrameLayout viewTeamworkSelfVideoContainer;

  @NonNull
  public final FrameLayout viewTeamworkTeamContainer;

  /**
   * The teammate containers are four separate ids, not a list, so adding a slot needs a new field,
   * constructor argument and lookup in bind.
   */
  @NonNull
  public final FrameLayout viewTeamworkTeammate1;

  @NonNull
  public final FrameLayout viewTeamworkTeammate2;

  @NonNull
  public final FrameLayout viewTeamworkTeammate3;

  @NonNull
  public final FrameLayout viewTeamworkTeammate4;

  /**
   * Private, so every instance comes from bind, which has found each argument before calling this.
   */
  private LayoutViewTeamworkTeammatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraTipOverlayView viewTeamworkCameraTip,
      @NonNull FrameLayout viewTeamworkSelfVideoContainer,
      @NonNull FrameLayout viewTeamworkTeamContainer, @NonNull FrameLayout viewTeamworkTeammate1,
      @NonNull FrameLayout viewTeamworkTeammate2, @NonNull FrameLayout viewTeamworkTeammate3,
      @NonNull FrameLayout viewTeamworkTeammate4) {
    this.rootView = rootView;
    this.viewTeamworkCameraTip = viewTeamworkCameraTip;
    this.viewTeamworkSelfVideoContainer = viewTeamworkSelfVideoContainer;
    this.viewTeamworkTeamContainer = viewTeamworkTeamContainer;
    this.viewTeamworkTeammate1 = viewTeamworkTeammate1;
    this.viewTeamworkTeammate2 = viewTeamworkTeammate2;
    this.viewTeamworkTeammate3 = viewTeamworkTeammate3;
    this.viewTeamworkTeammate4 = viewTeamworkTeammate4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewTeamworkTeammatesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is nothing to build the root's layout params from, and nothing is
    // attached; the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewTeamworkTeammatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to addView below, so a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_view_teamwork_teammates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewTeamworkTeammatesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // For example, if teammate 3 is absent, the lookups for teammates 1 and 2 succeed, the block
    // breaks at the fifth check with id set to view_teamwork_teammate_3, and teammate 4 is never
    // looked up.
    missingId: {
      id = R.id.view_teamwork_camera_tip;
      CameraTipOverlayView viewTeamworkCameraTip = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkCameraTip == null) {
        break missingId;
      }

      id = R.id.view_teamwork_self_video_container;
      FrameLayout viewTeamworkSelfVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkSelfVideoContainer == null) {
        break missingId;
      }

      id = R.id.view_teamwork_team_container;
      FrameLayout viewTeamworkTeamContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeamContainer == null) {
        break missingId;
      }

      id = R.id.view_teamwork_teammate_1;
      FrameLayout viewTeamworkTeammate1 = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeammate1 == null) {
        break missingId;
      }

      id = R.id.view_teamwork_teammate_2;
      FrameLayout viewTeamworkTeammate2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeammate2 == null) {
        break missingId;
      }

      id = R.id.view_teamwork_teammate_3;
      FrameLayout viewTeamworkTeammate3 = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeammate3 == null) {
        break missingId;
      }

      id = R.id.view_teamwork_teammate_4;
      FrameLayout viewTeamworkTeammate4 = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeammate4 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; another root type throws
      // ClassCastException even when every child was found.
      return new LayoutViewTeamworkTeammatesBinding((ConstraintLayout) rootView,
          viewTeamworkCameraTip, viewTeamworkSelfVideoContainer, viewTeamworkTeamContainer,
          viewTeamworkTeammate1, viewTeamworkTeammate2, viewTeamworkTeammate3,
          viewTeamworkTeammate4);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
