/*
 * Wraps the course comment dialog layout, whose LinearLayout root contains seventeen required
 * views: containers, two NestedScrollViews, an EditText, a ConstraintLayout Group, close and info
 * icons, text views, and the custom CourseCommentScoreView and CommentScoreTagListView. Callers
 * use inflate or bind; inflate creates the tree and then always delegates to bind. bind resolves
 * every view by id in one fixed order and stops at the first missing one, throwing a
 * NullPointerException that names it. Only when all seventeen are found does it call the private
 * constructor. Code holding a binding can therefore use any public field without a null check.
 */
package com.callaria.superclass.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.comment.R;
import com.callaria.superclass.common.comment.CommentScoreTagListView;
import com.callaria.superclass.common.comment.CourseCommentScoreView;

/**
 * Instances come only from bind, because the constructor is private. That is where the
 * all-views-present rule is enforced.
 */
public final class DialogCourseDialogLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout, so callers get the concrete type without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout containerParent;

  @NonNull
  public final ConstraintLayout contentParent;

  /**
   * A ConstraintLayout Group is looked up like any other view. Setting its visibility applies to
   * the views it references in the layout, not only to itself.
   */
  @NonNull
  public final Group editGroup;

  @NonNull
  public final View editViewEmpty;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivQuestionDesEnd;

  @NonNull
  public final CourseCommentScoreView scoreRecyclerView;

  @NonNull
  public final NestedScrollView scrollEdit;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CommentScoreTagListView tagRecyclerView;

  @NonNull
  public final AppCompatTextView tvCoinChange;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvDialogTitle;

  @NonNull
  public final AppCompatTextView tvQuestionDes;

  @NonNull
  public final AppCompatTextView tvQuestionTitle;

  @NonNull
  public final View viewGrey;

  /**
   * Stores each reference as given, with no checks of its own; bind has already rejected every
   * null before calling this.
   */
  private DialogCourseDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout containerParent, @NonNull ConstraintLayout contentParent,
      @NonNull Group editGroup, @NonNull View editViewEmpty, @NonNull EditText etComment,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivQuestionDesEnd,
      @NonNull CourseCommentScoreView scoreRecyclerView, @NonNull NestedScrollView scrollEdit,
      @NonNull NestedScrollView scrollView, @NonNull CommentScoreTagListView tagRecyclerView,
      @NonNull AppCompatTextView tvCoinChange, @NonNull AppCompatTextView tvConfirm,
      @NonNull AppCompatTextView tvDialogTitle, @NonNull AppCompatTextView tvQuestionDes,
      @NonNull AppCompatTextView tvQuestionTitle, @NonNull View viewGrey) {
    this.rootView = rootView;
    this.containerParent = containerParent;
    this.contentParent = contentParent;
    this.editGroup = editGroup;
    this.editViewEmpty = editViewEmpty;
    this.etComment = etComment;
    this.ivClose = ivClose;
    this.ivQuestionDesEnd = ivQuestionDesEnd;
    this.scoreRecyclerView = scoreRecyclerView;
    this.scrollEdit = scrollEdit;
    this.scrollView = scrollView;
    this.tagRecyclerView = tagRecyclerView;
    this.tvCoinChange = tvCoinChange;
    this.tvConfirm = tvConfirm;
    this.tvDialogTitle = tvDialogTitle;
    this.tvQuestionDes = tvQuestionDes;
    this.tvQuestionTitle = tvQuestionTitle;
    this.viewGrey = viewGrey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attaching. LayoutInflater then has no parent to build
    // layout params from, so the root's layout attributes stay unapplied until a caller adds the
    // root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCourseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. Attaching happens as a
    // separate step below, after inflation.
    View root = inflater.inflate(R.layout.dialog_course_dialog_layout, parent, false);
    // A true flag with a null parent reaches parent.addView and throws a NullPointerException.
    // Callers that attach must pass a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourseDialogLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Because it is assigned before each search, after a
    // break it identifies exactly the missing view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. For example, if both et_comment and
      // tv_confirm are absent, only et_comment is reported, because tv_confirm is never searched.
      id = R.id.container_parent;
      ConstraintLayout containerParent = ViewBindings.findChildViewById(rootView, id);
      if (containerParent == null) {
        break missingId;
      }

      id = R.id.content_parent;
      ConstraintLayout contentParent = ViewBindings.findChildViewById(rootView, id);
      if (contentParent == null) {
        break missingId;
      }

      id = R.id.edit_group;
      Group editGroup = ViewBindings.findChildViewById(rootView, id);
      if (editGroup == null) {
        break missingId;
      }

      id = R.id.edit_view_empty;
      View editViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (editViewEmpty == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_question_des_end;
      AppCompatImageView ivQuestionDesEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionDesEnd == null) {
        break missingId;
      }

      id = R.id.score_recycler_view;
      CourseCommentScoreView scoreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (scoreRecyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_edit;
      NestedScrollView scrollEdit = ViewBindings.findChildViewById(rootView, id);
      if (scrollEdit == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tag_recycler_view;
      CommentScoreTagListView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_coin_change;
      AppCompatTextView tvCoinChange = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinChange == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      AppCompatTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_question_des;
      AppCompatTextView tvQuestionDes = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionDes == null) {
        break missingId;
      }

      id = R.id.tv_question_title;
      AppCompatTextView tvQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionTitle == null) {
        break missingId;
      }

      id = R.id.view_grey;
      View viewGrey = ViewBindings.findChildViewById(rootView, id);
      if (viewGrey == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The cast requires the layout's root to be
      // a LinearLayout, or it throws ClassCastException.
      return new DialogCourseDialogLayoutBinding((LinearLayout) rootView, containerParent,
          contentParent, editGroup, editViewEmpty, etComment, ivClose, ivQuestionDesEnd,
          scoreRecyclerView, scrollEdit, scrollView, tagRecyclerView, tvCoinChange, tvConfirm,
          tvDialogTitle, tvQuestionDes, tvQuestionTitle, viewGrey);
    }
    // getResourceName turns the integer id into its full package, type and entry name. That makes
    // the exception message show a readable id instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
