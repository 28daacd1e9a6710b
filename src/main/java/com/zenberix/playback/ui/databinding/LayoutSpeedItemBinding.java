/*
 * Binds a layout whose root is a single TextView, used as one speed item; the root and the only
 * field are the same view, and no child lookups take place.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenberix.playback.ui.R;

public final class LayoutSpeedItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, exposed under the layout's id-style name.
   */
  @NonNull
  public final TextView flowPlaySpeedItem;

  private LayoutSpeedItemBinding(@NonNull TextView rootView,
      @NonNull TextView flowPlaySpeedItem) {
    this.rootView = rootView;
    this.flowPlaySpeedItem = flowPlaySpeedItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout params; passing true for
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_speed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpeedItemBinding bind(@NonNull View rootView) {
    // Explicit because there are no child lookups to fail first; a root that is not a TextView
    // throws ClassCastException on the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView flowPlaySpeedItem = (TextView) rootView;

    // Passed twice because the root itself is the speed item view.
    return new LayoutSpeedItemBinding(flowPlaySpeedItem, flowPlaySpeedItem);
  }
}
