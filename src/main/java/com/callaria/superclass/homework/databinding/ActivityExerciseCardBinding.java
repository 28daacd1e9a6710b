/*
 * Gives typed access to the views of the activity_exercise_card layout, whose root is a
 * RelativeLayout holding a CardGridView and several text views. inflate builds the layout and
 * passes the root to bind. bind checks the six required children in a fixed order and stops at the
 * first absent one with a NullPointerException naming its resource. Only a complete set of views
 * ever reaches the private constructor.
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

public final class ActivityExerciseCardBinding implements ViewBinding {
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

  private ActivityExerciseCardBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityExerciseCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExerciseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; parent, when given, only
    // lends layout params, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.activity_exercise_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExerciseCardBinding bind(@NonNull View rootView) {
    // After a break this still holds the id being looked up, which the error path turns into a
    // name.
    int id;
    missingId: {
      id = R.id.course_section_header_divider;
      View courseSectionHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (courseSectionHeaderDivider == null) {
        break missingId;
      }

      id = R.id.gv_exercisecard;
      // The found view is cast to the project's CardGridView, so the layout must declare that
      // exact class or a subclass for this id, or the cast throws ClassCastException.
      CardGridView gvExercisecard = (CardGridView) ViewBindings.findChildViewById(rootView, id);
      if (gvExercisecard == null) {
        break missingId;
      }

      id = R.id.tv_cardnotice;
      TextView tvCardnotice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardnotice == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes only after every child was found, so a wrong root type surfaces as
      // ClassCastException, not as a missing-view error.
      return new ActivityExerciseCardBinding((RelativeLayout) rootView, courseSectionHeaderDivider,
          gvExercisecard, tvCardnotice, tvClose, tvSubmit, tvTitle);
    }
    // Resolves the failing id to a package:id/entry name, for example one ending in id/tv_submit
    // if the submit text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
