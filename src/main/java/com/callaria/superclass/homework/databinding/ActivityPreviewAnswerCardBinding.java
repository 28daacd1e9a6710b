/*
 * Gives typed access to the four child views of the activity_preview_answer_card layout, whose
 * root is a ConstraintLayout. The inflate methods inflate the layout and pass its root to bind,
 * which checks the children by id in a fixed order. It returns a binding only when all four are
 * found; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.header.HeadBar;

public final class ActivityPreviewAnswerCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout previewAnswerCardContent;

  @NonNull
  public final View previewAnswerCardDivider;

  /**
   * Typed as the custom HeadBar class; a view with this id but another class fails at the cast
   * inside bind.
   */
  @NonNull
  public final HeadBar previewAnswerCardHeaderBar;

  @NonNull
  public final Button previewAnswerCardSubmitBtn;

  private ActivityPreviewAnswerCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout previewAnswerCardContent, @NonNull View previewAnswerCardDivider,
      @NonNull HeadBar previewAnswerCardHeaderBar, @NonNull Button previewAnswerCardSubmitBtn) {
    this.rootView = rootView;
    this.previewAnswerCardContent = previewAnswerCardContent;
    this.previewAnswerCardDivider = previewAnswerCardDivider;
    this.previewAnswerCardHeaderBar = previewAnswerCardHeaderBar;
    this.previewAnswerCardSubmitBtn = previewAnswerCardSubmitBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewAnswerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewAnswerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the ConstraintLayout root rather than parent;
    // attaching is left to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_preview_answer_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewAnswerCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null result breaks out of this labelled block with id left on the missing view, so the
    // error message names the first view absent in lookup order.
    missingId: {
      id = R.id.preview_answer_card_content;
      LinearLayout previewAnswerCardContent = ViewBindings.findChildViewById(rootView, id);
      if (previewAnswerCardContent == null) {
        break missingId;
      }

      id = R.id.preview_answer_card_divider;
      // Declared as plain View, so any view class with this id satisfies the check.
      View previewAnswerCardDivider = ViewBindings.findChildViewById(rootView, id);
      if (previewAnswerCardDivider == null) {
        break missingId;
      }

      id = R.id.preview_answer_card_header_bar;
      HeadBar previewAnswerCardHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (previewAnswerCardHeaderBar == null) {
        break missingId;
      }

      id = R.id.preview_answer_card_submit_btn;
      Button previewAnswerCardSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (previewAnswerCardSubmitBtn == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; rootView must be this layout's
      // ConstraintLayout root, or the cast throws ClassCastException.
      return new ActivityPreviewAnswerCardBinding((ConstraintLayout) rootView,
          previewAnswerCardContent, previewAnswerCardDivider, previewAnswerCardHeaderBar,
          previewAnswerCardSubmitBtn);
    }
    // Resolves the leftover numeric id to its resource name so the message names the missing view
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
