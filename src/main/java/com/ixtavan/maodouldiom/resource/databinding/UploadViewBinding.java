/*
 * Binds a layout whose ConstraintLayout root holds a ProgressBar and a TextView, keeping typed
 * references to all three. The inflate overloads inflate the layout, attach it to a parent only
 * when asked, and then call bind. bind checks each child in a fixed order and throws a
 * NullPointerException that names the first id it cannot find. The root serves as both rootView
 * and downloadProgressLayout.
 */
package com.ixtavan.maodouldiom.resource.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.maodouldiom.resource.R;

public final class UploadViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar downloadProgressBar;

  /**
   * Refers to the same object as rootView, because bind fills both from one cast.
   */
  @NonNull
  public final ConstraintLayout downloadProgressLayout;

  @NonNull
  public final TextView downloadProgressTv;

  private UploadViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar downloadProgressBar,
      @NonNull ConstraintLayout downloadProgressLayout, @NonNull TextView downloadProgressTv) {
    this.rootView = rootView;
    this.downloadProgressBar = downloadProgressBar;
    this.downloadProgressLayout = downloadProgressLayout;
    this.downloadProgressTv = downloadProgressTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means default layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so a true attachToParent is handled by the explicit addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.upload_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    missingId: {
      // The progress bar is checked first, so when both children are missing the message names
      // downloadProgressBar.
      id = R.id.downloadProgressBar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      // This cast happens only after the progress bar lookup succeeds, and it throws
      // ClassCastException for a non-ConstraintLayout root.
      ConstraintLayout downloadProgressLayout = (ConstraintLayout) rootView;

      id = R.id.downloadProgressTv;
      TextView downloadProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressTv == null) {
        break missingId;
      }

      return new UploadViewBinding((ConstraintLayout) rootView, downloadProgressBar,
          downloadProgressLayout, downloadProgressTv);
    }
    // getResourceName turns the failing id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
