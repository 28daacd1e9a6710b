/*
 * Binds the error-book answer-sheet layout, a RelativeLayout root with a divider, a CardGridView
 * and four text views, to final fields. inflate produces the view tree and passes it to bind. bind
 * checks the six children in order and throws an exception naming the first missing id. The root
 * is cast to RelativeLayout only when the instance is built, after every lookup has succeeded.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.CardGridView;

public final class ActivityErrorBookAnswerSheetBinding implements ViewBinding {
  /**
   * A root of another type that has all six children passes the lookups and then fails with
   * ClassCastException at construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View courseSectionHeaderDivider;

  @NonNull
  public final CardGridView gvExercisecard;

  @NonNull
  public final TextView tvCardnotice;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  private ActivityErrorBookAnswerSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull View courseSectionHeaderDivider, @NonNull CardGridView gvExercisecard,
      @NonNull TextView tvCardnotice, @NonNull TextView tvClose, @NonNull TextView tvSubmit,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.courseSectionHeaderDivider = courseSectionHeaderDivider;
    this.gvExercisecard = gvExercisecard;
    this.tvCardnotice = tvCardnotice;
    this.tvClose = tvClose;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErrorBookAnswerSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to attach getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorBookAnswerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, parent, when given, only shapes the inflated root's layout
    // params; attaching is done by the addView below.
    View root = inflater.inflate(R.layout.activity_error_book_answer_sheet, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorBookAnswerSheetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.course_section_header_divider;
      View courseSectionHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (courseSectionHeaderDivider == null) {
        break missingId;
      }

      id = R.id.gv_exercisecard;
      // The assignment casts to CardGridView, so a view with this id but of another class throws
      // ClassCastException here instead of reaching the null check.
      CardGridView gvExercisecard = ViewBindings.findChildViewById(rootView, id);
      if (gvExercisecard == null) {
        break missingId;
      }

      id = R.id.tv_cardnotice;
      TextView tvCardnotice = ViewBindings.findChildViewById(rootView, id);
      if (tvCardnotice == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityErrorBookAnswerSheetBinding((RelativeLayout) rootView,
          courseSectionHeaderDivider, gvExercisecard, tvCardnotice, tvClose, tvSubmit, tvTitle);
    }
    // id names the lookup that broke out. For example, if tv_close is the first absent view, the
    // message reports tv_close's full resource name, and the later tv_submit and tv_title are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
