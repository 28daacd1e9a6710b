/*
 * Binds the picture book download resource layout: a success image, two plain views for the
 * progress and its background, and a text for the name. inflate attaches the layout to the
 * caller's parent and binds that parent as root. bind checks download_success, process,
 * process_background and process_name in that order and stops at the first one that is absent.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class LayoutCardPictureBookDownloadResourceViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView downloadSuccess;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup; only its absence
   * makes bind fail.
   */
  @NonNull
  public final View process;

  @NonNull
  public final View processBackground;

  @NonNull
  public final AppCompatTextView processName;

  private LayoutCardPictureBookDownloadResourceViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView downloadSuccess, @NonNull View process,
      @NonNull View processBackground, @NonNull AppCompatTextView processName) {
    this.rootView = rootView;
    this.downloadSuccess = downloadSuccess;
    this.process = process;
    this.processBackground = processBackground;
    this.processName = processName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardPictureBookDownloadResourceViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation, as the annotation is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_card_picture_book_download_resource_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardPictureBookDownloadResourceViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup. When process is missing, the break leaves id at
    // R.id.process and the error names it, not a later view.
    missingId: {
      id = R.id.download_success;
      AppCompatImageView downloadSuccess = ViewBindings.findChildViewById(rootView, id);
      if (downloadSuccess == null) {
        break missingId;
      }

      id = R.id.process;
      View process = ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }

      id = R.id.process_background;
      View processBackground = ViewBindings.findChildViewById(rootView, id);
      if (processBackground == null) {
        break missingId;
      }

      id = R.id.process_name;
      AppCompatTextView processName = ViewBindings.findChildViewById(rootView, id);
      if (processName == null) {
        break missingId;
      }

      // Constructed only after all four lookups return a view, so no field is ever null.
      return new LayoutCardPictureBookDownloadResourceViewBinding(rootView, downloadSuccess,
          process, processBackground, processName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
