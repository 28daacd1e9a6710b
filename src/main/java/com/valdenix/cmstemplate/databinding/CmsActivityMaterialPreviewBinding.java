/*
 * Wraps the cms_activity_material_preview layout so callers reach its six required views through
 * typed fields. inflate loads the layout, optionally adds it to a parent, and then defers to bind.
 * bind resolves and checks every id before the private constructor stores the results. The root
 * view is kept privately and returned by getRoot.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.filereader.FileBrowseView;
import com.callaria.superclass.ui.header.HeadBar;

public final class CmsActivityMaterialPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group cmsGroupDownload;

  /**
   * Bound as a plain View, so only View methods are reachable through this field without a cast.
   */
  @NonNull
  public final View cmsMaterialBgDownload;

  @NonNull
  public final HeadBar cmsMaterialHeadBar;

  @NonNull
  public final FileBrowseView cmsMaterialReaderView;

  @NonNull
  public final AppCompatTextView cmsTvMaterialDownload;

  @NonNull
  public final ContentLoadingProgressBar pbLoading;

  private CmsActivityMaterialPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group cmsGroupDownload, @NonNull View cmsMaterialBgDownload,
      @NonNull HeadBar cmsMaterialHeadBar, @NonNull FileBrowseView cmsMaterialReaderView,
      @NonNull AppCompatTextView cmsTvMaterialDownload,
      @NonNull ContentLoadingProgressBar pbLoading) {
    this.rootView = rootView;
    this.cmsGroupDownload = cmsGroupDownload;
    this.cmsMaterialBgDownload = cmsMaterialBgDownload;
    this.cmsMaterialHeadBar = cmsMaterialHeadBar;
    this.cmsMaterialReaderView = cmsMaterialReaderView;
    this.cmsTvMaterialDownload = cmsTvMaterialDownload;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment; the caller must add the returned root to a
   * hierarchy.
   */
  @NonNull
  public static CmsActivityMaterialPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsActivityMaterialPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Inflating with false and then calling
    // addView keeps the layout params derived from parent either way.
    View root = inflater.inflate(R.layout.cms_activity_material_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches only below rootView, never rootView itself. A null at any step jumps past
   * the return to the throw, and because id was set just before that lookup, the message names the
   * failing view. For example, with everything present except pb_loading, all five earlier checks
   * pass and the exception names pb_loading.
   */
  @NonNull
  public static CmsActivityMaterialPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cms_group_download;
      Group cmsGroupDownload = ViewBindings.findChildViewById(rootView, id);
      if (cmsGroupDownload == null) {
        break missingId;
      }

      id = R.id.cms_material_bg_download;
      View cmsMaterialBgDownload = ViewBindings.findChildViewById(rootView, id);
      if (cmsMaterialBgDownload == null) {
        break missingId;
      }

      id = R.id.cms_material_head_bar;
      HeadBar cmsMaterialHeadBar = ViewBindings.findChildViewById(rootView, id);
      if (cmsMaterialHeadBar == null) {
        break missingId;
      }

      id = R.id.cms_material_reader_view;
      FileBrowseView cmsMaterialReaderView = ViewBindings.findChildViewById(rootView, id);
      if (cmsMaterialReaderView == null) {
        break missingId;
      }

      id = R.id.cms_tv_material_download;
      AppCompatTextView cmsTvMaterialDownload = ViewBindings.findChildViewById(rootView, id);
      if (cmsTvMaterialDownload == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ContentLoadingProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast requires the root to be a
      // ConstraintLayout.
      return new CmsActivityMaterialPreviewBinding((ConstraintLayout) rootView, cmsGroupDownload,
          cmsMaterialBgDownload, cmsMaterialHeadBar, cmsMaterialReaderView, cmsTvMaterialDownload,
          pbLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
