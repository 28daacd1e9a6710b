/*
 * Wraps the sv_component_gesture layout, whose root is a LinearLayout and which exposes no child
 * views, so the binding carries only that root. inflate creates the root, optionally adds it to a
 * parent, and passes it to bind.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.shortvideo.R;

public final class SvComponentGestureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SvComponentGestureBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvComponentGestureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvComponentGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sv_component_gesture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvComponentGestureBinding bind(@NonNull View rootView) {
    // With no child lookups there is nothing else to reject a null view, so this check alone
    // supplies the null failure.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout fails this cast.
    return new SvComponentGestureBinding((LinearLayout) rootView);
  }
}
