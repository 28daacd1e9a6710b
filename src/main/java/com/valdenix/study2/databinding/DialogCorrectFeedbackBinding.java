/*
 * Holds typed references to the views of the dialog_correct_feedback layout so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands its root
 * to bind, which finds eight required descendants by id and passes them, with the root cast to
 * LinearLayout, to the private constructor. A binding exists only when every required view was
 * found; otherwise bind throws a NullPointerException naming the first missing id.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.callaria.superclass.ui.view.label.FlowView;

public final class DialogCorrectFeedbackBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout, so a layout whose root is
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final FlowView fvQuestionContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDescSize;

  @NonNull
  public final TextView tvQuestionTip;

  @NonNull
  public final TextView tvTitle;

  private DialogCorrectFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull ConstraintLayout clContainer, @NonNull EditText etDesc,
      @NonNull FlowView fvQuestionContainer, @NonNull ImageView ivClose,
      @NonNull TextView tvDescSize, @NonNull TextView tvQuestionTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clContainer = clContainer;
    this.etDesc = etDesc;
    this.fvQuestionContainer = fvQuestionContainer;
    this.ivClose = ivClose;
    this.tvDescSize = tvDescSize;
    this.tvQuestionTip = tvQuestionTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCorrectFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached anywhere, so the caller must add getRoot to a
    // window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCorrectFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the root's layout params from it, while false stops
    // the inflater from attaching; with true it would return the parent, and bind would then be
    // handed the wrong view.
    View root = inflater.inflate(R.layout.dialog_correct_feedback, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCorrectFeedbackBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Any failed lookup breaks out of this block with id still holding the id that failed: if
    // btn_confirm is found but cl_container is not, id is left as R.id.cl_container and the
    // remaining six lookups never run.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.et_desc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.fv_question_container;
      FlowView fvQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (fvQuestionContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_desc_size;
      TextView tvDescSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDescSize == null) {
        break missingId;
      }

      id = R.id.tv_question_tip;
      TextView tvQuestionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed, so every argument meets the @NonNull fields.
      return new DialogCorrectFeedbackBinding((LinearLayout) rootView, btnConfirm, clContainer,
          etDesc, fvQuestionContainer, ivClose, tvDescSize, tvQuestionTip, tvTitle);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
