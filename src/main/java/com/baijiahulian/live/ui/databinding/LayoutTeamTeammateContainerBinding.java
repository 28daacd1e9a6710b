/*
 * Gives typed access to the layout_team_teammate_container layout: a ConstraintLayout root that
 * holds a FrameLayout, a TeammatesView and a ToolBoxView. Both inflate methods inflate the layout
 * and then call bind, and callers can also pass an already inflated root to bind directly. bind
 * looks up each child by id, then builds the instance, and its fields stay fixed after that.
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
import com.baijiahulian.live.ui.teamwork.teammates.TeammatesView;
import com.baijiahulian.live.ui.teamwork.toolbox.ToolBoxView;

public final class LayoutTeamTeammateContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout liveViewTeamworkQuickReply;

  @NonNull
  public final TeammatesView viewTeamworkTeam;

  @NonNull
  public final ToolBoxView viewTeamworkToolbox;

  private LayoutTeamTeammateContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout liveViewTeamworkQuickReply, @NonNull TeammatesView viewTeamworkTeam,
      @NonNull ToolBoxView viewTeamworkToolbox) {
    this.rootView = rootView;
    this.liveViewTeamworkQuickReply = liveViewTeamworkQuickReply;
    this.viewTeamworkTeam = viewTeamworkTeam;
    this.viewTeamworkToolbox = viewTeamworkToolbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeamTeammateContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the root gets no layout params from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeamTeammateContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater build layout params suited to it, while false keeps the
    // view detached. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.layout_team_teammate_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeamTeammateContainerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.live_view_teamwork_quick_reply;
      FrameLayout liveViewTeamworkQuickReply = ViewBindings.findChildViewById(rootView, id);
      if (liveViewTeamworkQuickReply == null) {
        break missingId;
      }

      id = R.id.view_teamwork_team;
      TeammatesView viewTeamworkTeam = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeam == null) {
        break missingId;
      }

      id = R.id.view_teamwork_toolbox;
      ToolBoxView viewTeamworkToolbox = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkToolbox == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout, even after all three
      // children were found.
      return new LayoutTeamTeammateContainerBinding((ConstraintLayout) rootView,
          liveViewTeamworkQuickReply, viewTeamworkTeam, viewTeamworkToolbox);
    }
    // Reached only through a break. For example, a missing team view leaves id at
    // view_teamwork_team, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
