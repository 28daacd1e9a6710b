/*
 * Gives typed access to the views of the activity_new_share_excellent_exercise layout, whose root
 * is a LinearLayout. Both inflate methods end in bind, and bind can also be called directly on a
 * root that is already inflated. bind looks up each of the 22 child views by resource id in a
 * fixed order. Once all are found, it passes them to the private constructor, so every public
 * field of a returned instance is non-null. If any lookup fails, no instance is created and a
 * NullPointerException naming the first missing id is thrown.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.CircleImageView;

/**
 * Instances cannot change: every field is final and is set once by the private constructor, and
 * only bind calls that constructor.
 */
public final class ActivityNewShareExcellentExerciseBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutContainer;

  @NonNull
  public final AppCompatImageView imageViewBack;

  @NonNull
  public final AppCompatImageView imageViewGaoToQrCode;

  @NonNull
  public final CircleImageView imageViewTeacherAvatar;

  @NonNull
  public final RelativeLayout relativeLayoutEvaluationTop;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView textViewExcellentCount;

  @NonNull
  public final AppCompatTextView textViewExcellentUnit;

  @NonNull
  public final AppCompatTextView textViewObtainExcellentExercise;

  @NonNull
  public final AppCompatTextView textViewSave;

  @NonNull
  public final AppCompatTextView textViewScan;

  @NonNull
  public final AppCompatTextView textViewScore;

  @NonNull
  public final AppCompatTextView textViewScoreUnit;

  @NonNull
  public final AppCompatTextView textViewStudentName;

  @NonNull
  public final AppCompatTextView textViewSubmitRank;

  @NonNull
  public final AppCompatTextView textViewSubmitRankLabel;

  @NonNull
  public final AppCompatTextView textViewTeacherEvaluation;

  @NonNull
  public final AppCompatTextView textViewTeacherName;

  @NonNull
  public final AppCompatTextView textViewWechatFriends;

  @NonNull
  public final AppCompatTextView textViewWechatMoment;

  @NonNull
  public final View viewExcellentExerciseBackground;

  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind after each argument has passed its null check; the
   * constructor itself only stores references and does no lookups or checks.
   */
  private ActivityNewShareExcellentExerciseBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintLayoutContainer,
      @NonNull AppCompatImageView imageViewBack, @NonNull AppCompatImageView imageViewGaoToQrCode,
      @NonNull CircleImageView imageViewTeacherAvatar,
      @NonNull RelativeLayout relativeLayoutEvaluationTop, @NonNull Space space,
      @NonNull AppCompatTextView textViewExcellentCount,
      @NonNull AppCompatTextView textViewExcellentUnit,
      @NonNull AppCompatTextView textViewObtainExcellentExercise,
      @NonNull AppCompatTextView textViewSave, @NonNull AppCompatTextView textViewScan,
      @NonNull AppCompatTextView textViewScore, @NonNull AppCompatTextView textViewScoreUnit,
      @NonNull AppCompatTextView textViewStudentName,
      @NonNull AppCompatTextView textViewSubmitRank,
      @NonNull AppCompatTextView textViewSubmitRankLabel,
      @NonNull AppCompatTextView textViewTeacherEvaluation,
      @NonNull AppCompatTextView textViewTeacherName,
      @NonNull AppCompatTextView textViewWechatFriends,
      @NonNull AppCompatTextView textViewWechatMoment,
      @NonNull View viewExcellentExerciseBackground, @NonNull View viewLine) {
    this.rootView = rootView;
    this.constraintLayoutContainer = constraintLayoutContainer;
    this.imageViewBack = imageViewBack;
    this.imageViewGaoToQrCode = imageViewGaoToQrCode;
    this.imageViewTeacherAvatar = imageViewTeacherAvatar;
    this.relativeLayoutEvaluationTop = relativeLayoutEvaluationTop;
    this.space = space;
    this.textViewExcellentCount = textViewExcellentCount;
    this.textViewExcellentUnit = textViewExcellentUnit;
    this.textViewObtainExcellentExercise = textViewObtainExcellentExercise;
    this.textViewSave = textViewSave;
    this.textViewScan = textViewScan;
    this.textViewScore = textViewScore;
    this.textViewScoreUnit = textViewScoreUnit;
    this.textViewStudentName = textViewStudentName;
    this.textViewSubmitRank = textViewSubmitRank;
    this.textViewSubmitRankLabel = textViewSubmitRankLabel;
    this.textViewTeacherEvaluation = textViewTeacherEvaluation;
    this.textViewTeacherName = textViewTeacherName;
    this.textViewWechatFriends = textViewWechatFriends;
    this.textViewWechatMoment = textViewWechatMoment;
    this.viewExcellentExerciseBackground = viewExcellentExerciseBackground;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the layout's own top-level LinearLayout, the view that inflate handed to bind; it is
    // never the parent given to inflate.
    return rootView;
  }

  @NonNull
  public static ActivityNewShareExcellentExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root's layout_
    // attributes are not turned into layout params by any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewShareExcellentExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. With true,
    // LayoutInflater would return parent instead of the inflated root, and bind would then search
    // and cast the wrong view. The parent is still passed so the root's layout params are built
    // for that parent type.
    View root = inflater.inflate(R.layout.activity_new_share_excellent_exercise, parent, false);
    // Attaching is done by hand after inflation; parent must be non-null whenever attachToParent
    // is true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNewShareExcellentExerciseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block, which skips the constructor call and
    // falls through to the error code below it, with id still holding the id that was not found.
    // Because lookups run in a fixed order, when several views are missing only the earliest one
    // in this order is named.
    missingId: {
      // findChildViewById searches the views beneath rootView, not rootView itself, so each id
      // here must belong to a descendant of the layout root.
      id = R.id.constraint_layout_container;
      // The result is cast to the declared type through generic inference, so a view with this id
      // but an unrelated class fails with ClassCastException rather than taking the null path.
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.image_view_back;
      AppCompatImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.image_view_gao_to_qr_code;
      AppCompatImageView imageViewGaoToQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGaoToQrCode == null) {
        break missingId;
      }

      id = R.id.image_view_teacher_avatar;
      // The same lookup yields the custom CircleImageView type; the id alone is checked, and the
      // class is enforced only by the cast on assignment.
      CircleImageView imageViewTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.relative_layout_evaluation_top;
      RelativeLayout relativeLayoutEvaluationTop = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutEvaluationTop == null) {
        break missingId;
      }

      // Space takes part in the same required check as visible views; if the layout drops it,
      // binding fails even though nothing is drawn there.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.text_view_excellent_count;
      AppCompatTextView textViewExcellentCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewExcellentCount == null) {
        break missingId;
      }

      id = R.id.text_view_excellent_unit;
      AppCompatTextView textViewExcellentUnit = ViewBindings.findChildViewById(rootView, id);
      if (textViewExcellentUnit == null) {
        break missingId;
      }

      id = R.id.text_view_obtain_excellent_exercise;
      AppCompatTextView textViewObtainExcellentExercise = ViewBindings.findChildViewById(rootView, id);
      if (textViewObtainExcellentExercise == null) {
        break missingId;
      }

      id = R.id.text_view_save;
      AppCompatTextView textViewSave = ViewBindings.findChildViewById(rootView, id);
      if (textViewSave == null) {
        break missingId;
      }

      id = R.id.text_view_scan;
      AppCompatTextView textViewScan = ViewBindings.findChildViewById(rootView, id);
      if (textViewScan == null) {
        break missingId;
      }

      id = R.id.text_view_score;
      AppCompatTextView textViewScore = ViewBindings.findChildViewById(rootView, id);
      if (textViewScore == null) {
        break missingId;
      }

      id = R.id.text_view_score_unit;
      AppCompatTextView textViewScoreUnit = ViewBindings.findChildViewById(rootView, id);
      if (textViewScoreUnit == null) {
        break missingId;
      }

      id = R.id.text_view_student_name;
      AppCompatTextView textViewStudentName = ViewBindings.findChildViewById(rootView, id);
      if (textViewStudentName == null) {
        break missingId;
      }

      id = R.id.text_view_submit_rank;
      AppCompatTextView textViewSubmitRank = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubmitRank == null) {
        break missingId;
      }

      id = R.id.text_view_submit_rank_label;
      AppCompatTextView textViewSubmitRankLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubmitRankLabel == null) {
        break missingId;
      }

      id = R.id.text_view_teacher_evaluation;
      AppCompatTextView textViewTeacherEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (textViewTeacherEvaluation == null) {
        break missingId;
      }

      id = R.id.text_view_teacher_name;
      AppCompatTextView textViewTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTeacherName == null) {
        break missingId;
      }

      id = R.id.text_view_wechat_friends;
      AppCompatTextView textViewWechatFriends = ViewBindings.findChildViewById(rootView, id);
      if (textViewWechatFriends == null) {
        break missingId;
      }

      id = R.id.text_view_wechat_moment;
      AppCompatTextView textViewWechatMoment = ViewBindings.findChildViewById(rootView, id);
      if (textViewWechatMoment == null) {
        break missingId;
      }

      // Declared as plain View, so any view class carrying this id is accepted; only its presence
      // is checked.
      id = R.id.view_excellent_exercise_background;
      View viewExcellentExerciseBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewExcellentExerciseBackground == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned non-null. The cast assumes rootView is this
      // layout's LinearLayout root, and any other view type throws ClassCastException here.
      return new ActivityNewShareExcellentExerciseBinding((LinearLayout) rootView,
          constraintLayoutContainer, imageViewBack, imageViewGaoToQrCode, imageViewTeacherAvatar,
          relativeLayoutEvaluationTop, space, textViewExcellentCount, textViewExcellentUnit,
          textViewObtainExcellentExercise, textViewSave, textViewScan, textViewScore,
          textViewScoreUnit, textViewStudentName, textViewSubmitRank, textViewSubmitRankLabel,
          textViewTeacherEvaluation, textViewTeacherName, textViewWechatFriends,
          textViewWechatMoment, viewExcellentExerciseBackground, viewLine);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, in the form
    // package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a binding with an absent view is never handed out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
