/*
 * Wraps layout item_gesture_guide, whose root is a FrameLayout holding one AppCompatTextView found
 * by id. Unlike the comment bindings, inflate creates a detached root and attaches it to a parent
 * only when asked, and bind then casts that root to FrameLayout.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.shortvideo.R;

public final class ItemGestureGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvSpeedGuide;

  private ItemGestureGuideBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvSpeedGuide) {
    this.rootView = rootView;
    this.tvSpeedGuide = tvSpeedGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGestureGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a binding whose root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGestureGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached (attach false). When a parent is given, it is used only
    // for the inflated root's layout parameters.
    View root = inflater.inflate(R.layout.item_gesture_guide, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here. It needs a non-null parent whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGestureGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.tv_speed_guide;
      AppCompatTextView tvSpeedGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedGuide == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout. Any other view type throws
      // ClassCastException here, after the text view lookup has already succeeded.
      return new ItemGestureGuideBinding((FrameLayout) rootView, tvSpeedGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
