/*
 * Holds the activity_avatar_transport_view layout, whose only field is its ConstraintLayout root.
 * Inflating goes through bind in every case, so getRoot returns the same view that inflate
 * created.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiahulian.live.ui.R;

public final class ActivityAvatarTransportViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityAvatarTransportViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvatarTransportViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvatarTransportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params but not attached to; when attachToParent is true the
    // root is added afterwards and parent must not be null.
    View root = inflater.inflate(R.layout.activity_avatar_transport_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvatarTransportViewBinding bind(@NonNull View rootView) {
    // No child lookups exist for this layout, so bind only rejects a null view and then casts it,
    // which throws if it is not a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityAvatarTransportViewBinding((ConstraintLayout) rootView);
  }
}
