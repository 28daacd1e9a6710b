/*
 * Wraps the activity_avatar_check_in layout in a typed holder with its ConstraintLayout root and
 * one required child, the NavigationSelectorView with id avatar_live_view_group. Both inflate
 * overloads route through bind, so a view tree made here and one built elsewhere are checked the
 * same way, and a missing child fails with one error.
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
import com.baijiahulian.live.ui.teamwork.grouping.NavigationSelectorView;

public final class ActivityAvatarCheckInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NavigationSelectorView avatarLiveViewGroup;

  private ActivityAvatarCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull NavigationSelectorView avatarLiveViewGroup) {
    this.rootView = rootView;
    this.avatarLiveViewGroup = avatarLiveViewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvatarCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvatarCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is asked for, so parent only lends layout
    // params; the view is added by hand below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_avatar_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvatarCheckInBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block to the shared error path, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.avatar_live_view_group;
      NavigationSelectorView avatarLiveViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (avatarLiveViewGroup == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's ConstraintLayout root; any other view type
      // throws ClassCastException here.
      return new ActivityAvatarCheckInBinding((ConstraintLayout) rootView, avatarLiveViewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
