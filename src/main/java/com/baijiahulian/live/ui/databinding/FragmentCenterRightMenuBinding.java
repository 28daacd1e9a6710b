/*
 * Holds typed references to the two ImageViews of the fragment_center_right_menu layout, whose
 * root is a ConstraintLayout. Both inflate overloads inflate the layout and pass its root to bind.
 * bind checks each child before it calls the private constructor, so the fields are set once and
 * are never null. A missing child makes bind throw instead of returning a partial binding.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class FragmentCenterRightMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView centerRightMarkPointBt;

  @NonNull
  public final ImageView centerRightScreenshot;

  /**
   * Private, so bind is the only way to create an instance, and it passes only children it has
   * already checked for null.
   */
  private FragmentCenterRightMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView centerRightMarkPointBt, @NonNull ImageView centerRightScreenshot) {
    this.rootView = rootView;
    this.centerRightMarkPointBt = centerRightMarkPointBt;
    this.centerRightScreenshot = centerRightScreenshot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCenterRightMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCenterRightMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_center_right_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCenterRightMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.center_right_mark_point_bt;
      ImageView centerRightMarkPointBt = ViewBindings.findChildViewById(rootView, id);
      if (centerRightMarkPointBt == null) {
        break missingId;
      }

      id = R.id.center_right_screenshot;
      ImageView centerRightScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (centerRightScreenshot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, for example when
      // bind is given a view inflated from another layout.
      return new FragmentCenterRightMenuBinding((ConstraintLayout) rootView,
          centerRightMarkPointBt, centerRightScreenshot);
    }
    // Reached only through the break, so id still holds the constant set just before the failed
    // lookup. The message names that child in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
