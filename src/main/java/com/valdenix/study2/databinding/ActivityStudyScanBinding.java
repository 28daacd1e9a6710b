/*
 * Binds the scan screen's layout to typed view references. inflate builds the view tree from
 * activity_study_scan and hands its root to bind. bind looks up twelve child ids in a fixed order
 * and keeps each view in a final public field. A binding is created only when every lookup
 * succeeds; the first id that is not found stops construction with an exception that names it.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.valdenix.study2.ui.view.photoscan.PhotoTabGestureView;
import com.valdenix.study2.ui.view.photoscan.PhotoTabView;
import com.valdenix.study2.ui.view.photoscan.ScanQRView;
import com.otaliastudios.cameraview.CameraView;

public final class ActivityStudyScanBinding implements ViewBinding {
  /**
   * Set only by bind, which casts the inflated or supplied root to ConstraintLayout; getRoot
   * returns this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View back;

  @NonNull
  public final ImageView calculateGuide;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final ImageView cmIvSure;

  @NonNull
  public final LinearLayout cmPreviewContainer;

  @NonNull
  public final RecyclerView cmRecycleView;

  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final ConstraintLayout innerClPreviewContainer;

  @NonNull
  public final ImageView ivAlbumPicture;

  @NonNull
  public final ScanQRView scanQr;

  @NonNull
  public final PhotoTabGestureView tabGestureView;

  @NonNull
  public final PhotoTabView tabView;

  /**
   * Private, so bind is the only path here, and bind calls it only after every lookup returned a
   * view; each field is therefore non-null and never reassigned.
   */
  private ActivityStudyScanBinding(@NonNull ConstraintLayout rootView, @NonNull View back,
      @NonNull ImageView calculateGuide, @NonNull CameraView camera, @NonNull ImageView cmIvSure,
      @NonNull LinearLayout cmPreviewContainer, @NonNull RecyclerView cmRecycleView,
      @NonNull Guideline glBottom, @NonNull ConstraintLayout innerClPreviewContainer,
      @NonNull ImageView ivAlbumPicture, @NonNull ScanQRView scanQr,
      @NonNull PhotoTabGestureView tabGestureView, @NonNull PhotoTabView tabView) {
    this.rootView = rootView;
    this.back = back;
    this.calculateGuide = calculateGuide;
    this.camera = camera;
    this.cmIvSure = cmIvSure;
    this.cmPreviewContainer = cmPreviewContainer;
    this.cmRecycleView = cmRecycleView;
    this.glBottom = glBottom;
    this.innerClPreviewContainer = innerClPreviewContainer;
    this.ivAlbumPicture = ivAlbumPicture;
    this.scanQr = scanQr;
    this.tabGestureView = tabGestureView;
    this.tabView = tabView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyScanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the layout_* attributes on the layout's root element produce no
    // LayoutParams, and the caller must attach the returned root itself, for example through
    // setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that match the
    // parent's type while leaving attachment to the explicit step below.
    View root = inflater.inflate(R.layout.activity_study_scan, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a missing id throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityStudyScanBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id holding the one
    // that failed, and the lookups after it are skipped.
    missingId: {
      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.calculate_guide;
      ImageView calculateGuide = ViewBindings.findChildViewById(rootView, id);
      if (calculateGuide == null) {
        break missingId;
      }

      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cm_iv_sure;
      ImageView cmIvSure = ViewBindings.findChildViewById(rootView, id);
      if (cmIvSure == null) {
        break missingId;
      }

      id = R.id.cm_preview_container;
      LinearLayout cmPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cmPreviewContainer == null) {
        break missingId;
      }

      id = R.id.cm_recycle_view;
      RecyclerView cmRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (cmRecycleView == null) {
        break missingId;
      }

      id = R.id.gl_bottom;
      Guideline glBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = R.id.inner_cl_preview_container;
      ConstraintLayout innerClPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerClPreviewContainer == null) {
        break missingId;
      }

      id = R.id.iv_album_picture;
      ImageView ivAlbumPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPicture == null) {
        break missingId;
      }

      id = R.id.scan_qr;
      ScanQRView scanQr = ViewBindings.findChildViewById(rootView, id);
      if (scanQr == null) {
        break missingId;
      }

      id = R.id.tab_gesture_view;
      PhotoTabGestureView tabGestureView = ViewBindings.findChildViewById(rootView, id);
      if (tabGestureView == null) {
        break missingId;
      }

      id = R.id.tab_view;
      PhotoTabView tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other view type passed to bind fails here with
      // ClassCastException, after all lookups have succeeded.
      return new ActivityStudyScanBinding((ConstraintLayout) rootView, back, calculateGuide, camera,
          cmIvSure, cmPreviewContainer, cmRecycleView, glBottom, innerClPreviewContainer,
          ivAlbumPicture, scanQr, tabGestureView, tabView);
    }
    // Example: if back and calculate_guide are found but camera is not, the block breaks with id
    // equal to R.id.camera, and the message carries camera's full resource name, whatever ids
    // follow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
