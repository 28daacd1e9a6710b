/*
 * Binds the homepage_card_king_kong_v2_pageitem layout, a FrameLayout root wrapping a single
 * GTUIGridView. inflate creates the tree and delegates to bind, which finds the grid by id and
 * throws if it is absent.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.grid.GTUIGridView;

/**
 * A view binding class for the layout <code>homepage_card_king_kong_v2_pageitem.xml</code>.
 */
public final class HomepageCardKingKongV2PageitemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GTUIGridView gtuiGridView;

  private HomepageCardKingKongV2PageitemBinding(@NonNull FrameLayout rootView,
      @NonNull GTUIGridView gtuiGridView) {
    this.rootView = rootView;
    this.gtuiGridView = gtuiGridView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageCardKingKongV2PageitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageCardKingKongV2PageitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_card_king_kong_v2_pageitem, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageCardKingKongV2PageitemBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the error path can only ever report gtui_grid_view.
    missingId: {
      id = R.id.gtui_grid_view;
      GTUIGridView gtuiGridView = ViewBindings.findChildViewById(rootView, id);
      if (gtuiGridView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a FrameLayout.
      return new HomepageCardKingKongV2PageitemBinding((FrameLayout) rootView, gtuiGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Resolves the id to its resource name so the exception says which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
