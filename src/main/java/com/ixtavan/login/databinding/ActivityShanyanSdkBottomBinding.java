/*
 * Wraps a small layout whose root ConstraintLayout is exposed both through getRoot and as
 * bottomConstraintLayout, together with one looked-up text view. inflate creates the layout and
 * forwards to bind. bind returns the binding, or throws NullPointerException naming the id when
 * otherBindTextView is absent.
 */
package com.ixtavan.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.login.R;

public final class ActivityShanyanSdkBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomConstraintLayout;

  @NonNull
  public final FontTextView otherBindTextView;

  private ActivityShanyanSdkBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomConstraintLayout, @NonNull FontTextView otherBindTextView) {
    this.rootView = rootView;
    this.bottomConstraintLayout = bottomConstraintLayout;
    this.otherBindTextView = otherBindTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShanyanSdkBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShanyanSdkBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shanyan_sdk_bottom, parent, false);
    // parent must be non-null when attachToParent is true; the root is added after inflation so
    // that bind receives the layout rather than parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShanyanSdkBottomBinding bind(@NonNull View rootView) {
    // No lookup happens for this field: it is the root itself, so bottomConstraintLayout and
    // rootView hold the same object. The cast throws ClassCastException if the root is any other
    // view type.
    ConstraintLayout bottomConstraintLayout = (ConstraintLayout) rootView;

    int id;
    // otherBindTextView is the only child searched for, so it is the only id this method can
    // report as missing.
    missingId: {
      id = R.id.otherBindTextView;
      FontTextView otherBindTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherBindTextView == null) {
        break missingId;
      }

      return new ActivityShanyanSdkBottomBinding((ConstraintLayout) rootView,
          bottomConstraintLayout, otherBindTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
