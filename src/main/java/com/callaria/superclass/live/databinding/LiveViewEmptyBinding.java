/*
 * Wraps the root of R.layout.live_view_empty as a plain View and looks up no child views. Both
 * inflate overloads and bind therefore produce a binding that only holds the root.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.live.R;

public final class LiveViewEmptyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LiveViewEmptyBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root itself is returned; a parent must be supplied
    // whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.live_view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveViewEmptyBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation, and it names the
    // parameter in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LiveViewEmptyBinding(rootView);
  }
}
