/*
 * View binding for the activity_message layout, whose root FrameLayout is itself the fragment
 * container. bind makes no id lookups, so it fails only on a null root or a root that is not a
 * FrameLayout.
 */
package com.callaria.superclass.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.user.R;

public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityMessageFragContainer;

  private ActivityMessageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityMessageFragContainer) {
    this.rootView = rootView;
    this.activityMessageFragContainer = activityMessageFragContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the root is added only when asked; passing true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    // Rejects null with the message rootView, since the casts below would let null through
    // unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout activityMessageFragContainer = (FrameLayout) rootView;

    // Both fields hold the same root object.
    return new ActivityMessageBinding((FrameLayout) rootView, activityMessageFragContainer);
  }
}
