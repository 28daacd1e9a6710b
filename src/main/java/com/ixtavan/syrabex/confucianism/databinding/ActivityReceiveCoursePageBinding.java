/*
 * Binds the activity_receive_course_page layout, rooted in a FrameLayout, to an inner FrameLayout
 * and a BigCommonBtn. The inflate overloads create the tree and pass its root to bind, which finds
 * both children by ID and builds the binding only if both exist.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.commonview.common.BigCommonBtn;
import com.ixtavan.syrabex.confucianism.R;

public final class ActivityReceiveCoursePageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout imgFrame;

  @NonNull
  public final BigCommonBtn receiveCourseNextBtn;

  private ActivityReceiveCoursePageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout imgFrame, @NonNull BigCommonBtn receiveCourseNextBtn) {
    this.rootView = rootView;
    this.imgFrame = imgFrame;
    this.receiveCourseNextBtn = receiveCourseNextBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiveCoursePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiveCoursePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the layout root, not parent, comes back and reaches bind; a non-null
    // parent still sets the root's layout params.
    View root = inflater.inflate(R.layout.activity_receive_course_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiveCoursePageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // img_frame is tried first, then receive_course_next_btn; if both are absent, the error names
    // only img_frame, because the block exits at the first null.
    missingId: {
      id = R.id.img_frame;
      FrameLayout imgFrame = ViewBindings.findChildViewById(rootView, id);
      if (imgFrame == null) {
        break missingId;
      }

      id = R.id.receive_course_next_btn;
      BigCommonBtn receiveCourseNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (receiveCourseNextBtn == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException when the root passed to bind is of another
      // type.
      return new ActivityReceiveCoursePageBinding((FrameLayout) rootView, imgFrame,
          receiveCourseNextBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
