/*
 * Binds the activity_new_live_room layout, whose root must be a ConstraintLayout holding one
 * required LiveRoomView. Instances are created only through inflate or bind, and both paths end in
 * bind. The same labeled-block lookup reports a missing view by its resource name in a
 * NullPointerException.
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
import com.baijiahulian.live.ui.newlive.LiveRoomView;

public final class ActivityNewLiveRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LiveRoomView activityNewLiveRoomView;

  private ActivityNewLiveRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull LiveRoomView activityNewLiveRoomView) {
    this.rootView = rootView;
    this.activityNewLiveRoomView = activityNewLiveRoomView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated layout root, not the parent.
    // Attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_live_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewLiveRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_new_live_room_view;
      LiveRoomView activityNewLiveRoomView = ViewBindings.findChildViewById(rootView, id);
      if (activityNewLiveRoomView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the LiveRoomView lookup succeeds, so a
      // wrong root type surfaces here as a ClassCastException.
      return new ActivityNewLiveRoomBinding((ConstraintLayout) rootView, activityNewLiveRoomView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
