/*
 * Holds typed references to the views of the answer_item_bubble_layout resource: its
 * ConstraintLayout root and two required image views. Both inflate overloads build the view tree
 * and pass it to bind. bind looks up each child by id in a fixed order and creates the instance
 * only when every lookup succeeds. Otherwise it throws, naming the first id it could not find.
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
import com.ixtavan.widget.commonview.R;

public final class AnswerItemBubbleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView bubbleImage;

  @NonNull
  public final ImageView bubbleSelectionBg;

  private AnswerItemBubbleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView bubbleImage, @NonNull ImageView bubbleSelectionBg) {
    this.rootView = rootView;
    this.bubbleImage = bubbleImage;
    this.bubbleSelectionBg = bubbleSelectionBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerItemBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerItemBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it, while attachToRoot stays false
    // so the add happens below. If attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.answer_item_bubble_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerItemBubbleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break out of this labeled block leaves the first
    // missing view's id for the error message. ViewBindings.findChildViewById searches rootView's
    // children and their descendants, not rootView itself.
    missingId: {
      id = R.id.bubbleImage;
      RoundedImageView bubbleImage = ViewBindings.findChildViewById(rootView, id);
      if (bubbleImage == null) {
        break missingId;
      }

      id = R.id.bubbleSelectionBg;
      ImageView bubbleSelectionBg = ViewBindings.findChildViewById(rootView, id);
      if (bubbleSelectionBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout.
      return new AnswerItemBubbleLayoutBinding((ConstraintLayout) rootView, bubbleImage,
          bubbleSelectionBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
