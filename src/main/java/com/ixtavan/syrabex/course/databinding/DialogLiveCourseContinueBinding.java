/*
 * Gives typed access to the four text views of the dialog_live_course_continue layout. Either
 * inflate overload ends in bind, which can also take a root the caller inflated elsewhere. bind
 * looks up each child by id in a fixed order and builds the instance only once all four are found.
 * Otherwise it throws with the resource name of the first missing id. The instance just holds the
 * references.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;

public final class DialogLiveCourseContinueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView continueStudy;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView notice;

  @NonNull
  public final TextView restart;

  private DialogLiveCourseContinueBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView continueStudy, @NonNull TextView message, @NonNull TextView notice,
      @NonNull TextView restart) {
    this.rootView = rootView;
    this.continueStudy = continueStudy;
    this.message = message;
    this.notice = notice;
    this.restart = restart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveCourseContinueBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one and stays detached, so the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveCourseContinueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout root rather
    // than parent. Here parent only supplies layout params, and the manual addView below attaches
    // the root.
    View root = inflater.inflate(R.layout.dialog_live_course_continue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveCourseContinueBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.continue_study;
      TextView continueStudy = ViewBindings.findChildViewById(rootView, id);
      if (continueStudy == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.restart;
      TextView restart = ViewBindings.findChildViewById(rootView, id);
      if (restart == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all four lookups passed.
      return new DialogLiveCourseContinueBinding((ConstraintLayout) rootView, continueStudy,
          message, notice, restart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
