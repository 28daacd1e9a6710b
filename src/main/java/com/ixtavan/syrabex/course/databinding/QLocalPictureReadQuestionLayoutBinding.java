/*
 * Binds the local picture-reading question layout. inflate builds the tree, and bind looks up a
 * cover image and then a picture pager before wrapping them with the root. If either is missing,
 * bind throws NullPointerException with the resource name of the first one not found, and no
 * holder is created. The root doubles as sessionPictureRootView.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.question.view.picture.widget.QPictureReadViewPager;

public final class QLocalPictureReadQuestionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pictureCoverImage;

  @NonNull
  public final QPictureReadViewPager pictureViewPager;

  /**
   * Same view as the private root, not a separate child.
   */
  @NonNull
  public final ConstraintLayout sessionPictureRootView;

  private QLocalPictureReadQuestionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pictureCoverImage, @NonNull QPictureReadViewPager pictureViewPager,
      @NonNull ConstraintLayout sessionPictureRootView) {
    this.rootView = rootView;
    this.pictureCoverImage = pictureCoverImage;
    this.pictureViewPager = pictureViewPager;
    this.sessionPictureRootView = sessionPictureRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QLocalPictureReadQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QLocalPictureReadQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false so the returned view is the layout root; when attachToParent is true the parent
    // must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.q_local_picture_read_question_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QLocalPictureReadQuestionLayoutBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pictureCoverImage;
      ImageView pictureCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (pictureCoverImage == null) {
        break missingId;
      }

      id = R.id.pictureViewPager;
      QPictureReadViewPager pictureViewPager = ViewBindings.findChildViewById(rootView, id);
      if (pictureViewPager == null) {
        break missingId;
      }

      // Cast of the root, so a root of another type throws ClassCastException here, after both
      // lookups have succeeded.
      ConstraintLayout sessionPictureRootView = (ConstraintLayout) rootView;

      return new QLocalPictureReadQuestionLayoutBinding((ConstraintLayout) rootView,
          pictureCoverImage, pictureViewPager, sessionPictureRootView);
    }
    // If both children are absent, id still holds pictureCoverImage's id, because the first failed
    // check exits the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
