/*
 * Gives typed access to the views of the activity_exercise_exerciseexcellent layout: a head bar
 * with a back button and title, a custom list, a no-data view and a student count text. Both
 * inflate overloads create the layout and pass its root to bind. bind validates eight children by
 * id in a fixed order, throwing for the first one absent, and only then builds the immutable
 * holder. The first field is the root RelativeLayout itself, so rootView and
 * activityExerciseExerciseresult are always the same object.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.CustomListView;

public final class ActivityExerciseExerciseexcellentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled by casting the root, not by id lookup, so it aliases getRoot().
   */
  @NonNull
  public final RelativeLayout activityExerciseExerciseresult;

  /**
   * Typed as the project's CustomListView, so the layout must declare that class or a subclass for
   * exerciseexcellent_listview.
   */
  @NonNull
  public final CustomListView exerciseexcellentListview;

  /**
   * Held as a LinearLayout; bind requires it to be present in the layout even if callers keep it
   * hidden.
   */
  @NonNull
  public final LinearLayout exerciseexcellentNodataView;

  @NonNull
  public final RelativeLayout exerciseresultHeadbar;

  @NonNull
  public final LinearLayout exerciseresultLeftBtnContainer;

  @NonNull
  public final TextView exerciseresultTitleView;

  /**
   * Held as a plain View, so bind applies no cast to it and it can be any view type.
   */
  @NonNull
  public final View headDivider;

  @NonNull
  public final ImageView headbarLeftBtn;

  @NonNull
  public final AppCompatTextView textViewStudentCount;

  /**
   * Private, so every instance comes from bind, with every argument already checked for absence;
   * callers never see a half-filled binding.
   */
  private ActivityExerciseExerciseexcellentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityExerciseExerciseresult,
      @NonNull CustomListView exerciseexcellentListview,
      @NonNull LinearLayout exerciseexcellentNodataView,
      @NonNull RelativeLayout exerciseresultHeadbar,
      @NonNull LinearLayout exerciseresultLeftBtnContainer,
      @NonNull TextView exerciseresultTitleView, @NonNull View headDivider,
      @NonNull ImageView headbarLeftBtn, @NonNull AppCompatTextView textViewStudentCount) {
    this.rootView = rootView;
    this.activityExerciseExerciseresult = activityExerciseExerciseresult;
    this.exerciseexcellentListview = exerciseexcellentListview;
    this.exerciseexcellentNodataView = exerciseexcellentNodataView;
    this.exerciseresultHeadbar = exerciseresultHeadbar;
    this.exerciseresultLeftBtnContainer = exerciseresultLeftBtnContainer;
    this.exerciseresultTitleView = exerciseresultTitleView;
    this.headDivider = headDivider;
    this.headbarLeftBtn = headbarLeftBtn;
    this.textViewStudentCount = textViewStudentCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExerciseExerciseexcellentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExerciseExerciseexcellentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; any
    // attaching is done by the addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_exercise_exerciseexcellent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExerciseExerciseexcellentBinding bind(@NonNull View rootView) {
    // Not yet set when the root is cast below; every break happens after an assignment, so the
    // error path always reads a set value.
    int id;
    missingId: {
      // Runs before any lookup, so a root of the wrong type fails first, with ClassCastException
      // rather than the missing-view error.
      RelativeLayout activityExerciseExerciseresult = (RelativeLayout) rootView;

      // From here each child is looked up in the order its field appears; for example, if both the
      // list and the title are absent, the error names only the list.
      id = R.id.exerciseexcellent_listview;
      CustomListView exerciseexcellentListview =
          (CustomListView) ViewBindings.findChildViewById(rootView, id);
      if (exerciseexcellentListview == null) {
        break missingId;
      }

      id = R.id.exerciseexcellent_nodata_view;
      LinearLayout exerciseexcellentNodataView =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (exerciseexcellentNodataView == null) {
        break missingId;
      }

      id = R.id.exerciseresult_headbar;
      RelativeLayout exerciseresultHeadbar =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (exerciseresultHeadbar == null) {
        break missingId;
      }

      id = R.id.exerciseresult_left_btn_container;
      LinearLayout exerciseresultLeftBtnContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (exerciseresultLeftBtnContainer == null) {
        break missingId;
      }

      id = R.id.exerciseresult_title_view;
      TextView exerciseresultTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exerciseresultTitleView == null) {
        break missingId;
      }

      id = R.id.head_divider;
      View headDivider = ViewBindings.findChildViewById(rootView, id);
      if (headDivider == null) {
        break missingId;
      }

      id = R.id.headbar_left_btn;
      ImageView headbarLeftBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headbarLeftBtn == null) {
        break missingId;
      }

      id = R.id.text_view_student_count;
      AppCompatTextView textViewStudentCount =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewStudentCount == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; rootView is cast a second time for the root
      // field, which is already known to succeed.
      return new ActivityExerciseExerciseexcellentBinding((RelativeLayout) rootView,
          activityExerciseExerciseresult, exerciseexcellentListview, exerciseexcellentNodataView,
          exerciseresultHeadbar, exerciseresultLeftBtnContainer, exerciseresultTitleView,
          headDivider, headbarLeftBtn, textViewStudentCount);
    }
    // Converts the last attempted id into its package:id/entry name, such as one ending in
    // id/text_view_student_count when the count text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
