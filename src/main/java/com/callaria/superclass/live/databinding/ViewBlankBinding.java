/*
 * Wraps the view_blank layout, whose binding exposes only its ConstraintLayout root. inflate
 * creates the layout, and bind casts the given view without looking up any child.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.live.R;

public final class ViewBlankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewBlankBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBlankBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check on the input. Casting null succeeds in Java,
    // so without this check a binding with a null root would be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewBlankBinding((ConstraintLayout) rootView);
  }
}
