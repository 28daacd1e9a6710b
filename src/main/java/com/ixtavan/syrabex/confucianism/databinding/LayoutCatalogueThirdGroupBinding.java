/*
 * Binds the third-level catalogue group layout, which holds a FrameLayout indicator container, a
 * MagicIndicator and a ViewPager2. inflate adds the layout's views into the caller's parent and
 * passes that parent to bind. bind resolves the three views in order and throws a
 * NullPointerException naming the first one not found, so a returned binding always has all three.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.widget.magicindicator.MagicIndicator;

public final class LayoutCatalogueThirdGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout indicatorContainer;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 viewpager;

  private LayoutCatalogueThirdGroupBinding(@NonNull View rootView,
      @NonNull FrameLayout indicatorContainer, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.indicatorContainer = indicatorContainer;
    this.magicIndicator = magicIndicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCatalogueThirdGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check gives a Java caller an immediate NullPointerException with message "parent"
    // rather than letting inflation proceed without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_catalogue_third_group, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCatalogueThirdGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the view being looked up. If the viewpager is missing after the first two
      // succeed, id is R.id.viewpager when the block is left, and that name appears in the
      // message.
      id = R.id.indicator_container;
      FrameLayout indicatorContainer = ViewBindings.findChildViewById(rootView, R.id.indicator_container);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, R.id.magic_indicator);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, R.id.viewpager);
      if (viewpager == null) {
        break missingId;
      }

      return new LayoutCatalogueThirdGroupBinding(rootView, indicatorContainer, magicIndicator,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
