/*
 * View binding for activity_react_native. Both inflate overloads inflate the layout unattached,
 * add it to the parent only when asked, and pass the root to bind. bind finds the container by id
 * and builds the binding, and it can also wrap a root inflated elsewhere. The binding holds only
 * the two view references.
 */
package com.superclass.rn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.superclass.rn.R;

/**
 * View binding of activity_react_native: a FrameLayout root holding the reactNativeFragment
 * container that the React Native fragment is added to.
 */
public final class ActivityReactNativeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout reactNativeFragment;

  private ActivityReactNativeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout reactNativeFragment) {
    this.rootView = rootView;
    this.reactNativeFragment = reactNativeFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReactNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReactNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // so bind always gets that root. Adding it afterwards gives the same attached result.
    View root = inflater.inflate(R.layout.activity_react_native, parent, false);
    // If attachToParent is true and parent is null, this throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReactNativeBinding bind(@NonNull View rootView) {
    FrameLayout reactNativeFragment = rootView.findViewById(R.id.reactNativeFragment);
    // The exception names the missing container by its full resource name.
    if (reactNativeFragment == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.reactNativeFragment)));
    }
    // The cast assumes the root is a FrameLayout; a root of another class throws
    // ClassCastException.
    return new ActivityReactNativeBinding((FrameLayout) rootView, reactNativeFragment);
  }
}
