/*
 * Wraps the material catalog item layout, one image and two text views under a ConstraintLayout
 * root, exposed as final fields. Inflation delegates to bind, which checks the three ids in a
 * fixed order and throws on the first one it cannot find. As a result, the public fields are never
 * null once a binding exists.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;

public final class CmsLayoutItemMaterialCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cmsIvCatalogType;

  @NonNull
  public final AppCompatTextView cmsTvCatalogTitle;

  @NonNull
  public final AppCompatTextView cmsTvMaterialSize;

  /**
   * Reached only from bind, after all three lookups have succeeded.
   */
  private CmsLayoutItemMaterialCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cmsIvCatalogType, @NonNull AppCompatTextView cmsTvCatalogTitle,
      @NonNull AppCompatTextView cmsTvMaterialSize) {
    this.rootView = rootView;
    this.cmsIvCatalogType = cmsIvCatalogType;
    this.cmsTvCatalogTitle = cmsTvCatalogTitle;
    this.cmsTvMaterialSize = cmsTvMaterialSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutItemMaterialCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLayoutItemMaterialCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards means the returned root is the inflated
    // item, never the parent. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.cms_layout_item_material_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLayoutItemMaterialCatalogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported when several are absent: cms_iv_catalog_type is
    // checked first, so if both it and cms_tv_material_size are absent only the former is named.
    missingId: {
      id = R.id.cms_iv_catalog_type;
      AppCompatImageView cmsIvCatalogType = ViewBindings.findChildViewById(rootView, id);
      if (cmsIvCatalogType == null) {
        break missingId;
      }

      id = R.id.cms_tv_catalog_title;
      AppCompatTextView cmsTvCatalogTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmsTvCatalogTitle == null) {
        break missingId;
      }

      id = R.id.cms_tv_material_size;
      AppCompatTextView cmsTvMaterialSize = ViewBindings.findChildViewById(rootView, id);
      if (cmsTvMaterialSize == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException instead
      // of the NullPointerException below.
      return new CmsLayoutItemMaterialCatalogBinding((ConstraintLayout) rootView, cmsIvCatalogType,
          cmsTvCatalogTitle, cmsTvMaterialSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
