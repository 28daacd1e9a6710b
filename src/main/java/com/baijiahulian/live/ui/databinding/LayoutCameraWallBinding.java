/*
 * Binds the camera wall screen's ten views to public final fields, among them image buttons, text
 * views, a CropImageView, a CameraPickView and a CameraBackgroundView. inflate adds the layout
 * into the given parent and binds from that parent, which must be non-null since it becomes the
 * root. bind resolves the ids in the fixed order they appear. It returns a binding only when all
 * ten are present, and otherwise throws with the name of the first absent id.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.flow.business.view.photoDisplay.CameraBackgroundView;
import com.baijiahulian.live.ui.flow.business.view.photoDisplay.CameraPickView;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class LayoutCameraWallBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView cameraAlbumPickIv;

  @NonNull
  public final AppCompatImageView cameraBackIv;

  @NonNull
  public final CameraBackgroundView cameraBackgroundView;

  @NonNull
  public final AppCompatImageView cameraCaptureIv;

  @NonNull
  public final View cameraCropBg;

  @NonNull
  public final CropImageView cameraCropCiv;

  @NonNull
  public final AppCompatTextView cameraReCaptureTv;

  @NonNull
  public final AppCompatTextView cameraRotateTv;

  @NonNull
  public final AppCompatImageView cameraSelectIv;

  @NonNull
  public final CameraPickView cameraView;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private LayoutCameraWallBinding(@NonNull View rootView,
      @NonNull AppCompatImageView cameraAlbumPickIv, @NonNull AppCompatImageView cameraBackIv,
      @NonNull CameraBackgroundView cameraBackgroundView, @NonNull AppCompatImageView cameraCaptureIv,
      @NonNull View cameraCropBg, @NonNull CropImageView cameraCropCiv,
      @NonNull AppCompatTextView cameraReCaptureTv, @NonNull AppCompatTextView cameraRotateTv,
      @NonNull AppCompatImageView cameraSelectIv, @NonNull CameraPickView cameraView) {
    this.rootView = rootView;
    this.cameraAlbumPickIv = cameraAlbumPickIv;
    this.cameraBackIv = cameraBackIv;
    this.cameraBackgroundView = cameraBackgroundView;
    this.cameraCaptureIv = cameraCaptureIv;
    this.cameraCropBg = cameraCropBg;
    this.cameraCropCiv = cameraCropCiv;
    this.cameraReCaptureTv = cameraReCaptureTv;
    this.cameraRotateTv = cameraRotateTv;
    this.cameraSelectIv = cameraSelectIv;
    this.cameraView = cameraView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCameraWallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since the layout would have nowhere to be attached and
    // there would be no root to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so lookups in bind run
    // against parent's children and the returned binding's root is parent itself.
    inflater.inflate(R.layout.layout_camera_wall, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCameraWallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.camera_album_pick_iv;
      AppCompatImageView cameraAlbumPickIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraAlbumPickIv == null) {
        break missingId;
      }

      id = R.id.camera_back_iv;
      AppCompatImageView cameraBackIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraBackIv == null) {
        break missingId;
      }

      id = R.id.camera_background_view;
      CameraBackgroundView cameraBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (cameraBackgroundView == null) {
        break missingId;
      }

      id = R.id.camera_capture_iv;
      AppCompatImageView cameraCaptureIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraCaptureIv == null) {
        break missingId;
      }

      id = R.id.camera_crop_bg;
      View cameraCropBg = ViewBindings.findChildViewById(rootView, id);
      if (cameraCropBg == null) {
        break missingId;
      }

      id = R.id.camera_crop_civ;
      // Assigning to CropImageView casts the looked-up view, so a view of a different class under
      // camera_crop_civ throws ClassCastException instead of being reported as missing.
      CropImageView cameraCropCiv = ViewBindings.findChildViewById(rootView, id);
      if (cameraCropCiv == null) {
        break missingId;
      }

      id = R.id.camera_re_capture_tv;
      AppCompatTextView cameraReCaptureTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraReCaptureTv == null) {
        break missingId;
      }

      id = R.id.camera_rotate_tv;
      AppCompatTextView cameraRotateTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraRotateTv == null) {
        break missingId;
      }

      id = R.id.camera_select_iv;
      AppCompatImageView cameraSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraSelectIv == null) {
        break missingId;
      }

      id = R.id.camera_view;
      CameraPickView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      // This line is reached only after all ten lookups succeed, so no field of the binding is
      // null.
      return new LayoutCameraWallBinding(rootView, cameraAlbumPickIv, cameraBackIv,
          cameraBackgroundView, cameraCaptureIv, cameraCropBg, cameraCropCiv, cameraReCaptureTv,
          cameraRotateTv, cameraSelectIv, cameraView);
    }
    // Suppose the layout lacks both camera_rotate_tv and camera_view: the first seven lookups
    // succeed, the block exits at camera_rotate_tv, and only that id's resource name appears in
    // the message, because camera_view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
