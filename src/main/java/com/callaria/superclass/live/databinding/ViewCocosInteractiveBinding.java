/*
 * Binds the view_cocos_interactive layout, rooted in a RelativeLayout, to four required children:
 * a LinearLayout, two ImageViews and a FrameLayout. Callers either inflate the layout or pass an
 * existing root to bind. bind finds each child by id, stops at the first one missing and throws a
 * NullPointerException carrying its resource name. Only when all four are present does the private
 * constructor store them, so every public field is non-null for the life of the binding.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class ViewCocosInteractiveBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same view that was passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout viewCocosInteractiveControl;

  @NonNull
  public final ImageView viewCocosInteractiveControlIvClose;

  @NonNull
  public final ImageView viewCocosInteractiveControlIvReset;

  @NonNull
  public final FrameLayout viewCocosInteractiveFlContainer;

  private ViewCocosInteractiveBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout viewCocosInteractiveControl,
      @NonNull ImageView viewCocosInteractiveControlIvClose,
      @NonNull ImageView viewCocosInteractiveControlIvReset,
      @NonNull FrameLayout viewCocosInteractiveFlContainer) {
    this.rootView = rootView;
    this.viewCocosInteractiveControl = viewCocosInteractiveControl;
    this.viewCocosInteractiveControlIvClose = viewCocosInteractiveControlIvClose;
    this.viewCocosInteractiveControlIvReset = viewCocosInteractiveControlIvReset;
    this.viewCocosInteractiveFlContainer = viewCocosInteractiveFlContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCocosInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCocosInteractiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from the
    // parent. Attaching separately keeps the inflated root, not the parent, as the view passed to
    // bind.
    View root = inflater.inflate(R.layout.view_cocos_interactive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCocosInteractiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ids are checked in declaration order. If both the close and reset views are absent, id
    // still holds the close id when the block exits, so only that one is reported.
    missingId: {
      id = R.id.view_cocos_interactive_control;
      LinearLayout viewCocosInteractiveControl = ViewBindings.findChildViewById(rootView, id);
      if (viewCocosInteractiveControl == null) {
        break missingId;
      }

      id = R.id.view_cocos_interactive_control_iv_close;
      ImageView viewCocosInteractiveControlIvClose = ViewBindings.findChildViewById(rootView, id);
      if (viewCocosInteractiveControlIvClose == null) {
        break missingId;
      }

      id = R.id.view_cocos_interactive_control_iv_reset;
      ImageView viewCocosInteractiveControlIvReset = ViewBindings.findChildViewById(rootView, id);
      if (viewCocosInteractiveControlIvReset == null) {
        break missingId;
      }

      id = R.id.view_cocos_interactive_fl_container;
      FrameLayout viewCocosInteractiveFlContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewCocosInteractiveFlContainer == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with a ClassCastException when the root is of any other
      // type.
      return new ViewCocosInteractiveBinding((RelativeLayout) rootView,
          viewCocosInteractiveControl, viewCocosInteractiveControlIvClose,
          viewCocosInteractiveControlIvReset, viewCocosInteractiveFlContainer);
    }
    // Only reached after a break, at which point id is the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
