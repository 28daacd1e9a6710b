/*
 * Holds the root FrameLayout of one inflated layout and the DefaultErrorView inside it. inflate
 * builds the tree and passes its root to bind, the only caller of the private constructor; bind
 * throws a NullPointerException naming discovery_error_view when that child is absent.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.discovery.R;
import com.callaria.superclass.ui.view.DefaultErrorView;

public final class FragmentDiscoveryLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DefaultErrorView discoveryErrorView;

  /**
   * The same object as rootView: bind fills it from the root itself, not from a child lookup.
   */
  @NonNull
  public final FrameLayout discoveryRoot;

  private FragmentDiscoveryLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull DefaultErrorView discoveryErrorView, @NonNull FrameLayout discoveryRoot) {
    this.rootView = rootView;
    this.discoveryErrorView = discoveryErrorView;
    this.discoveryRoot = discoveryRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_discovery_layout, parent, false);
    // attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      DefaultErrorView discoveryErrorView = ViewBindings.findChildViewById(rootView, id = R.id.discovery_error_view);
      if (discoveryErrorView == null) {
        break missingId;
      }

      // No null check is needed, since a null rootView would already have failed the lookup and
      // thrown below; the cast throws ClassCastException if the layout root is not a FrameLayout.
      FrameLayout discoveryRoot = (FrameLayout) rootView;

      return new FragmentDiscoveryLayoutBinding((FrameLayout) rootView, discoveryErrorView,
          discoveryRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
