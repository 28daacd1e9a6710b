/*
 * Binds the tabs bar layout, whose ConstraintLayout root holds an icon, a background view and a
 * Material TabLayout. The inflate overloads build it from R.layout.gtui_tabs_layout and pass the
 * new root to bind. bind resolves the three children in order and builds the holder, or throws
 * NullPointerException with the resource name of the first missing id.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;
import com.google.android.material.tabs.TabLayout;

public final class GtuiTabsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final View navBg;

  @NonNull
  public final TabLayout tabLayout;

  private GtuiTabsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull View navBg, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.navBg = navBg;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GtuiTabsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtuiTabsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching separately after a detached inflate keeps root pointing at the layout's own
    // ConstraintLayout, which bind later casts.
    View root = inflater.inflate(R.layout.gtui_tabs_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtuiTabsLayoutBinding bind(@NonNull View rootView) {
    // Resolve each required child view; stop at the first one that is missing.
    int id;
    missingId: {
      // This id is also used by the tab item binding; each binding searches only below its own
      // root, so the shared name does not mix the two.
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.nav_bg;
      View navBg = ViewBindings.findChildViewById(rootView, id);
      if (navBg == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast with
      // ClassCastException.
      return new GtuiTabsLayoutBinding((ConstraintLayout) rootView, ivIcon, navBg, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
