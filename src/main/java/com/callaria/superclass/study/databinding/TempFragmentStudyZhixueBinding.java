/*
 * Binds the alternate study fragment screen: a FrameLayout root containing a scroll container, a
 * nested FrameLayout, a header title, a course title and arrow with their LinearLayout, exercise
 * and tools views, a rounded icon with its title, and a background image. inflate creates the tree
 * from its layout, optionally attaches it to a parent, then delegates to bind. bind finds all
 * eleven children by id in a fixed order and casts the root to FrameLayout. A missing child stops
 * bind with an exception naming its resource id; otherwise the holder is built once and its fields
 * never change.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.temp.StudyExerciseView;
import com.valdenix.study2.temp.StudyToolsView;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

public final class TempFragmentStudyZhixueBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so that getRoot can return the narrower type and callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView container;

  /**
   * A child FrameLayout found by its own id; it is a different view from rootView even though both
   * have the same type.
   */
  @NonNull
  public final FrameLayout containerFl;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final ImageView myCourseArrow;

  @NonNull
  public final LinearLayout myCourseContainer;

  @NonNull
  public final TextView myCourseTitle;

  @NonNull
  public final StudyExerciseView studyExerciseView;

  @NonNull
  public final StudyToolsView studyToolsView;

  @NonNull
  public final RoundedImageView thinkingSquareIcon;

  @NonNull
  public final TextView thinkingSquareTitle;

  @NonNull
  public final AppCompatImageView viewBackground;

  private TempFragmentStudyZhixueBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollView container, @NonNull FrameLayout containerFl,
      @NonNull AppCompatTextView headerTitle, @NonNull ImageView myCourseArrow,
      @NonNull LinearLayout myCourseContainer, @NonNull TextView myCourseTitle,
      @NonNull StudyExerciseView studyExerciseView, @NonNull StudyToolsView studyToolsView,
      @NonNull RoundedImageView thinkingSquareIcon, @NonNull TextView thinkingSquareTitle,
      @NonNull AppCompatImageView viewBackground) {
    this.rootView = rootView;
    this.container = container;
    this.containerFl = containerFl;
    this.headerTitle = headerTitle;
    this.myCourseArrow = myCourseArrow;
    this.myCourseContainer = myCourseContainer;
    this.myCourseTitle = myCourseTitle;
    this.studyExerciseView = studyExerciseView;
    this.studyToolsView = studyToolsView;
    this.thinkingSquareIcon = thinkingSquareIcon;
    this.thinkingSquareTitle = thinkingSquareTitle;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TempFragmentStudyZhixueBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the returned root is detached
    // and its root-level layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempFragmentStudyZhixueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only supplies layout parameters, and attaching
    // happens below under the caller's flag.
    View root = inflater.inflate(R.layout.temp_fragment_study_zhixue, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException after inflation has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempFragmentStudyZhixueBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      // The eleven lookups run top to bottom, so if both header_title and view_background are
      // missing, only header_title is reported.
      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.containerFl;
      FrameLayout containerFl = ViewBindings.findChildViewById(rootView, id);
      if (containerFl == null) {
        break missingId;
      }

      id = R.id.header_title;
      AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.my_course_arrow;
      ImageView myCourseArrow = ViewBindings.findChildViewById(rootView, id);
      if (myCourseArrow == null) {
        break missingId;
      }

      id = R.id.myCourseContainer;
      LinearLayout myCourseContainer = ViewBindings.findChildViewById(rootView, id);
      if (myCourseContainer == null) {
        break missingId;
      }

      id = R.id.my_course_title;
      TextView myCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (myCourseTitle == null) {
        break missingId;
      }

      id = R.id.study_exercise_view;
      StudyExerciseView studyExerciseView = ViewBindings.findChildViewById(rootView, id);
      if (studyExerciseView == null) {
        break missingId;
      }

      id = R.id.study_tools_view;
      StudyToolsView studyToolsView = ViewBindings.findChildViewById(rootView, id);
      if (studyToolsView == null) {
        break missingId;
      }

      id = R.id.thinking_square_icon;
      // findChildViewById casts its result to the requested type unchecked, so a view of some
      // other class under this id fails with ClassCastException at this assignment rather than
      // returning null.
      RoundedImageView thinkingSquareIcon = ViewBindings.findChildViewById(rootView, id);
      if (thinkingSquareIcon == null) {
        break missingId;
      }

      id = R.id.thinking_square_title;
      TextView thinkingSquareTitle = ViewBindings.findChildViewById(rootView, id);
      if (thinkingSquareTitle == null) {
        break missingId;
      }

      id = R.id.view_background;
      AppCompatImageView viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // Reached only after all eleven views were found; the root cast still throws
      // ClassCastException if rootView is not a FrameLayout.
      return new TempFragmentStudyZhixueBinding((FrameLayout) rootView, container, containerFl,
          headerTitle, myCourseArrow, myCourseContainer, myCourseTitle, studyExerciseView,
          studyToolsView, thinkingSquareIcon, thinkingSquareTitle, viewBackground);
    }
    // The message carries the full resource name, such as a "package:id/header_title" form, taken
    // from the id left by the last lookup attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
