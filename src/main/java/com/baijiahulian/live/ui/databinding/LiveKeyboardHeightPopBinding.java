/*
 * Wraps the keyboard height pop layout, whose binding exposes only its LinearLayout root and no
 * child views. bind checks for null and casts, and it has no ids to look up.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiahulian.live.ui.R;

public final class LiveKeyboardHeightPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LiveKeyboardHeightPopBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveKeyboardHeightPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveKeyboardHeightPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_keyboard_height_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveKeyboardHeightPopBinding bind(@NonNull View rootView) {
    // With no children to resolve, a null root is the only failure bind reports by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the one type check here; a root that is not a LinearLayout throws
    // ClassCastException.
    return new LiveKeyboardHeightPopBinding((LinearLayout) rootView);
  }
}
