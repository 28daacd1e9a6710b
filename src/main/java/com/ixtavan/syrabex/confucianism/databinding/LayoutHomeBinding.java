/*
 * Exposes the bottom navigation bar and the ViewPager2 of the home layout, inflated directly into
 * a caller-given parent that then serves as the binding root. inflate must receive a non-null
 * parent. It adds the layout's views to that parent and passes it to bind, which finds
 * bottom_navigation and then viewpager.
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

public final class LayoutHomeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A navigation widget from the common library. bind only checks that a view of this type exists
   * under R.id.bottom_navigation.
   */
  @NonNull
  public final MyBottomNavigationView bottomNavigation;

  @NonNull
  public final ViewPager2 viewpager;

  private LayoutHomeBinding(@NonNull View rootView,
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
  public static LayoutHomeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_home, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      MyBottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // Reached only when bottom_navigation was found, so if viewpager is missing, its id is the
      // one named in the exception.
      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new LayoutHomeBinding(rootView, bottomNavigation, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
