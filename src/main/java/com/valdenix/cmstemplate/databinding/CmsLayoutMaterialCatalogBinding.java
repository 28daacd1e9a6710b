/*
 * Holds typed references to the material catalog layout: a state view, a close icon, a
 * RecyclerView and a title text under a ConstraintLayout root. Callers get an instance through
 * either inflate overload, or by calling bind on a view that is already inflated. Every path runs
 * the same four id lookups, so a returned binding always has all four fields set. A layout lacking
 * one of them fails at once with an exception naming that id, rather than yielding a partial
 * binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.ui.view.UiStateView;

public final class CmsLayoutMaterialCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UiStateView cmsCatalogStateView;

  @NonNull
  public final AppCompatImageView cmsIvCatalogClose;

  @NonNull
  public final RecyclerView cmsRvMaterialCatalog;

  @NonNull
  public final AppCompatTextView cmsTvMaterialCatalog;

  /**
   * Stores the views as given; no lookups happen here.
   */
  private CmsLayoutMaterialCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull UiStateView cmsCatalogStateView, @NonNull AppCompatImageView cmsIvCatalogClose,
      @NonNull RecyclerView cmsRvMaterialCatalog,
      @NonNull AppCompatTextView cmsTvMaterialCatalog) {
    this.rootView = rootView;
    this.cmsCatalogStateView = cmsCatalogStateView;
    this.cmsIvCatalogClose = cmsIvCatalogClose;
    this.cmsRvMaterialCatalog = cmsRvMaterialCatalog;
    this.cmsTvMaterialCatalog = cmsTvMaterialCatalog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutMaterialCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is left detached and must be added to
    // a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLayoutMaterialCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind receives the inflated root, not parent, and attaching separately keeps it that way.
    // This requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cms_layout_material_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLayoutMaterialCatalogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, which skips the return and reaches the
    // exception with id still set to the view that was not found.
    missingId: {
      id = R.id.cms_catalog_state_view;
      UiStateView cmsCatalogStateView = ViewBindings.findChildViewById(rootView, id);
      if (cmsCatalogStateView == null) {
        break missingId;
      }

      id = R.id.cms_iv_catalog_close;
      AppCompatImageView cmsIvCatalogClose = ViewBindings.findChildViewById(rootView, id);
      if (cmsIvCatalogClose == null) {
        break missingId;
      }

      id = R.id.cms_rv_material_catalog;
      RecyclerView cmsRvMaterialCatalog = ViewBindings.findChildViewById(rootView, id);
      if (cmsRvMaterialCatalog == null) {
        break missingId;
      }

      id = R.id.cms_tv_material_catalog;
      AppCompatTextView cmsTvMaterialCatalog = ViewBindings.findChildViewById(rootView, id);
      if (cmsTvMaterialCatalog == null) {
        break missingId;
      }

      return new CmsLayoutMaterialCatalogBinding((ConstraintLayout) rootView, cmsCatalogStateView,
          cmsIvCatalogClose, cmsRvMaterialCatalog, cmsTvMaterialCatalog);
    }
    // getResourceName turns the int id into a readable name, such as
    // package:id/cms_rv_material_catalog when that view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
