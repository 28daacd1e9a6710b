/*
 * Gives typed access to the views of the activity_community_post_picker layout: its
 * ConstraintLayout root and a FrameLayout container for a fragment. Instances come only from bind.
 * Both inflate overloads call bind once the layout is inflated. bind stops with a
 * NullPointerException that names the missing id.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.discovery.R;

public final class ActivityCommunityPostPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout communityPickerFragmentContainer;

  private ActivityCommunityPostPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout communityPickerFragmentContainer) {
    this.rootView = rootView;
    this.communityPickerFragmentContainer = communityPickerFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunityPostPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityPostPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so inflate returns the layout's own
    // root and not the parent. That root is what bind expects.
    View root = inflater.inflate(R.layout.activity_community_post_picker, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite its annotation, or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityPostPickerBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to the same error path. id holds the
    // last id tried, so the message names the view that was missing.
    missingId: {
      id = R.id.community_picker_fragment_container;
      FrameLayout communityPickerFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (communityPickerFragmentContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root class throws
      // ClassCastException.
      return new ActivityCommunityPostPickerBinding((ConstraintLayout) rootView,
          communityPickerFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
