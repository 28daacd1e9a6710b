/*
 * Gives typed access to the question dialog layout: a ConstraintLayout root holding a
 * CmsQuestionView, a title text view and a close image view. Callers either use an inflate
 * overload or call bind on a view that is already inflated. Every path ends in bind, which looks
 * the three children up by ID and returns the holder only if all of them exist.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.ui.view.CmsQuestionView;

public final class DialogQuestionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CmsQuestionView cmsQuestionView;

  @NonNull
  public final TextView dialogName;

  @NonNull
  public final ImageView ivClose;

  private DialogQuestionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CmsQuestionView cmsQuestionView, @NonNull TextView dialogName,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.cmsQuestionView = cmsQuestionView;
    this.dialogName = dialogName;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static DialogQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_question_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuestionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order: cms_question_view, then dialog_name, then iv_close.
    // Whichever is missing first is the one reported in the exception, even if later ones are
    // missing too.
    missingId: {
      id = R.id.cms_question_view;
      CmsQuestionView cmsQuestionView = ViewBindings.findChildViewById(rootView, id);
      if (cmsQuestionView == null) {
        break missingId;
      }

      id = R.id.dialog_name;
      TextView dialogName = ViewBindings.findChildViewById(rootView, id);
      if (dialogName == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new DialogQuestionLayoutBinding((ConstraintLayout) rootView, cmsQuestionView,
          dialogName, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
