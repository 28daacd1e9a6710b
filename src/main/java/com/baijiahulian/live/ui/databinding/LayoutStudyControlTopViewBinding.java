/*
 * Binds the study control top bar, with back and more images and room name and user count text,
 * under a ConstraintLayout root. The parentless inflate delegates to the three-argument form,
 * which inflates detached, adds the root to parent only when asked and binds the new root. bind
 * finds the four children in order and throws with the first missing id's name.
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

public final class LayoutStudyControlTopViewBinding implements ViewBinding {
  /**
   * The same object getRoot returns; bind supplies it cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView layoutControlTopBack;

  @NonNull
  public final AppCompatImageView layoutControlTopMore;

  @NonNull
  public final AppCompatTextView layoutControlTopRoomName;

  @NonNull
  public final AppCompatTextView layoutControlTopUserCount;

  private LayoutStudyControlTopViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView layoutControlTopBack,
      @NonNull AppCompatImageView layoutControlTopMore,
      @NonNull AppCompatTextView layoutControlTopRoomName,
      @NonNull AppCompatTextView layoutControlTopUserCount) {
    this.rootView = rootView;
    this.layoutControlTopBack = layoutControlTopBack;
    this.layoutControlTopMore = layoutControlTopMore;
    this.layoutControlTopRoomName = layoutControlTopRoomName;
    this.layoutControlTopUserCount = layoutControlTopUserCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyControlTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudyControlTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_study_control_top_view, parent, false);
    // When true, parent must be non-null; adding after inflation keeps root as the inflated view,
    // so bind gets the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStudyControlTopViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // id is set before each search, so a break carries the missing view's id; if
    // layout_control_top_room_name is absent, back and more are found, id ends there and
    // user_count is never looked up.
    missingId: {
      id = R.id.layout_control_top_back;
      AppCompatImageView layoutControlTopBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutControlTopBack == null) {
        break missingId;
      }

      id = R.id.layout_control_top_more;
      AppCompatImageView layoutControlTopMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutControlTopMore == null) {
        break missingId;
      }

      id = R.id.layout_control_top_room_name;
      AppCompatTextView layoutControlTopRoomName = ViewBindings.findChildViewById(rootView, id);
      if (layoutControlTopRoomName == null) {
        break missingId;
      }

      id = R.id.layout_control_top_user_count;
      AppCompatTextView layoutControlTopUserCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutControlTopUserCount == null) {
        break missingId;
      }

      // The root cast runs last, so a missing child is reported before a wrong root type could
      // raise ClassCastException.
      return new LayoutStudyControlTopViewBinding((ConstraintLayout) rootView,
          layoutControlTopBack, layoutControlTopMore, layoutControlTopRoomName,
          layoutControlTopUserCount);
    }
    // getResourceName gives id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
