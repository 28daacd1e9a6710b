/*
 * Wraps the views of the activity_exercise_exerciseresult layout in one object, with a typed final
 * field for each view. Callers either use an inflate method, which creates the view tree and
 * passes its root to bind, or they pass a root they already inflated straight to bind. bind looks
 * up each child by ID in a fixed order. It calls the private constructor only once every lookup
 * has succeeded, so a finished instance never holds a null view. When a lookup fails, bind throws
 * a NullPointerException that names that resource instead of returning a partial object.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.CustomListView;

/**
 * Every field is final and is set once in the constructor, so a binding's references never change
 * after bind returns.
 */
public final class ActivityExerciseExerciseresultBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot returns; the same object is also stored in
   * activityExerciseExerciseresult.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root itself rather than to a child, because bind assigns the cast root here
   * instead of searching for it. findChildViewById searches only below the view it is given, so
   * the root's own ID would never be found that way.
   */
  @NonNull
  public final RelativeLayout activityExerciseExerciseresult;

  @NonNull
  public final View divider;

  @NonNull
  public final Button exerciseresultAddExerciseView;

  @NonNull
  public final LinearLayout exerciseresultAmendContainer;

  @NonNull
  public final Button exerciseresultAmendView;

  @NonNull
  public final TextView exerciseresultExerciseTipsView;

  @NonNull
  public final TextView exerciseresultGoodExerciseView;

  @NonNull
  public final RelativeLayout exerciseresultHeadbar;

  @NonNull
  public final LinearLayout exerciseresultLeftBtnContainer;

  @NonNull
  public final CustomListView exerciseresultListview;

  @NonNull
  public final LinearLayout exerciseresultNoHomeworkContainer;

  @NonNull
  public final LinearLayout exerciseresultOperateContainer;

  @NonNull
  public final Button exerciseresultSubmitView;

  @NonNull
  public final CircularImage exerciseresultTeacherAvatarView;

  @NonNull
  public final LinearLayout exerciseresultTeacherContainer;

  @NonNull
  public final TextView exerciseresultTitleView;

  @NonNull
  public final Button exerciseresultWaitTeacherCorrect;

  @NonNull
  public final View headDivider;

  @NonNull
  public final ImageView headbarLeftBtn;

  /**
   * Private, so instances come only from bind, which passes each argument only after finding it;
   * the constructor itself stores the values in order and checks nothing.
   */
  private ActivityExerciseExerciseresultBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityExerciseExerciseresult, @NonNull View divider,
      @NonNull Button exerciseresultAddExerciseView,
      @NonNull LinearLayout exerciseresultAmendContainer, @NonNull Button exerciseresultAmendView,
      @NonNull TextView exerciseresultExerciseTipsView,
      @NonNull TextView exerciseresultGoodExerciseView,
      @NonNull RelativeLayout exerciseresultHeadbar,
      @NonNull LinearLayout exerciseresultLeftBtnContainer,
      @NonNull CustomListView exerciseresultListview,
      @NonNull LinearLayout exerciseresultNoHomeworkContainer,
      @NonNull LinearLayout exerciseresultOperateContainer, @NonNull Button exerciseresultSubmitView,
      @NonNull CircularImage exerciseresultTeacherAvatarView,
      @NonNull LinearLayout exerciseresultTeacherContainer,
      @NonNull TextView exerciseresultTitleView, @NonNull Button exerciseresultWaitTeacherCorrect,
      @NonNull View headDivider, @NonNull ImageView headbarLeftBtn) {
    this.rootView = rootView;
    this.activityExerciseExerciseresult = activityExerciseExerciseresult;
    this.divider = divider;
    this.exerciseresultAddExerciseView = exerciseresultAddExerciseView;
    this.exerciseresultAmendContainer = exerciseresultAmendContainer;
    this.exerciseresultAmendView = exerciseresultAmendView;
    this.exerciseresultExerciseTipsView = exerciseresultExerciseTipsView;
    this.exerciseresultGoodExerciseView = exerciseresultGoodExerciseView;
    this.exerciseresultHeadbar = exerciseresultHeadbar;
    this.exerciseresultLeftBtnContainer = exerciseresultLeftBtnContainer;
    this.exerciseresultListview = exerciseresultListview;
    this.exerciseresultNoHomeworkContainer = exerciseresultNoHomeworkContainer;
    this.exerciseresultOperateContainer = exerciseresultOperateContainer;
    this.exerciseresultSubmitView = exerciseresultSubmitView;
    this.exerciseresultTeacherAvatarView = exerciseresultTeacherAvatarView;
    this.exerciseresultTeacherContainer = exerciseresultTeacherContainer;
    this.exerciseresultTitleView = exerciseresultTitleView;
    this.exerciseresultWaitTeacherCorrect = exerciseresultWaitTeacherCorrect;
    this.headDivider = headDivider;
    this.headbarLeftBtn = headbarLeftBtn;
  }

  /**
   * Returns the same object passed in as rootView, narrowed from ViewBinding's View return type so
   * callers can use it as a RelativeLayout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached; the
   * caller must add it to a window or view.
   */
  @NonNull
  public static ActivityExerciseExerciseresultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExerciseExerciseresultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that LayoutInflater returns the layout's own root rather
    // than parent, and bind needs that root. A non-null parent is still used to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_exercise_exerciseresult, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs eighteen child lookups in the order listed below and returns a new binding only if all of
   * them find a view; otherwise it stops at the first view that is absent.
   */
  @NonNull
  public static ActivityExerciseExerciseresultBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the last requested ID.
    int id;
    // id is overwritten just before each lookup, so when a lookup yields null and control breaks
    // out, id still holds that view's ID for the error message. For example, if divider is found
    // but exerciseresult_add_exercise_view is not, id equals R.id.exerciseresult_add_exercise_view
    // when the name is resolved below.
    missingId: {
      // This cast comes before any lookup and does not set id, so a root that is not a
      // RelativeLayout throws ClassCastException here instead of producing the missing-view error.
      RelativeLayout activityExerciseExerciseresult = (RelativeLayout) rootView;

      id = R.id.divider;
      // findChildViewById returns null when no view below rootView has this ID; a null result is
      // the only thing that triggers the break.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.exerciseresult_add_exercise_view;
      // Assigning the generic result of findChildViewById to a Button casts it, so a view of
      // another class under this ID throws ClassCastException rather than breaking out.
      Button exerciseresultAddExerciseView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseresultAddExerciseView == null) {
        break missingId;
      }

      id = R.id.exerciseresult_amend_container;
      LinearLayout exerciseresultAmendContainer = ViewBindings.findChildViewById(rootView, id);
      if (exerciseresultAmendContainer == null) {
        break missingId;
      }

      id = R.id.exerciseresult_amend_view;
      Button exerciseresultAmendView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseresultAmendView == null) {
        break missingId;
      }

      id = R.id.exerciseresult_exercise_tips_view;
      TextView exerciseresultExerciseTipsView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseresultExerciseTipsView == null) {
        break missingId;
      }

      id = R.id.exerciseresult_good_exercise_view;
      TextView exerciseresultGoodExerciseView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseresultGoodExerciseView == null) {
        break missingId;
      }

      id = R.id.exerciseresult_headbar;
      RelativeLayout exerciseresultHeadbar = ViewBindings.findChildViewById(rootView, id);
      if (exerciseresultHeadbar == null) {
        break missingId;
      }

      id = R.id.exerciseresult_left_btn_container;
      LinearLayout exerciseresultLeftBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (exerciseresultLeftBtnContainer == null) {
        break missingId;
      }

      id = R.id.exerciseresult_listview;
      CustomListView exerciseresultListview = ViewBindings.findChildViewById(rootView, id);
      if (exerciseresultListview == null) {
        break missingId;
      }

      id = R.id.exerciseresult_no_homework_container;
      LinearLayout exerciseresultNoHomeworkContainer = ViewBindings.findChildViewById(rootView, id);
      if (exerciseresultNoHomeworkContainer == null) {
        break missingId;
      }

      id = R.id.exerciseresult_operate_container;
      LinearLayout exerciseresultOperateContainer = ViewBindings.findChildViewById(rootView, id);
      if (exerciseresultOperateContainer == null) {
        break missingId;
      }

      id = R.id.exerciseresult_submit_view;
      Button exerciseresultSubmitView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseresultSubmitView == null) {
        break missingId;
      }

      id = R.id.exerciseresult_teacher_avatar_view;
      CircularImage exerciseresultTeacherAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseresultTeacherAvatarView == null) {
        break missingId;
      }

      id = R.id.exerciseresult_teacher_container;
      LinearLayout exerciseresultTeacherContainer = ViewBindings.findChildViewById(rootView, id);
      if (exerciseresultTeacherContainer == null) {
        break missingId;
      }

      id = R.id.exerciseresult_title_view;
      TextView exerciseresultTitleView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseresultTitleView == null) {
        break missingId;
      }

      id = R.id.exerciseresult_wait_teacher_correct;
      Button exerciseresultWaitTeacherCorrect = ViewBindings.findChildViewById(rootView, id);
      if (exerciseresultWaitTeacherCorrect == null) {
        break missingId;
      }

      id = R.id.head_divider;
      View headDivider = ViewBindings.findChildViewById(rootView, id);
      if (headDivider == null) {
        break missingId;
      }

      id = R.id.headbar_left_btn;
      ImageView headbarLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (headbarLeftBtn == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The root is passed twice, once as
      // rootView and once as activityExerciseExerciseresult.
      return new ActivityExerciseExerciseresultBinding((RelativeLayout) rootView,
          activityExerciseExerciseresult, divider, exerciseresultAddExerciseView,
          exerciseresultAmendContainer, exerciseresultAmendView, exerciseresultExerciseTipsView,
          exerciseresultGoodExerciseView, exerciseresultHeadbar, exerciseresultLeftBtnContainer,
          exerciseresultListview, exerciseresultNoHomeworkContainer, exerciseresultOperateContainer,
          exerciseresultSubmitView, exerciseresultTeacherAvatarView, exerciseresultTeacherContainer,
          exerciseresultTitleView, exerciseresultWaitTeacherCorrect, headDivider, headbarLeftBtn);
    }
    // getResourceName turns the int ID into a name of the form package:id/entry, such as one
    // ending in id/divider, so the message names the layout element rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
