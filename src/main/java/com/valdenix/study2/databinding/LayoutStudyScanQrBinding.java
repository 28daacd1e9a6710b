/*
 * Binds the views that inflate adds directly into a caller-supplied container, so that container
 * becomes the root. inflate attaches the layout's content to parent and calls bind on parent. bind
 * finds each required child or throws an exception naming the first one absent.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.valdenix.study2.ui.view.photoscan.StudyScanResultView;

public final class LayoutStudyScanQrBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline line;

  @NonNull
  public final StudyScanResultView scanResult;

  @NonNull
  public final ImageView scanStrip;

  private LayoutStudyScanQrBinding(@NonNull View rootView, @NonNull Guideline line,
      @NonNull StudyScanResultView scanResult, @NonNull ImageView scanStrip) {
    this.rootView = rootView;
    this.line = line;
    this.scanResult = scanResult;
    this.scanStrip = scanStrip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent is rejected here before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument call attaches the inflated content to parent, so parent is what contains
    // the looked-up views and is what bind receives.
    inflater.inflate(R.layout.layout_study_scan_qr, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutStudyScanQrBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so an early break leaves id set to the first missing view,
    // in the order line, scan_result, scan_strip.
    missingId: {
      id = R.id.line;
      // A Guideline is a View as well, so it is required and found exactly like the visible
      // children.
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.scan_result;
      StudyScanResultView scanResult = ViewBindings.findChildViewById(rootView, id);
      if (scanResult == null) {
        break missingId;
      }

      id = R.id.scan_strip;
      ImageView scanStrip = ViewBindings.findChildViewById(rootView, id);
      if (scanStrip == null) {
        break missingId;
      }

      return new LayoutStudyScanQrBinding(rootView, line, scanResult, scanStrip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
