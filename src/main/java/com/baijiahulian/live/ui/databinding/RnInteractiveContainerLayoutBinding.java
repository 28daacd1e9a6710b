/*
 * Binds the rn_interactive_container_layout layout, a FrameLayout root with one FrameLayout child.
 * Both inflate overloads inflate the layout unattached and route through bind. bind finds the
 * child by id and casts the root before it builds the holder.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class RnInteractiveContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested FrameLayout found by id under the root, so it is a separate view from getRoot(). bind
   * fails with the missing-view exception if the layout lacks rl_container.
   */
  @NonNull
  public final FrameLayout rlContainer;

  private RnInteractiveContainerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rlContainer) {
    this.rootView = rootView;
    this.rlContainer = rlContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RnInteractiveContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RnInteractiveContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root. Attaching, when requested, happens through
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.rn_interactive_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RnInteractiveContainerLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.rl_container;
      FrameLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      return new RnInteractiveContainerLayoutBinding((FrameLayout) rootView, rlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
