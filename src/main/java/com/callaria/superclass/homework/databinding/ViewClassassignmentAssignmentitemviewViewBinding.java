/*
 * Maps the view_classassignment_assignmentitemview_view layout, whose root is an
 * AssignmentItemView, onto nine child views. These cover the answer image and its background, the
 * result icon, the wrong-answer text, the status and question-number texts, and an upload
 * container with its image and text. inflate creates the view tree and passes it to bind, which
 * resolves every child in turn and builds the binding only when all nine are present. bind is also
 * called directly on included item views by ViewClassassignmentClassassignmentitemviewViewBinding,
 * so the same lookup runs on views this class did not inflate. All references are final and are
 * set once by the private constructor.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.oldexercisev1.view.AssignmentItemView;

public final class ViewClassassignmentAssignmentitemviewViewBinding implements ViewBinding {
  /**
   * Typed as AssignmentItemView, so getRoot gives callers the custom view without a further cast.
   */
  @NonNull
  private final AssignmentItemView rootView;

  @NonNull
  public final ImageView assignmentitemviewAnswerImage;

  @NonNull
  public final ImageView assignmentitemviewAnswerImageBg;

  @NonNull
  public final ImageView assignmentitemviewAnswerResult;

  @NonNull
  public final TextView assignmentitemviewAnswerResultWrongText;

  @NonNull
  public final TextView assignmentitemviewAnswerStatus;

  @NonNull
  public final TextView assignmentitemviewQuestionNumber;

  @NonNull
  public final LinearLayout assignmentitemviewUploadContainer;

  @NonNull
  public final ImageView assignmentitemviewUploadImage;

  @NonNull
  public final TextView assignmentitemviewUploadText;

  /**
   * Only bind calls this, after confirming that every argument is non-null, which is what makes
   * the NonNull annotations on the public fields hold.
   */
  private ViewClassassignmentAssignmentitemviewViewBinding(@NonNull AssignmentItemView rootView,
      @NonNull ImageView assignmentitemviewAnswerImage,
      @NonNull ImageView assignmentitemviewAnswerImageBg,
      @NonNull ImageView assignmentitemviewAnswerResult,
      @NonNull TextView assignmentitemviewAnswerResultWrongText,
      @NonNull TextView assignmentitemviewAnswerStatus,
      @NonNull TextView assignmentitemviewQuestionNumber,
      @NonNull LinearLayout assignmentitemviewUploadContainer,
      @NonNull ImageView assignmentitemviewUploadImage,
      @NonNull TextView assignmentitemviewUploadText) {
    this.rootView = rootView;
    this.assignmentitemviewAnswerImage = assignmentitemviewAnswerImage;
    this.assignmentitemviewAnswerImageBg = assignmentitemviewAnswerImageBg;
    this.assignmentitemviewAnswerResult = assignmentitemviewAnswerResult;
    this.assignmentitemviewAnswerResultWrongText = assignmentitemviewAnswerResultWrongText;
    this.assignmentitemviewAnswerStatus = assignmentitemviewAnswerStatus;
    this.assignmentitemviewQuestionNumber = assignmentitemviewQuestionNumber;
    this.assignmentitemviewUploadContainer = assignmentitemviewUploadContainer;
    this.assignmentitemviewUploadImage = assignmentitemviewUploadImage;
    this.assignmentitemviewUploadText = assignmentitemviewUploadText;
  }

  @Override
  @NonNull
  public AssignmentItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClassassignmentAssignmentitemviewViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClassassignmentAssignmentitemviewViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; parent, when given, only shapes the layout params
    // until the optional addView below.
    View root = inflater.inflate(R.layout.view_classassignment_assignmentitemview_view, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClassassignmentAssignmentitemviewViewBinding bind(@NonNull View rootView) {
    int id;
    // All nine lookups share this block, and each miss jumps to the same reporting code below.
    // Because id is updated before each lookup, the message always names the failing view. For
    // example, if only assignmentitemview_upload_text is absent, the first eight lookups succeed
    // and the exception names assignmentitemview_upload_text.
    missingId: {
      id = R.id.assignmentitemview_answer_image;
      // The search covers views below rootView. When bind is called on an included item, only that
      // item's subtree is searched, so two included copies do not see each other's children.
      ImageView assignmentitemviewAnswerImage = ViewBindings.findChildViewById(rootView, id);
      if (assignmentitemviewAnswerImage == null) {
        break missingId;
      }

      id = R.id.assignmentitemview_answer_image_bg;
      ImageView assignmentitemviewAnswerImageBg = ViewBindings.findChildViewById(rootView, id);
      if (assignmentitemviewAnswerImageBg == null) {
        break missingId;
      }

      id = R.id.assignmentitemview_answer_result;
      ImageView assignmentitemviewAnswerResult = ViewBindings.findChildViewById(rootView, id);
      if (assignmentitemviewAnswerResult == null) {
        break missingId;
      }

      id = R.id.assignmentitemview_answer_result_wrong_text;
      TextView assignmentitemviewAnswerResultWrongText = ViewBindings.findChildViewById(rootView, id);
      if (assignmentitemviewAnswerResultWrongText == null) {
        break missingId;
      }

      id = R.id.assignmentitemview_answer_status;
      TextView assignmentitemviewAnswerStatus = ViewBindings.findChildViewById(rootView, id);
      if (assignmentitemviewAnswerStatus == null) {
        break missingId;
      }

      id = R.id.assignmentitemview_question_number;
      TextView assignmentitemviewQuestionNumber = ViewBindings.findChildViewById(rootView, id);
      if (assignmentitemviewQuestionNumber == null) {
        break missingId;
      }

      id = R.id.assignmentitemview_upload_container;
      LinearLayout assignmentitemviewUploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (assignmentitemviewUploadContainer == null) {
        break missingId;
      }

      id = R.id.assignmentitemview_upload_image;
      ImageView assignmentitemviewUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (assignmentitemviewUploadImage == null) {
        break missingId;
      }

      id = R.id.assignmentitemview_upload_text;
      TextView assignmentitemviewUploadText = ViewBindings.findChildViewById(rootView, id);
      if (assignmentitemviewUploadText == null) {
        break missingId;
      }

      // The cast needs rootView to be an AssignmentItemView; binding a view inflated from another
      // layout with matching ids fails here with a ClassCastException.
      return new ViewClassassignmentAssignmentitemviewViewBinding((AssignmentItemView) rootView,
          assignmentitemviewAnswerImage, assignmentitemviewAnswerImageBg,
          assignmentitemviewAnswerResult, assignmentitemviewAnswerResultWrongText,
          assignmentitemviewAnswerStatus, assignmentitemviewQuestionNumber,
          assignmentitemviewUploadContainer, assignmentitemviewUploadImage,
          assignmentitemviewUploadText);
    }
    // Reached only through break, because the successful path returns inside the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
