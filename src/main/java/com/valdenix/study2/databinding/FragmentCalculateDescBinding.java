/*
 * Ties the fragment_calculate_desc layout to typed fields for its seven child views, among them a
 * Guideline, several image views, a StudyStatusView and a tip text view. Callers use inflate,
 * which inflates the tree and then calls bind, or they call bind directly on a tree inflated
 * elsewhere. bind needs every one of the seven views and fetches them by id in the order the
 * fields are declared. It stops at the first absent view with a NullPointerException naming it, so
 * only a fully populated binding reaches the constructor.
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
import com.valdenix.study2.ui.view.StudyStatusView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentCalculateDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline only positions other views, yet bind still requires it to be found.
   */
  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeableImageView ivContent;

  @NonNull
  public final StudyStatusView statusView;

  @NonNull
  public final ImageView takePhoto;

  @NonNull
  public final GTUITextView tvBottomTip;

  private FragmentCalculateDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline glBottom, @NonNull ImageView ivBg, @NonNull ImageView ivClose,
      @NonNull ShapeableImageView ivContent, @NonNull StudyStatusView statusView,
      @NonNull ImageView takePhoto, @NonNull GTUITextView tvBottomTip) {
    this.rootView = rootView;
    this.glBottom = glBottom;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivContent = ivContent;
    this.statusView = statusView;
    this.takePhoto = takePhoto;
    this.tvBottomTip = tvBottomTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalculateDescBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent. The returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalculateDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. It must be non-null if
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_calculate_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalculateDescBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // If the layout lacks only take_photo, the first five lookups succeed and id becomes
      // R.id.take_photo. The break then fires and the message names take_photo, and tv_bottom_tip
      // is never looked up.
      id = R.id.gl_bottom;
      Guideline glBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ShapeableImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.status_view;
      // The result is cast to StudyStatusView on assignment, so a view with this id but of another
      // class throws ClassCastException instead of taking the break.
      StudyStatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.take_photo;
      ImageView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tip;
      GTUITextView tvBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, and it becomes what getRoot returns.
      return new FragmentCalculateDescBinding((ConstraintLayout) rootView, glBottom, ivBg, ivClose,
          ivContent, statusView, takePhoto, tvBottomTip);
    }
    // Reached only through a break, never after the successful return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
