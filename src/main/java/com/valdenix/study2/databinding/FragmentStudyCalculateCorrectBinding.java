/*
 * Gives typed handles to the eight child views of the fragment_study_calculate_correct layout.
 * These include a CameraLine, a preview ConstraintLayout, a plain background View, a RecyclerView,
 * and image and text views. Both inflate overloads end in bind, which can also be called on a tree
 * inflated elsewhere. bind looks up each view by id in field order and requires all eight, so
 * every field of a returned binding is non-null. The first absent view stops it with a
 * NullPointerException carrying that view's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.view.CameraLine;

public final class FragmentStudyCalculateCorrectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraLine cameraLine;

  @NonNull
  public final ConstraintLayout clPreviewContainer;

  /**
   * Declared as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View correctBottomBg;

  @NonNull
  public final ImageView ivSure;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ImageView takePhoto;

  @NonNull
  public final GTUITextView tvPhotoDes;

  @NonNull
  public final AppCompatTextView tvTip;

  private FragmentStudyCalculateCorrectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraLine cameraLine, @NonNull ConstraintLayout clPreviewContainer,
      @NonNull View correctBottomBg, @NonNull ImageView ivSure, @NonNull RecyclerView recycleView,
      @NonNull ImageView takePhoto, @NonNull GTUITextView tvPhotoDes,
      @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.cameraLine = cameraLine;
    this.clPreviewContainer = clPreviewContainer;
    this.correctBottomBg = correctBottomBg;
    this.ivSure = ivSure;
    this.recycleView = recycleView;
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
  public static FragmentStudyCalculateCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The caller is left to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyCalculateCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. When attachToParent is true it must be
    // non-null, because addView is called on it below.
    View root = inflater.inflate(R.layout.fragment_study_calculate_correct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyCalculateCorrectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups short-circuit: if camera_line is absent, id is R.id.camera_line at the break and
      // none of the other seven lookups run.
      id = R.id.camera_line;
      CameraLine cameraLine = ViewBindings.findChildViewById(rootView, id);
      if (cameraLine == null) {
        break missingId;
      }

      id = R.id.cl_preview_container;
      ConstraintLayout clPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPreviewContainer == null) {
        break missingId;
      }

      id = R.id.correct_bottom_bg;
      View correctBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (correctBottomBg == null) {
        break missingId;
      }

      id = R.id.iv_sure;
      ImageView ivSure = ViewBindings.findChildViewById(rootView, id);
      if (ivSure == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      // Each result is cast to its declared type on assignment, so a view with this id but of
      // another class throws ClassCastException rather than taking the break.
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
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
      // tv_tip is checked last. Passing this check means all eight views were found.
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, and that root is what
      // getRoot returns afterwards.
      return new FragmentStudyCalculateCorrectBinding((ConstraintLayout) rootView, cameraLine,
          clPreviewContainer, correctBottomBg, ivSure, recycleView, takePhoto, tvPhotoDes, tvTip);
    }
    // Reached only by a break. id still names the first missing view, and it is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
