/*
 * Binds the team group state layout, whose root is a ConstraintLayout, and exposes its five
 * required child views as final fields. inflate creates the layout without attaching it during
 * inflation, optionally adds it to a parent, and then passes the new root to bind. bind looks up
 * each child by id in a fixed order and reports the first missing one by resource name in a
 * NullPointerException.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutTeamGroupStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView viewTeamworkLeftWaiting;

  @NonNull
  public final VideoView viewTeamworkLeftWaitingVideo;

  @NonNull
  public final ConstraintLayout viewTeamworkPptLoading;

  @NonNull
  public final ProgressBar viewTeamworkPptLoadingIv;

  @NonNull
  public final TextView viewTeamworkPptLoadingTv;

  private LayoutTeamGroupStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView viewTeamworkLeftWaiting, @NonNull VideoView viewTeamworkLeftWaitingVideo,
      @NonNull ConstraintLayout viewTeamworkPptLoading, @NonNull ProgressBar viewTeamworkPptLoadingIv,
      @NonNull TextView viewTeamworkPptLoadingTv) {
    this.rootView = rootView;
    this.viewTeamworkLeftWaiting = viewTeamworkLeftWaiting;
    this.viewTeamworkLeftWaitingVideo = viewTeamworkLeftWaitingVideo;
    this.viewTeamworkPptLoading = viewTeamworkPptLoading;
    this.viewTeamworkPptLoadingIv = viewTeamworkPptLoadingIv;
    this.viewTeamworkPptLoadingTv = viewTeamworkPptLoadingTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeamGroupStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeamGroupStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view separately, so parent only supplies
    // layout params here. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_team_group_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's root ConstraintLayout. The cast in the return runs only after
   * all five lookups pass, and it throws ClassCastException for any other view type.
   */
  @NonNull
  public static LayoutTeamGroupStateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error below.
    int id;
    missingId: {
      id = R.id.view_teamwork_left_waiting;
      TextView viewTeamworkLeftWaiting = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkLeftWaiting == null) {
        break missingId;
      }

      id = R.id.view_teamwork_left_waiting_video;
      VideoView viewTeamworkLeftWaitingVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkLeftWaitingVideo == null) {
        break missingId;
      }

      id = R.id.view_teamwork_ppt_loading;
      ConstraintLayout viewTeamworkPptLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkPptLoading == null) {
        break missingId;
      }

      id = R.id.view_teamwork_ppt_loading_iv;
      ProgressBar viewTeamworkPptLoadingIv = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkPptLoadingIv == null) {
        break missingId;
      }

      id = R.id.view_teamwork_ppt_loading_tv;
      TextView viewTeamworkPptLoadingTv = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkPptLoadingTv == null) {
        break missingId;
      }

      return new LayoutTeamGroupStateBinding((ConstraintLayout) rootView, viewTeamworkLeftWaiting,
          viewTeamworkLeftWaitingVideo, viewTeamworkPptLoading, viewTeamworkPptLoadingIv,
          viewTeamworkPptLoadingTv);
    }
    // id holds the failed lookup. If only the video view is missing, the first check passes and
    // the second breaks, so the message names view_teamwork_left_waiting_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
