/*
 * Binds the file_reader_layout_container layout, which holds a browse frame, a download area with
 * a progress bar and progress text, and a UI state view. Unlike the other bindings, inflate puts
 * the layout straight into a required parent and binds that parent, so the parent becomes the
 * binding root and each of the five views is searched below it. bind checks them in a fixed order
 * and throws on the first one missing.
 */
package com.valdenix.filereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.filereader.R;
import com.valdenix.ui.view.UiStateView;

public final class FileReaderLayoutContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flBrowse;

  @NonNull
  public final LinearLayout frDownloadContainer;

  @NonNull
  public final ContentLoadingProgressBar frProgressBar;

  @NonNull
  public final AppCompatTextView frTvDownloadProgress;

  @NonNull
  public final UiStateView frUiStateView;

  private FileReaderLayoutContainerBinding(@NonNull View rootView, @NonNull FrameLayout flBrowse,
      @NonNull LinearLayout frDownloadContainer,
      @NonNull ContentLoadingProgressBar frProgressBar,
      @NonNull AppCompatTextView frTvDownloadProgress, @NonNull UiStateView frUiStateView) {
    this.rootView = rootView;
    this.flBrowse = flBrowse;
    this.frDownloadContainer = frDownloadContainer;
    this.frProgressBar = frProgressBar;
    this.frTvDownloadProgress = frTvDownloadProgress;
    this.frUiStateView = frUiStateView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FileReaderLayoutContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory here because it is both where the layout is attached and the root
    // handed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the inflated views to parent, so no separate addView is
    // needed and the returned view is ignored.
    inflater.inflate(R.layout.file_reader_layout_container, parent);
    return bind(parent);
  }

  @NonNull
  public static FileReaderLayoutContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_browse;
      FrameLayout flBrowse = ViewBindings.findChildViewById(rootView, id);
      if (flBrowse == null) {
        break missingId;
      }

      id = R.id.fr_download_container;
      LinearLayout frDownloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (frDownloadContainer == null) {
        break missingId;
      }

      id = R.id.fr_progress_bar;
      ContentLoadingProgressBar frProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (frProgressBar == null) {
        break missingId;
      }

      id = R.id.fr_tv_download_progress;
      AppCompatTextView frTvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (frTvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.fr_ui_state_view;
      UiStateView frUiStateView = ViewBindings.findChildViewById(rootView, id);
      if (frUiStateView == null) {
        break missingId;
      }

      return new FileReaderLayoutContainerBinding(rootView, flBrowse, frDownloadContainer,
          frProgressBar, frTvDownloadProgress, frUiStateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
