/*
 * Wraps the inflated video_component_gesture layout, whose root is a LinearLayout, and holds typed
 * references to its two child views, clickLeft and clickRight. Both inflate overloads end in bind,
 * which resolves each child by id once, so callers read the fields instead of calling findViewById
 * again. getRoot hands back the root so it can be attached or set as content.
 */
package com.callaria.superclass.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.videoplayer.R;

/**
 * 说明: {@link R.layout#video_component_gesture}布局的绑定类，用于连接{@link R.layout#video_component_gesture}布局与逻辑
 *
 */
public final class VideoComponentGestureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View clickLeft;

  @NonNull
  public final View clickRight;

  private VideoComponentGestureBinding(@NonNull LinearLayout rootView,
      @NonNull View clickLeft, @NonNull View clickRight) {
    this.rootView = rootView;
    this.clickLeft = clickLeft;
    this.clickRight = clickRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoComponentGestureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoComponentGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this call returns the layout's own root rather than parent, which
    // is what bind expects. parent still supplies the layout params, and when attachToParent is
    // true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.video_component_gesture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoComponentGestureBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing id is reported in the exception.
    int id;
    missingId: {
      id = R.id.click_left;
      View clickLeft = ViewBindings.findChildViewById(rootView, id);
      if (clickLeft == null) {
        break missingId;
      }

      id = R.id.click_right;
      View clickRight = ViewBindings.findChildViewById(rootView, id);
      if (clickRight == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException even though
      // both children were found.
      return new VideoComponentGestureBinding((LinearLayout) rootView, clickLeft, clickRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
