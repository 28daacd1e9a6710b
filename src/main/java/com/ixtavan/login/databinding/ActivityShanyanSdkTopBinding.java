/*
 * Gives typed access to the root of the activity_shanyan_sdk_top layout and to its two child
 * views. The inflate overloads read that layout and pass its root to bind, which finds the icon
 * and the title by id and throws, naming the first one absent.
 */
package com.ixtavan.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.login.R;

public final class ActivityShanyanSdkTopBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView phoneIconImageView;

  @NonNull public final FontTextView phoneTitleTv;

  /**
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot refer to the
   * same object.
   */
  @NonNull public final ConstraintLayout topConstraintLayout;

  private ActivityShanyanSdkTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView phoneIconImageView, @NonNull FontTextView phoneTitleTv,
      @NonNull ConstraintLayout topConstraintLayout) {
    this.rootView = rootView;
    this.phoneIconImageView = phoneIconImageView;
    this.phoneTitleTv = phoneTitleTv;
    this.topConstraintLayout = topConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShanyanSdkTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShanyanSdkTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; when attaching is requested, the
    // root is added to parent afterwards.
    View root = inflater.inflate(R.layout.activity_shanyan_sdk_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShanyanSdkTopBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    // If phoneIconImageView is found but phoneTitleTv is not, id is left at R.id.phoneTitleTv and
    // the message names that view.
    missingId: {
      id = R.id.phoneIconImageView;
      ImageView phoneIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (phoneIconImageView == null) {
        break missingId;
      }

      id = R.id.phoneTitleTv;
      FontTextView phoneTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitleTv == null) {
        break missingId;
      }

      // Cast to ConstraintLayout, so the layout root must be one; any other root type fails here
      // with ClassCastException.
      ConstraintLayout topConstraintLayout = (ConstraintLayout) rootView;

      return new ActivityShanyanSdkTopBinding((ConstraintLayout) rootView, phoneIconImageView,
          phoneTitleTv, topConstraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
