/*
 * Binds the choice_picture_stem_layout view tree: a ConstraintLayout root holding an image and a
 * CommonVoiceLottieView. Either inflate overload creates the tree and passes it to bind. bind
 * resolves both children by id and builds the binding only when both exist; otherwise it throws a
 * NullPointerException with the first absent id's name.
 */
package com.ixtavan.widget.commonview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.commonview.question.stemview.CommonVoiceLottieView;
import com.ixtavan.widget.commonview.R;

public final class ChoicePictureStemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView choicePicStemImg;

  @NonNull
  public final CommonVoiceLottieView choicePicStemVoiceLottie;

  private ChoicePictureStemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView choicePicStemImg,
      @NonNull CommonVoiceLottieView choicePicStemVoiceLottie) {
    this.rootView = rootView;
    this.choicePicStemImg = choicePicStemImg;
    this.choicePicStemVoiceLottie = choicePicStemVoiceLottie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoicePictureStemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form gives no parent, so the root is neither attached nor given container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoicePictureStemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false keeps its layout params but defers
    // attaching to the addView below. That call fails on a null parent.
    View root = inflater.inflate(R.layout.choice_picture_stem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoicePictureStemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The image is checked before the voice view. If both are absent, the error names
    // choicePicStemImg, since the first null breaks out of the block.
    missingId: {
      id = R.id.choicePicStemImg;
      ImageView choicePicStemImg = ViewBindings.findChildViewById(rootView, id);
      if (choicePicStemImg == null) {
        break missingId;
      }

      id = R.id.choicePicStemVoiceLottie;
      CommonVoiceLottieView choicePicStemVoiceLottie = ViewBindings.findChildViewById(rootView, id);
      if (choicePicStemVoiceLottie == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout.
      return new ChoicePictureStemLayoutBinding((ConstraintLayout) rootView, choicePicStemImg,
          choicePicStemVoiceLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
