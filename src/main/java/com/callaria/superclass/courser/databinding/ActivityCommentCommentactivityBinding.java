/*
 * Holds typed references to the views of the activity_comment_commentactivity layout so callers
 * can reach them without repeated lookups. A caller gets an instance through inflate, which
 * inflates that layout and passes its root to bind, or by calling bind on a root that is already
 * inflated. bind looks up each required child by id in a fixed order and builds the object only
 * when every lookup succeeds. The first missing id aborts with a NullPointerException that names
 * it. All fields are final, so the references stay fixed for the life of the binding.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.StarView;

/**
 * Implements ViewBinding so getRoot can be used wherever the top-level view of the layout is
 * needed, for example as an activity's content view.
 */
public final class ActivityCommentCommentactivityBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; bind throws ClassCastException if the root is
   * any other type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id below the root in bind, like every field here except rootView and
   * commentactivityContentContainer.
   */
  @NonNull
  public final LinearLayout classcoursedetailTeacherContainer;

  @NonNull
  public final LinearLayout commentactivityAnonymousContainer;

  @NonNull
  public final TextView commentactivityAnonymousTipView;

  @NonNull
  public final ImageView commentactivityAnonymousView;

  @NonNull
  public final TextView commentactivityBestView;

  @NonNull
  public final StarView commentactivityClassStarview;

  @NonNull
  public final TextView commentactivityCoinCountView;

  @NonNull
  public final EditText commentactivityCommentEditview;

  @NonNull
  public final TextView commentactivityCommitView;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it and getRoot refer to the same
   * object.
   */
  @NonNull
  public final RelativeLayout commentactivityContentContainer;

  @NonNull
  public final TextView commentactivityCourseTypeView;

  @NonNull
  public final CircularImage commentactivityFirstTeacherAvatar;

  @NonNull
  public final TextView commentactivityFirstTeacherName;

  @NonNull
  public final StarView commentactivityFirstTeacherStarview;

  @NonNull
  public final HeadBar commentactivityHeadbar;

  @NonNull
  public final CircularImage commentactivitySecondTeacherAvatar;

  @NonNull
  public final TextView commentactivitySecondTeacherName;

  @NonNull
  public final StarView commentactivitySecondTeacherStarview;

  @NonNull
  public final TextView commentactivityTeacherNameView;

  @NonNull
  public final TextView commentactivityTextCountView;

  @NonNull
  public final TextView commentactivityTitleView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView teacherRoleView1;

  @NonNull
  public final TextView teacherRoleView2;

  /**
   * Private so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private ActivityCommentCommentactivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout classcoursedetailTeacherContainer,
      @NonNull LinearLayout commentactivityAnonymousContainer,
      @NonNull TextView commentactivityAnonymousTipView,
      @NonNull ImageView commentactivityAnonymousView, @NonNull TextView commentactivityBestView,
      @NonNull StarView commentactivityClassStarview,
      @NonNull TextView commentactivityCoinCountView,
      @NonNull EditText commentactivityCommentEditview, @NonNull TextView commentactivityCommitView,
      @NonNull RelativeLayout commentactivityContentContainer,
      @NonNull TextView commentactivityCourseTypeView,
      @NonNull CircularImage commentactivityFirstTeacherAvatar,
      @NonNull TextView commentactivityFirstTeacherName,
      @NonNull StarView commentactivityFirstTeacherStarview, @NonNull HeadBar commentactivityHeadbar,
      @NonNull CircularImage commentactivitySecondTeacherAvatar,
      @NonNull TextView commentactivitySecondTeacherName,
      @NonNull StarView commentactivitySecondTeacherStarview,
      @NonNull TextView commentactivityTeacherNameView,
      @NonNull TextView commentactivityTextCountView, @NonNull TextView commentactivityTitleView,
      @NonNull View divider, @NonNull TextView teacherRoleView1,
      @NonNull TextView teacherRoleView2) {
    // Fields are assigned only here, and since they are final the references never change after
    // construction.
    this.rootView = rootView;
    this.classcoursedetailTeacherContainer = classcoursedetailTeacherContainer;
    this.commentactivityAnonymousContainer = commentactivityAnonymousContainer;
    this.commentactivityAnonymousTipView = commentactivityAnonymousTipView;
    this.commentactivityAnonymousView = commentactivityAnonymousView;
    this.commentactivityBestView = commentactivityBestView;
    this.commentactivityClassStarview = commentactivityClassStarview;
    this.commentactivityCoinCountView = commentactivityCoinCountView;
    this.commentactivityCommentEditview = commentactivityCommentEditview;
    this.commentactivityCommitView = commentactivityCommitView;
    this.commentactivityContentContainer = commentactivityContentContainer;
    this.commentactivityCourseTypeView = commentactivityCourseTypeView;
    this.commentactivityFirstTeacherAvatar = commentactivityFirstTeacherAvatar;
    this.commentactivityFirstTeacherName = commentactivityFirstTeacherName;
    this.commentactivityFirstTeacherStarview = commentactivityFirstTeacherStarview;
    this.commentactivityHeadbar = commentactivityHeadbar;
    this.commentactivitySecondTeacherAvatar = commentactivitySecondTeacherAvatar;
    this.commentactivitySecondTeacherName = commentactivitySecondTeacherName;
    this.commentactivitySecondTeacherStarview = commentactivitySecondTeacherStarview;
    this.commentactivityTeacherNameView = commentactivityTeacherNameView;
    this.commentactivityTextCountView = commentactivityTextCountView;
    this.commentactivityTitleView = commentactivityTitleView;
    this.divider = divider;
    this.teacherRoleView1 = teacherRoleView1;
    this.teacherRoleView2 = teacherRoleView2;
  }

  /**
   * Returns the same object held in commentactivityContentContainer, because bind passes the root
   * for both.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the inflated root gets no layout params from a parent and is not
   * attached to anything.
   */
  @NonNull
  public static ActivityCommentCommentactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentCommentactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params are created from it; attachToRoot is
    // always false here, because LayoutInflater would otherwise return parent instead of the
    // layout root and bind would be given the wrong view.
    View root = inflater.inflate(R.layout.activity_comment_commentactivity, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // All id checks live in bind, so inflating and binding an existing view share one failure
    // path.
    return bind(root);
  }

  /**
   * Throws NullPointerException if any required view is absent below rootView, and
   * ClassCastException if the root is not a RelativeLayout or a view with a listed id has another
   * class.
   */
  @NonNull
  public static ActivityCommentCommentactivityBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with break; only a
    // full pass through every check reaches the return inside it.
    missingId: {
      // Lookups run in a fixed order, and only the first failure is reported: if both the teacher
      // container and the divider are missing, the message names
      // classcoursedetail_teacher_container and the divider is never checked.
      id = R.id.classcoursedetail_teacher_container;
      // The found view is cast to the declared type on assignment, so a view with this id but a
      // different class throws ClassCastException instead of the missing-view error.
      LinearLayout classcoursedetailTeacherContainer = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailTeacherContainer == null) {
        break missingId;
      }

      id = R.id.commentactivity_anonymous_container;
      LinearLayout commentactivityAnonymousContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityAnonymousContainer == null) {
        break missingId;
      }

      id = R.id.commentactivity_anonymous_tip_view;
      TextView commentactivityAnonymousTipView = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityAnonymousTipView == null) {
        break missingId;
      }

      id = R.id.commentactivity_anonymous_view;
      ImageView commentactivityAnonymousView = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityAnonymousView == null) {
        break missingId;
      }

      id = R.id.commentactivity_best_view;
      TextView commentactivityBestView = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityBestView == null) {
        break missingId;
      }

      id = R.id.commentactivity_class_starview;
      StarView commentactivityClassStarview = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityClassStarview == null) {
        break missingId;
      }

      id = R.id.commentactivity_coin_count_view;
      TextView commentactivityCoinCountView = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityCoinCountView == null) {
        break missingId;
      }

      id = R.id.commentactivity_comment_editview;
      EditText commentactivityCommentEditview = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityCommentEditview == null) {
        break missingId;
      }

      id = R.id.commentactivity_commit_view;
      TextView commentactivityCommitView = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityCommitView == null) {
        break missingId;
      }

      // No lookup or null check is needed because this is the root itself; the cast throws
      // ClassCastException if the layout's top element is not a RelativeLayout, but only after the
      // nine lookups above have passed.
      RelativeLayout commentactivityContentContainer = (RelativeLayout) rootView;

      id = R.id.commentactivity_course_type_view;
      TextView commentactivityCourseTypeView = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityCourseTypeView == null) {
        break missingId;
      }

      // CircularImage and StarView lookups work like the TextView ones; only the declared type
      // differs, and it sets the cast applied to the result.
      id = R.id.commentactivity_first_teacher_avatar;
      CircularImage commentactivityFirstTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityFirstTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.commentactivity_first_teacher_name;
      TextView commentactivityFirstTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityFirstTeacherName == null) {
        break missingId;
      }

      id = R.id.commentactivity_first_teacher_starview;
      StarView commentactivityFirstTeacherStarview = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityFirstTeacherStarview == null) {
        break missingId;
      }

      id = R.id.commentactivity_headbar;
      HeadBar commentactivityHeadbar = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityHeadbar == null) {
        break missingId;
      }

      id = R.id.commentactivity_second_teacher_avatar;
      CircularImage commentactivitySecondTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (commentactivitySecondTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.commentactivity_second_teacher_name;
      TextView commentactivitySecondTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (commentactivitySecondTeacherName == null) {
        break missingId;
      }

      id = R.id.commentactivity_second_teacher_starview;
      StarView commentactivitySecondTeacherStarview = ViewBindings.findChildViewById(rootView, id);
      if (commentactivitySecondTeacherStarview == null) {
        break missingId;
      }

      id = R.id.commentactivity_teacher_name_view;
      TextView commentactivityTeacherNameView = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityTeacherNameView == null) {
        break missingId;
      }

      id = R.id.commentactivity_text_count_view;
      TextView commentactivityTextCountView = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityTextCountView == null) {
        break missingId;
      }

      id = R.id.commentactivity_title_view;
      TextView commentactivityTitleView = ViewBindings.findChildViewById(rootView, id);
      if (commentactivityTitleView == null) {
        break missingId;
      }

      // Typed only as View, so a view of any class with this id passes the check.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.teacher_role_view1;
      TextView teacherRoleView1 = ViewBindings.findChildViewById(rootView, id);
      if (teacherRoleView1 == null) {
        break missingId;
      }

      id = R.id.teacher_role_view2;
      TextView teacherRoleView2 = ViewBindings.findChildViewById(rootView, id);
      if (teacherRoleView2 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, which the @NonNull fields rely on.
      return new ActivityCommentCommentactivityBinding((RelativeLayout) rootView,
          classcoursedetailTeacherContainer, commentactivityAnonymousContainer,
          commentactivityAnonymousTipView, commentactivityAnonymousView, commentactivityBestView,
          commentactivityClassStarview, commentactivityCoinCountView, commentactivityCommentEditview,
          commentactivityCommitView, commentactivityContentContainer, commentactivityCourseTypeView,
          commentactivityFirstTeacherAvatar, commentactivityFirstTeacherName,
          commentactivityFirstTeacherStarview, commentactivityHeadbar,
          commentactivitySecondTeacherAvatar, commentactivitySecondTeacherName,
          commentactivitySecondTeacherStarview, commentactivityTeacherNameView,
          commentactivityTextCountView, commentactivityTitleView, divider, teacherRoleView1,
          teacherRoleView2);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message; it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
