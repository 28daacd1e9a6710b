/*
 * Binds the activity_study_calculate layout. Its required children are a plain View, a CameraView,
 * a Guideline and an ImageView, held next to a ConstraintLayout root. bind looks them up in that
 * order and either returns a binding holding all four or throws, naming the first missing id.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.otaliastudios.cameraview.CameraView;

public final class ActivityStudyCalculateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so any view class is accepted under the back id.
   */
  @NonNull
  public final View back;

  @NonNull
  public final CameraView camera;

  /**
   * A ConstraintLayout Guideline, used for positioning and not drawn. It is still required, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final ImageView ivAlbumPicture;

  private ActivityStudyCalculateBinding(@NonNull ConstraintLayout rootView, @NonNull View back,
      @NonNull CameraView camera, @NonNull Guideline glBottom, @NonNull ImageView ivAlbumPicture) {
    this.rootView = rootView;
    this.back = back;
    this.camera = camera;
    this.glBottom = glBottom;
    this.ivAlbumPicture = ivAlbumPicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyCalculateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyCalculateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is attached below when asked, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_study_calculate, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyCalculateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.gl_bottom;
      Guideline glBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = R.id.iv_album_picture;
      ImageView ivAlbumPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPicture == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityStudyCalculateBinding((ConstraintLayout) rootView, back, camera, glBottom,
          ivAlbumPicture);
    }
    // Example: back and camera are found but gl_bottom is not. id holds R.id.gl_bottom, the
    // message carries its resource name, and iv_album_picture is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
