/*
 * Maps the view_classassignment_reportitemview_view layout, rooted in a ReportItemView, onto an
 * answer image, a result icon and a question-number text. The ids carry the same
 * assignmentitemview names used by the assignment item binding. Each lookup is limited to this
 * binding's own rootView, so the shared names do not mix views from the two layouts. inflate feeds
 * the new view tree into bind, which returns a binding only after every lookup succeeds and
 * otherwise throws, naming the absent id.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.studyreport.widget.ReportItemView;

public final class ViewClassassignmentReportitemviewViewBinding implements ViewBinding {
  /**
   * Held as the concrete ReportItemView, and getRoot returns that type so callers avoid a cast.
   */
  @NonNull
  private final ReportItemView rootView;

  @NonNull
  public final ImageView assignmentitemviewAnswerImage;

  @NonNull
  public final ImageView assignmentitemviewAnswerResult;

  @NonNull
  public final TextView assignmentitemviewQuestionNumber;

  private ViewClassassignmentReportitemviewViewBinding(@NonNull ReportItemView rootView,
      @NonNull ImageView assignmentitemviewAnswerImage,
      @NonNull ImageView assignmentitemviewAnswerResult,
      @NonNull TextView assignmentitemviewQuestionNumber) {
    this.rootView = rootView;
    this.assignmentitemviewAnswerImage = assignmentitemviewAnswerImage;
    this.assignmentitemviewAnswerResult = assignmentitemviewAnswerResult;
    this.assignmentitemviewQuestionNumber = assignmentitemviewQuestionNumber;
  }

  @Override
  @NonNull
  public ReportItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClassassignmentReportitemviewViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClassassignmentReportitemviewViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only provides layout params; attaching waits for the addView below.
    View root = inflater.inflate(R.layout.view_classassignment_reportitemview_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClassassignmentReportitemviewViewBinding bind(@NonNull View rootView) {
    int id;
    // Three lookups in field order, each preceded by an update to id. If the answer image exists
    // but the result icon does not, the message names assignmentitemview_answer_result.
    missingId: {
      id = R.id.assignmentitemview_answer_image;
      ImageView assignmentitemviewAnswerImage = ViewBindings.findChildViewById(rootView, id);
      if (assignmentitemviewAnswerImage == null) {
        break missingId;
      }

      id = R.id.assignmentitemview_answer_result;
      ImageView assignmentitemviewAnswerResult = ViewBindings.findChildViewById(rootView, id);
      if (assignmentitemviewAnswerResult == null) {
        break missingId;
      }

      id = R.id.assignmentitemview_question_number;
      TextView assignmentitemviewQuestionNumber = ViewBindings.findChildViewById(rootView, id);
      if (assignmentitemviewQuestionNumber == null) {
        break missingId;
      }

      // The root must be a ReportItemView. An AssignmentItemView root with the same three ids
      // would pass the lookups and then fail on this cast.
      return new ViewClassassignmentReportitemviewViewBinding((ReportItemView) rootView,
          assignmentitemviewAnswerImage, assignmentitemviewAnswerResult,
          assignmentitemviewQuestionNumber);
    }
    // Only the failure path gets here, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
