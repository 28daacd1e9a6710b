/*
 * Binds the same two views as the home binding, a bottom navigation bar and a ViewPager2, but
 * inflates the layout_home_pad resource instead. Both views must exist under the shared ids
 * bottom_navigation and viewpager for bind to succeed. inflate fills the given parent, which then
 * becomes the root that bind searches and getRoot returns.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtavan.common_library.widget.navigation.MyBottomNavigationView;
import com.ixtavan.syrabex.confucianism.R;

public final class LayoutHomePadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MyBottomNavigationView bottomNavigation;

  @NonNull
  public final ViewPager2 viewpager;

  private LayoutHomePadBinding(@NonNull View rootView,
      @NonNull MyBottomNavigationView bottomNavigation, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomePadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent. The inflater's return value is not kept because bind
    // searches parent directly.
    inflater.inflate(R.layout.layout_home_pad, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutHomePadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      MyBottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new LayoutHomePadBinding(rootView, bottomNavigation, viewpager);
    }
    // Converts the failing id to its resource name, for example package:id/viewpager when only the
    // pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
