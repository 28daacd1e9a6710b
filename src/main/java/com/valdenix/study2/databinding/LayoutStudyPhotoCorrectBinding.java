/*
 * Gives typed access to the five required views of the layout_study_photo_correct layout. Both
 * inflate methods build the tree and pass its root to bind. bind looks up each child under that
 * root in a fixed order and throws an exception naming the first one missing. On success it casts
 * the root to ConstraintLayout and keeps every reference in a final field, which getRoot and the
 * public fields then expose.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.view.CameraLine;

public final class LayoutStudyPhotoCorrectBinding implements ViewBinding {
  /**
   * bind casts the view it is given to this type, so a root that is not a ConstraintLayout fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraLine cameraLine;

  /**
   * Declared as a plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View correctBottomBg;

  @NonNull
  public final ImageView takePhoto;

  @NonNull
  public final GTUITextView tvPhotoDes;

  @NonNull
  public final AppCompatTextView tvTip;

  private LayoutStudyPhotoCorrectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraLine cameraLine, @NonNull View correctBottomBg, @NonNull ImageView takePhoto,
      @NonNull GTUITextView tvPhotoDes, @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.cameraLine = cameraLine;
    this.correctBottomBg = correctBottomBg;
    this.takePhoto = takePhoto;
    this.tvPhotoDes = tvPhotoDes;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyPhotoCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root is returned detached and without
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudyPhotoCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by addView afterwards,
    // and a true attachToParent with a null parent would fail at that call.
    View root = inflater.inflate(R.layout.layout_study_photo_correct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStudyPhotoCorrectBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the first view that was absent.
    // The lookup order is camera_line, correct_bottom_bg, take_photo, tv_photo_des, tv_tip.
    missingId: {
      id = R.id.camera_line;
      CameraLine cameraLine = ViewBindings.findChildViewById(rootView, id);
      if (cameraLine == null) {
        break missingId;
      }

      id = R.id.correct_bottom_bg;
      View correctBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (correctBottomBg == null) {
        break missingId;
      }

      id = R.id.take_photo;
      ImageView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.tv_photo_des;
      GTUITextView tvPhotoDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoDes == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only after all five lookups returned a view.
      return new LayoutStudyPhotoCorrectBinding((ConstraintLayout) rootView, cameraLine,
          correctBottomBg, takePhoto, tvPhotoDes, tvTip);
    }
    // getResourceName converts the int id into its resource name, so the exception message names
    // the missing view instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
