/*
 * Gives typed access to the four required children of the activity_inspector_again layout: a
 * background image, a GTUINavView header, a cover view and a ViewPager2, under a ConstraintLayout
 * root. inflate builds the tree and delegates to bind, which checks each ID in order and builds
 * the binding only when all four are found.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.nav.GTUINavView;

public final class ActivityInspectorAgainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final GTUINavView headerNav;

  @NonNull
  public final View topCover;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityInspectorAgainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgIv, @NonNull GTUINavView headerNav, @NonNull View topCover,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.headerNav = headerNav;
    this.topCover = topCover;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInspectorAgainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInspectorAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the result the layout root, which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_inspector_again, parent, false);
    // Attaching is done by hand, so a non-null parent is required when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInspectorAgainBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the error path can name the view that was missing.
    int id;
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.header_nav;
      GTUINavView headerNav = ViewBindings.findChildViewById(rootView, id);
      if (headerNav == null) {
        break missingId;
      }

      id = R.id.top_cover;
      View topCover = ViewBindings.findChildViewById(rootView, id);
      if (topCover == null) {
        break missingId;
      }

      // This ID is spelled viewPager in camel case, unlike the others, and must match the layout
      // exactly.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityInspectorAgainBinding((ConstraintLayout) rootView, bgIv, headerNav,
          topCover, viewPager);
    }
    // Example: if top_cover is absent, id is R.id.top_cover when the block is left, and only that
    // name is reported even if viewPager is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
