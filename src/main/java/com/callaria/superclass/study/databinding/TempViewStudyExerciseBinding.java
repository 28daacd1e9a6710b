/*
 * Binds an exercise panel whose layout is inflated directly into a caller-supplied parent: a
 * LinearLayout container, four StudyExerciseItemView entries and a title. inflate adds the
 * layout's children to that parent and binds the parent itself, so the parent becomes the
 * binding's root. bind checks each required id beneath its argument in a fixed order and throws on
 * the first one it cannot find. The holder does not keep the LayoutInflater; after construction it
 * only holds references to the found views.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.temp.StudyExerciseItemView;
import com.callaria.superclass.study.R;

public final class TempViewStudyExerciseBinding implements ViewBinding {
  /**
   * Refers to the parent passed to inflate when built that way, so it can contain views besides
   * the ones listed below.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout exerciseContainer;

  @NonNull
  public final StudyExerciseItemView item1;

  @NonNull
  public final StudyExerciseItemView item2;

  @NonNull
  public final StudyExerciseItemView item3;

  @NonNull
  public final StudyExerciseItemView item4;

  @NonNull
  public final TextView title;

  private TempViewStudyExerciseBinding(@NonNull View rootView,
      @NonNull LinearLayout exerciseContainer, @NonNull StudyExerciseItemView item1,
      @NonNull StudyExerciseItemView item2, @NonNull StudyExerciseItemView item3,
      @NonNull StudyExerciseItemView item4, @NonNull TextView title) {
    this.rootView = rootView;
    this.exerciseContainer = exerciseContainer;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TempViewStudyExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent"; there is no no-parent overload, because
    // the layout's views are added into parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated children to parent; the return value is ignored because bind looks up
    // the children through parent.
    inflater.inflate(R.layout.temp_view_study_exercise, parent);
    return bind(parent);
  }

  @NonNull
  public static TempViewStudyExerciseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      // Lookups follow this order; with item2 and title both missing, the exception names item2.
      id = R.id.exercise_container;
      LinearLayout exerciseContainer = ViewBindings.findChildViewById(rootView, id);
      if (exerciseContainer == null) {
        break missingId;
      }

      id = R.id.item1;
      // The cast to StudyExerciseItemView is unchecked inside findChildViewById, so a different
      // view class with this id throws ClassCastException here.
      StudyExerciseItemView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      StudyExerciseItemView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      StudyExerciseItemView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      StudyExerciseItemView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Constructed only when all six views are present.
      return new TempViewStudyExerciseBinding(rootView, exerciseContainer, item1, item2, item3,
          item4, title);
    }
    // id still holds the last id tried, which is the one that was missing, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
