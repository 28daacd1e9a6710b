/*
 * Binds the answer_item_picture_layout view tree: a ConstraintLayout root, a ChoiceRightView, a
 * bottom background image and a rounded picture. The root is also exposed as pictureSelectionItem.
 * inflate builds the tree and passes it to bind. bind checks the three children by id in
 * declaration order and builds the binding only if all are found; otherwise it throws, naming the
 * first absent id.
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

import com.ixtavan.common_library.widget.roundedimageview.RoundedImageView;
import com.ixtavan.commonview.question.answerview.ChoiceRightView;
import com.ixtavan.widget.commonview.R;

public final class AnswerItemPictureLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChoiceRightView choiceRightView;

  @NonNull
  public final ImageView optionBottomBg;

  @NonNull
  public final RoundedImageView pictureImage;

  @NonNull
  public final ConstraintLayout pictureSelectionItem;

  private AnswerItemPictureLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChoiceRightView choiceRightView, @NonNull ImageView optionBottomBg,
      @NonNull RoundedImageView pictureImage, @NonNull ConstraintLayout pictureSelectionItem) {
    this.rootView = rootView;
    this.choiceRightView = choiceRightView;
    this.optionBottomBg = optionBottomBg;
    this.pictureImage = pictureImage;
    this.pictureSelectionItem = pictureSelectionItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerItemPictureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerItemPictureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added to it separately, and only when
    // attachToParent is true. A null parent then fails in addView.
    View root = inflater.inflate(R.layout.answer_item_picture_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerItemPictureLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Search order is choiceRightView, optionBottomBg, pictureImage. For example, if both
    // optionBottomBg and pictureImage are absent, the error names optionBottomBg, since the first
    // null breaks out of this block.
    missingId: {
      id = R.id.choiceRightView;
      ChoiceRightView choiceRightView = ViewBindings.findChildViewById(rootView, id);
      if (choiceRightView == null) {
        break missingId;
      }

      id = R.id.optionBottomBg;
      ImageView optionBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (optionBottomBg == null) {
        break missingId;
      }

      id = R.id.pictureImage;
      RoundedImageView pictureImage = ViewBindings.findChildViewById(rootView, id);
      if (pictureImage == null) {
        break missingId;
      }

      // pictureSelectionItem is the root itself, not a child found by id, so it always equals
      // getRoot().
      ConstraintLayout pictureSelectionItem = (ConstraintLayout) rootView;

      // Both root casts require the layout's top view to be a ConstraintLayout; otherwise a
      // ClassCastException occurs here rather than the missing-id exception.
      return new AnswerItemPictureLayoutBinding((ConstraintLayout) rootView, choiceRightView,
          optionBottomBg, pictureImage, pictureSelectionItem);
    }
    // The message ends with the full resource name of the id left in id by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
