/*
 * Binds an inflated activity_extend_exercise_card layout with a RelativeLayout root, exposing a
 * divider, a CardGridView and four TextViews as final fields. Both inflate overloads end in bind,
 * which looks up every child by id before building the instance. If any is absent, it throws a
 * NullPointerException naming that id.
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

/**
 * Binding <pre> for activity_extend_exercise_card</pre>
 */
public final class ActivityExtendExerciseCardBinding implements ViewBinding {
  /**
   * The top-level view given to the constructor by bind and returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Real type: View
   */
  @NonNull
  public final View courseSectionHeaderDivider;

  @NonNull
  public final CardGridView gvExercisecard;

  /**
   * Real type: TextView
   */
  @NonNull
  public final TextView tvCardnotice;

  /**
   * Real type: TextView
   */
  @NonNull
  public final TextView tvClose;

  /**
   * Real type: TextView
   */
  @NonNull
  public final TextView tvSubmit;

  /**
   * Real type: TextView
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes through bind with all six child views found.
   */
  private ActivityExtendExerciseCardBinding(@NonNull RelativeLayout rootView,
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

  /**
   * Inflates without a parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static ActivityExtendExerciseCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to LayoutInflater only to build layout params. addView attaches
   * afterwards, so a null parent with attachToParent true fails there.
   */
  @NonNull
  public static ActivityExtendExerciseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_extend_exercise_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtendExerciseCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The first absent id, in the order written, is the one reported.
    missingId: {
      id = R.id.course_section_header_divider;
      View courseSectionHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (courseSectionHeaderDivider == null) {
        break missingId;
      }

      id = R.id.gv_exercisecard;
      // A view with this id but not a CardGridView fails the inferred cast with ClassCastException
      // instead of being treated as missing.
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

      // The cast needs a RelativeLayout root; a different top-level view throws ClassCastException
      // here.
      return new ActivityExtendExerciseCardBinding((RelativeLayout) rootView,
          courseSectionHeaderDivider, gvExercisecard, tvCardnotice, tvClose, tvSubmit, tvTitle);
    }
    // Only a break reaches this point, with id set to the failing lookup, so a missing tv_submit
    // yields a message ending in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
