/*
 * Holds typed references to the thirteen views of the error-book exercise item layout, whose root
 * is an ErrorBookExerciseItemView. Callers either inflate the layout through one of the two
 * inflate methods, both of which end in bind, or call bind on a view tree they already have. bind
 * looks up the twelve child ids in a fixed order and throws on the first one it cannot find, so a
 * constructed instance has every field non-null. All fields are final and are set once in the
 * private constructor.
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
import com.callaria.superclass.homework.common.widget.QuestionSelectView;
import com.callaria.superclass.homework.errorbook.view.ErrorBookExerciseItemView;

public final class ViewErrorbookExerciseitemviewBinding implements ViewBinding {
  /**
   * The inflated root, typed as ErrorBookExerciseItemView because bind casts the given view to
   * that class; getRoot hands it back.
   */
  @NonNull
  private final ErrorBookExerciseItemView rootView;

  @NonNull
  public final LinearLayout exerciseitemviewAllTagExerciseView;

  @NonNull
  public final TextView exerciseitemviewClassTitleView;

  @NonNull
  public final TextView exerciseitemviewCollectTagView;

  @NonNull
  public final View exerciseitemviewDividerView;

  @NonNull
  public final TextView exerciseitemviewErrorTagView;

  @NonNull
  public final LinearLayout exerciseitemviewExerciseContainer;

  @NonNull
  public final ImageView exerciseitemviewExerciseIvSelected;

  @NonNull
  public final TextView exerciseitemviewGraspTagView;

  @NonNull
  public final TextView exerciseitemviewSameExerciseView;

  @NonNull
  public final QuestionSelectView exerciseitemviewSelectExerciseView;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView tvSource;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view, so none of
   * these arguments is null here.
   */
  private ViewErrorbookExerciseitemviewBinding(@NonNull ErrorBookExerciseItemView rootView,
      @NonNull LinearLayout exerciseitemviewAllTagExerciseView,
      @NonNull TextView exerciseitemviewClassTitleView,
      @NonNull TextView exerciseitemviewCollectTagView, @NonNull View exerciseitemviewDividerView,
      @NonNull TextView exerciseitemviewErrorTagView,
      @NonNull LinearLayout exerciseitemviewExerciseContainer,
      @NonNull ImageView exerciseitemviewExerciseIvSelected,
      @NonNull TextView exerciseitemviewGraspTagView,
      @NonNull TextView exerciseitemviewSameExerciseView,
      @NonNull QuestionSelectView exerciseitemviewSelectExerciseView,
      @NonNull LinearLayout titleContainer, @NonNull TextView tvSource) {
    this.rootView = rootView;
    this.exerciseitemviewAllTagExerciseView = exerciseitemviewAllTagExerciseView;
    this.exerciseitemviewClassTitleView = exerciseitemviewClassTitleView;
    this.exerciseitemviewCollectTagView = exerciseitemviewCollectTagView;
    this.exerciseitemviewDividerView = exerciseitemviewDividerView;
    this.exerciseitemviewErrorTagView = exerciseitemviewErrorTagView;
    this.exerciseitemviewExerciseContainer = exerciseitemviewExerciseContainer;
    this.exerciseitemviewExerciseIvSelected = exerciseitemviewExerciseIvSelected;
    this.exerciseitemviewGraspTagView = exerciseitemviewGraspTagView;
    this.exerciseitemviewSameExerciseView = exerciseitemviewSameExerciseView;
    this.exerciseitemviewSelectExerciseView = exerciseitemviewSelectExerciseView;
    this.titleContainer = titleContainer;
    this.tvSource = tvSource;
  }

  @Override
  @NonNull
  public ErrorBookExerciseItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorbookExerciseitemviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root detached, with no parent-derived layout params, so
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorbookExerciseitemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params for the root.
    // Attaching is done by hand below. A true attachToParent therefore needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.view_errorbook_exerciseitemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewErrorbookExerciseitemviewBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still holds the id of the view that
    // was not found.
    int id;
    // Each null lookup breaks out of this labelled block to the throw below, and the block returns
    // only when all twelve lookups succeed. For example, if the layout lacked both the collect tag
    // view and tvSource, the break would come at the collect tag view, which is checked third, and
    // that id would be the one reported.
    missingId: {
      id = R.id.exerciseitemview_all_tag_exercise_view;
      LinearLayout exerciseitemviewAllTagExerciseView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseitemviewAllTagExerciseView == null) {
        break missingId;
      }

      id = R.id.exerciseitemview_class_title_view;
      TextView exerciseitemviewClassTitleView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseitemviewClassTitleView == null) {
        break missingId;
      }

      id = R.id.exerciseitemview_collect_tag_view;
      TextView exerciseitemviewCollectTagView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseitemviewCollectTagView == null) {
        break missingId;
      }

      id = R.id.exerciseitemview_divider_view;
      View exerciseitemviewDividerView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseitemviewDividerView == null) {
        break missingId;
      }

      id = R.id.exerciseitemview_error_tag_view;
      TextView exerciseitemviewErrorTagView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseitemviewErrorTagView == null) {
        break missingId;
      }

      id = R.id.exerciseitemview_exercise_container;
      LinearLayout exerciseitemviewExerciseContainer = ViewBindings.findChildViewById(rootView, id);
      if (exerciseitemviewExerciseContainer == null) {
        break missingId;
      }

      id = R.id.exerciseitemview_exercise_iv_selected;
      ImageView exerciseitemviewExerciseIvSelected = ViewBindings.findChildViewById(rootView, id);
      if (exerciseitemviewExerciseIvSelected == null) {
        break missingId;
      }

      id = R.id.exerciseitemview_grasp_tag_view;
      TextView exerciseitemviewGraspTagView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseitemviewGraspTagView == null) {
        break missingId;
      }

      id = R.id.exerciseitemview_same_exercise_view;
      TextView exerciseitemviewSameExerciseView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseitemviewSameExerciseView == null) {
        break missingId;
      }

      id = R.id.exerciseitemview_select_exercise_view;
      QuestionSelectView exerciseitemviewSelectExerciseView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseitemviewSelectExerciseView == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      // The cast to ErrorBookExerciseItemView comes after every lookup, so a missing child is
      // reported before a wrong root type could raise ClassCastException.
      return new ViewErrorbookExerciseitemviewBinding((ErrorBookExerciseItemView) rootView,
          exerciseitemviewAllTagExerciseView, exerciseitemviewClassTitleView,
          exerciseitemviewCollectTagView, exerciseitemviewDividerView, exerciseitemviewErrorTagView,
          exerciseitemviewExerciseContainer, exerciseitemviewExerciseIvSelected,
          exerciseitemviewGraspTagView, exerciseitemviewSameExerciseView,
          exerciseitemviewSelectExerciseView, titleContainer, tvSource);
    }
    // getResourceName turns the numeric id into its full resource name for the message. This path
    // always ends in the throw and never returns a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
