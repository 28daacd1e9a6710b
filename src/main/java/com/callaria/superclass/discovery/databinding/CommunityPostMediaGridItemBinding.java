/*
 * Wraps the community_post_media_grid_item layout, whose root is itself a CommunityPostMediaGrid
 * with no children bound by id. bind does no lookups. It only null-checks and casts the view it is
 * given. The inflate overloads supply that view after inflating the layout detached.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.discovery.R;
import com.callaria.superclass.discovery.ui.postpicker.CommunityPostMediaGrid;

public final class CommunityPostMediaGridItemBinding implements ViewBinding {
  @NonNull
  private final CommunityPostMediaGrid rootView;

  private CommunityPostMediaGridItemBinding(@NonNull CommunityPostMediaGrid rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CommunityPostMediaGrid getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityPostMediaGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityPostMediaGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_post_media_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityPostMediaGridItemBinding bind(@NonNull View rootView) {
    // With no children to search, this check is the only guard against a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Passing a view of any class other than CommunityPostMediaGrid throws ClassCastException
    // here.
    return new CommunityPostMediaGridItemBinding((CommunityPostMediaGrid) rootView);
  }
}
