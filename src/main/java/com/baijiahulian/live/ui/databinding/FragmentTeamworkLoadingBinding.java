/*
 * Wraps the fragment_teamwork_loading layout, whose root RelativeLayout is the only view it
 * exposes, as both getRoot and fragmentLoadingContainer. inflate creates the tree and passes it to
 * bind, which does no child lookups and so cannot fail on a missing view.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiahulian.live.ui.R;

public final class FragmentTeamworkLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root; no child view is looked up for it.
   */
  @NonNull
  public final RelativeLayout fragmentLoadingContainer;

  private FragmentTeamworkLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentLoadingContainer) {
    this.rootView = rootView;
    this.fragmentLoadingContainer = fragmentLoadingContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamworkLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamworkLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_teamwork_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamworkLoadingBinding bind(@NonNull View rootView) {
    // Explicit check, because a cast of null succeeds and with no child lookups nothing else would
    // reject a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout fragmentLoadingContainer = (RelativeLayout) rootView;

    return new FragmentTeamworkLoadingBinding((RelativeLayout) rootView,
        fragmentLoadingContainer);
  }
}
