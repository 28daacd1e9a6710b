/*
 * Holds typed references to the activity_exam_reject layout, whose LinearLayout root contains an
 * AppCompat button, image view and text view. inflate builds the layout and hands it to bind. bind
 * requires all three children, found by id under the root, and creates the binding only once each
 * one is non-null; otherwise it throws, naming the first id it could not find.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ActivityExamRejectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonCheckExam;

  @NonNull
  public final AppCompatImageView imageViewNoData;

  @NonNull
  public final AppCompatTextView textViewExamRejected;

  /**
   * The constructor is private, so it only receives views that bind has already checked for null.
   */
  private ActivityExamRejectBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonCheckExam, @NonNull AppCompatImageView imageViewNoData,
      @NonNull AppCompatTextView textViewExamRejected) {
    this.rootView = rootView;
    this.buttonCheckExam = buttonCheckExam;
    this.imageViewNoData = imageViewNoData;
    this.textViewExamRejected = textViewExamRejected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamRejectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamRejectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done on the next lines, and
    // when attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_exam_reject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamRejectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and set id first, so the exception names the earliest missing
      // view. A matching id on a view of another class fails with ClassCastException at the
      // assignment.
      id = R.id.button_check_exam;
      AppCompatButton buttonCheckExam = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckExam == null) {
        break missingId;
      }

      id = R.id.image_view_no_data;
      AppCompatImageView imageViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoData == null) {
        break missingId;
      }

      id = R.id.text_view_exam_rejected;
      AppCompatTextView textViewExamRejected = ViewBindings.findChildViewById(rootView, id);
      if (textViewExamRejected == null) {
        break missingId;
      }

      // This layout has no container field, so the root is reachable only through getRoot. The
      // cast requires the inflated root to be a LinearLayout.
      return new ActivityExamRejectBinding((LinearLayout) rootView, buttonCheckExam,
          imageViewNoData, textViewExamRejected);
    }
    // Example: if only text_view_exam_rejected is absent, the first two lookups pass, id ends as
    // R.id.text_view_exam_rejected, and the message ends with id/text_view_exam_rejected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
