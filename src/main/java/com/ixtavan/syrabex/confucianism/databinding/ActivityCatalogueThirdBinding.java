/*
 * Gives typed access to the CatalogueThirdGroupLayout inside the activity_catalogue_third layout,
 * so callers reach that custom view as its own class rather than as a plain View. inflate builds
 * the layout and hands the root to bind, which looks up group_layout, requires the root to be a
 * ConstraintLayout, and throws NullPointerException with the resource name when the view is
 * missing.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.catalogue.third.CatalogueThirdGroupLayout;

public final class ActivityCatalogueThirdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CatalogueThirdGroupLayout groupLayout;

  private ActivityCatalogueThirdBinding(@NonNull ConstraintLayout rootView,
      @NonNull CatalogueThirdGroupLayout groupLayout) {
    this.rootView = rootView;
    this.groupLayout = groupLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCatalogueThirdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, leaving the caller to place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCatalogueThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_catalogue_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCatalogueThirdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_layout;
      // The generic result is cast on assignment, so a view under group_layout that is not a
      // CatalogueThirdGroupLayout throws ClassCastException instead of being reported as missing.
      CatalogueThirdGroupLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      return new ActivityCatalogueThirdBinding((ConstraintLayout) rootView, groupLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
