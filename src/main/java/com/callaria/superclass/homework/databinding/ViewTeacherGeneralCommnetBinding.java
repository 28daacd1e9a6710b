/*
 * Binds the teacher comment layout, a LinearLayout root, to seven required children: an avatar
 * image, a list view, a RelativeLayout container and four text views. The inflate overloads build
 * the layout from R.layout.view_teacher_general_commnet and pass the root to bind, which looks up
 * the children by id in a fixed order. The first absent child stops bind with a
 * NullPointerException naming its resource, so any instance a caller holds has all seven views
 * set.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.question.widget.InterceptMoveTouchHeightListView;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.CircularImage;

public final class ViewTeacherGeneralCommnetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * The view at this id must be a CircularImage or subclass; a different type makes the typed
   * assignment in bind throw ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final CircularImage teacherGeneralCommentIvAvatar;

  /**
   * Found by the same lookup as the other children and typed as InterceptMoveTouchHeightListView;
   * the binding attaches no adapter, so the list shows nothing until the caller sets one.
   */
  @NonNull
  public final InterceptMoveTouchHeightListView teacherGeneralCommentLvList;

  @NonNull
  public final RelativeLayout teacherGeneralCommentRlContainer;

  @NonNull
  public final AppCompatTextView teacherGeneralCommentTvDesc;

  @NonNull
  public final AppCompatTextView teacherGeneralCommentTvEvaluateForTeacher;

  @NonNull
  public final AppCompatTextView teacherGeneralCommentTvName;

  @NonNull
  public final AppCompatTextView teacherGeneralCommentTvTitle;

  /**
   * Private, so bind is the only place an instance is made and its checks guarantee all seven
   * fields are non-null.
   */
  private ViewTeacherGeneralCommnetBinding(@NonNull LinearLayout rootLayout,
      @NonNull CircularImage teacherGeneralCommentIvAvatar,
      @NonNull InterceptMoveTouchHeightListView teacherGeneralCommentLvList,
      @NonNull RelativeLayout teacherGeneralCommentRlContainer,
      @NonNull AppCompatTextView teacherGeneralCommentTvDesc,
      @NonNull AppCompatTextView teacherGeneralCommentTvEvaluateForTeacher,
      @NonNull AppCompatTextView teacherGeneralCommentTvName,
      @NonNull AppCompatTextView teacherGeneralCommentTvTitle) {
    this.rootLayout = rootLayout;
    this.teacherGeneralCommentIvAvatar = teacherGeneralCommentIvAvatar;
    this.teacherGeneralCommentLvList = teacherGeneralCommentLvList;
    this.teacherGeneralCommentRlContainer = teacherGeneralCommentRlContainer;
    this.teacherGeneralCommentTvDesc = teacherGeneralCommentTvDesc;
    this.teacherGeneralCommentTvEvaluateForTeacher = teacherGeneralCommentTvEvaluateForTeacher;
    this.teacherGeneralCommentTvName = teacherGeneralCommentTvName;
    this.teacherGeneralCommentTvTitle = teacherGeneralCommentTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewTeacherGeneralCommnetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller places getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTeacherGeneralCommnetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params with attach false; the addView below attaches
    // instead and throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.view_teacher_general_commnet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTeacherGeneralCommnetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Seven lookups follow in this order; with both the avatar and the name text absent, only
      // the avatar's id is reported because the first break ends the block.
      id = R.id.teacher_general_comment_iv_avatar;
      CircularImage teacherGeneralCommentIvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherGeneralCommentIvAvatar == null) {
        break missingId;
      }

      id = R.id.teacher_general_comment_lv_list;
      InterceptMoveTouchHeightListView teacherGeneralCommentLvList = ViewBindings.findChildViewById(rootView, id);
      if (teacherGeneralCommentLvList == null) {
        break missingId;
      }

      id = R.id.teacher_general_comment_rl_container;
      RelativeLayout teacherGeneralCommentRlContainer = ViewBindings.findChildViewById(rootView, id);
      if (teacherGeneralCommentRlContainer == null) {
        break missingId;
      }

      id = R.id.teacher_general_comment_tv_desc;
      AppCompatTextView teacherGeneralCommentTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (teacherGeneralCommentTvDesc == null) {
        break missingId;
      }

      id = R.id.teacher_general_comment_tv_evaluate_for_teacher;
      AppCompatTextView teacherGeneralCommentTvEvaluateForTeacher = ViewBindings.findChildViewById(rootView, id);
      if (teacherGeneralCommentTvEvaluateForTeacher == null) {
        break missingId;
      }

      id = R.id.teacher_general_comment_tv_name;
      AppCompatTextView teacherGeneralCommentTvName = ViewBindings.findChildViewById(rootView, id);
      if (teacherGeneralCommentTvName == null) {
        break missingId;
      }

      id = R.id.teacher_general_comment_tv_title;
      AppCompatTextView teacherGeneralCommentTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (teacherGeneralCommentTvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast comes after every child was found, so a root of another type fails
      // here with ClassCastException.
      return new ViewTeacherGeneralCommnetBinding((LinearLayout) rootView,
          teacherGeneralCommentIvAvatar, teacherGeneralCommentLvList,
          teacherGeneralCommentRlContainer, teacherGeneralCommentTvDesc,
          teacherGeneralCommentTvEvaluateForTeacher, teacherGeneralCommentTvName,
          teacherGeneralCommentTvTitle);
    }
    // Reached only through a break, e.g. the message names a resource ending in
    // id/teacher_general_comment_tv_title when the title text alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
