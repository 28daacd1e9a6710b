/*
 * Collects the process layout's root ConstraintLayout and its two custom child views, a check-in
 * view and a grouping view, into final non-null fields. inflate builds the layout from resources,
 * and bind wraps an existing view. Both end in bind, which looks each child up by ID and throws,
 * naming the first missing one, if either is absent.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.teamwork.grouping.AvatarCheckInView;
import com.baijiahulian.live.ui.teamwork.grouping.AvatarGroupingView;

public final class LayoutAvatarLiveRoomProcessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarCheckInView avatarLiveRoomCheckInView;

  @NonNull
  public final AvatarGroupingView avatarLiveRoomGroupView;

  private LayoutAvatarLiveRoomProcessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarCheckInView avatarLiveRoomCheckInView,
      @NonNull AvatarGroupingView avatarLiveRoomGroupView) {
    this.rootView = rootView;
    this.avatarLiveRoomCheckInView = avatarLiveRoomCheckInView;
    this.avatarLiveRoomGroupView = avatarLiveRoomGroupView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvatarLiveRoomProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvatarLiveRoomProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_avatar_live_room_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAvatarLiveRoomProcessBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The check-in view is looked up first, so if both views are absent the error names
    // avatar_live_room_check_in_view.
    missingId: {
      id = R.id.avatar_live_room_check_in_view;
      AvatarCheckInView avatarLiveRoomCheckInView = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomCheckInView == null) {
        break missingId;
      }

      id = R.id.avatar_live_room_group_view;
      AvatarGroupingView avatarLiveRoomGroupView = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveRoomGroupView == null) {
        break missingId;
      }

      // Reached only when both views were found. The cast fails with ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new LayoutAvatarLiveRoomProcessBinding((ConstraintLayout) rootView,
          avatarLiveRoomCheckInView, avatarLiveRoomGroupView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
