/*
 * inflate builds the layout and hands its root to bind, which looks up each required id in turn
 * and then builds the binding. The root view also serves as contentRoot. The first absent view
 * stops the lookup and throws, naming that view's id.
 */
package com.callaria.superclass.applaunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.callaria.superclass.applaunch.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of layout activity_main4_base.xml: its views with ids, found by id.
 */
public final class ActivityMain4BaseBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as contentRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final ViewPager2 homeContent;

  @NonNull
  public final TabLayout homeTabbar;

  @NonNull
  public final ConstraintLayout homeTabbarBadgeView;

  private ActivityMain4BaseBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentRoot, @NonNull ViewPager2 homeContent, @NonNull TabLayout homeTabbar, @NonNull ConstraintLayout homeTabbarBadgeView) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.homeContent = homeContent;
    this.homeTabbar = homeTabbar;
    this.homeTabbarBadgeView = homeTabbarBadgeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain4BaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain4BaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, then added by hand when asked; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_main4_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain4BaseBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each break skips the return and reaches the throw, with id holding the id
    // that was not found.
    missingId: {
      // The root must itself be a ConstraintLayout, or this cast fails.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.home_content;
      // findChildViewById searches the views below the root, not the root itself.
      ViewPager2 homeContent = ViewBindings.findChildViewById(rootView, id);
      if (homeContent == null) {
        break missingId;
      }

      id = R.id.home_tabbar;
      TabLayout homeTabbar = ViewBindings.findChildViewById(rootView, id);
      if (homeTabbar == null) {
        break missingId;
      }

      id = R.id.home_tabbar_badge_view;
      ConstraintLayout homeTabbarBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (homeTabbarBadgeView == null) {
        break missingId;
      }

      return new ActivityMain4BaseBinding((ConstraintLayout) rootView, contentRoot, homeContent, homeTabbar, homeTabbarBadgeView);
    }
    // Resolves the id to its full resource name for the message, e.g. of the form
    // package:id/home_tabbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
