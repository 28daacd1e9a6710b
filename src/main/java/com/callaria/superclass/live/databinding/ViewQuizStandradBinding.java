/*
 * Binds the view_quiz_standrad layout, whose root is itself a SuperTextView, so no child lookup
 * takes place and bind cannot fail because an id is not found. Both inflate overloads end in bind,
 * which only checks the root for null and casts it.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.view.SuperTextView;

public final class ViewQuizStandradBinding implements ViewBinding {
  @NonNull
  private final SuperTextView rootView;

  /**
   * Refers to the same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final SuperTextView standardTitleContent;

  private ViewQuizStandradBinding(@NonNull SuperTextView rootView,
      @NonNull SuperTextView standardTitleContent) {
    this.rootView = rootView;
    this.standardTitleContent = standardTitleContent;
  }

  @Override
  @NonNull
  public SuperTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuizStandradBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuizStandradBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_quiz_standrad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuizStandradBinding bind(@NonNull View rootView) {
    // Explicit null check. With no child lookups, nothing else dereferences rootView before the
    // cast, and casting null would succeed silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a SuperTextView.
    SuperTextView standardTitleContent = (SuperTextView) rootView;

    return new ViewQuizStandradBinding((SuperTextView) rootView, standardTitleContent);
  }
}
