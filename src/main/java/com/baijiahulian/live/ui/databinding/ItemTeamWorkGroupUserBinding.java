/*
 * Wraps the item_team_work_group_user layout, a ConstraintLayout root holding one user's avatar
 * image and name text. The inflate overloads create the tree and pass its root to bind. bind looks
 * up the avatar first and then the name, and throws on the first id it cannot find. The resulting
 * holder exposes both children and the root for the caller to fill.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class ItemTeamWorkGroupUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView teamWorkGroupingUserAvatar;

  @NonNull
  public final AppCompatTextView teamWorkGroupingUserName;

  private ItemTeamWorkGroupUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView teamWorkGroupingUserAvatar,
      @NonNull AppCompatTextView teamWorkGroupingUserName) {
    this.rootView = rootView;
    this.teamWorkGroupingUserAvatar = teamWorkGroupingUserAvatar;
    this.teamWorkGroupingUserName = teamWorkGroupingUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamWorkGroupUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamWorkGroupUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, when requested, happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_team_work_group_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamWorkGroupUserBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.team_work_grouping_user_avatar;
      AppCompatImageView teamWorkGroupingUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teamWorkGroupingUserAvatar == null) {
        break missingId;
      }

      id = R.id.team_work_grouping_user_name;
      AppCompatTextView teamWorkGroupingUserName = ViewBindings.findChildViewById(rootView, id);
      if (teamWorkGroupingUserName == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout; any other root type fails this cast even
      // though both children were found.
      return new ItemTeamWorkGroupUserBinding((ConstraintLayout) rootView,
          teamWorkGroupingUserAvatar, teamWorkGroupingUserName);
    }
    // Because lookups run in a fixed order, when both children are missing only the avatar id is
    // named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
