/*
 * Wraps the add-comment view layout, whose RelativeLayout root holds a commit Button, a close
 * ImageView, a ScrollView, three dividers and three CommentTeacherInfoView instances. Both inflate
 * overloads create the tree and hand it to bind. bind looks up each required child by id in a
 * fixed order and throws a NullPointerException naming the first one it cannot find. Unlike the
 * other lookups, the container field gets no search: bind takes it from the root itself, so
 * container and getRoot return the same object.
 */
package com.callaria.superclass.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.comment.R;
import com.callaria.superclass.common.comment.CommentTeacherInfoView;

/**
 * Built only by bind through the private constructor, so all ten public view fields are non-null
 * once a caller holds an instance.
 */
public final class ViewCommentAddCommentViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Button btnCommit;

  /**
   * Refers to the same RelativeLayout as rootView. A change made through either reference affects
   * the same view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CommentTeacherInfoView counselorInfoView;

  @NonNull
  public final CommentTeacherInfoView courseInfoView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View lineDivider;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final CommentTeacherInfoView teacherInfoView;

  private ViewCommentAddCommentViewBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomDivider, @NonNull Button btnCommit, @NonNull RelativeLayout container,
      @NonNull CommentTeacherInfoView counselorInfoView,
      @NonNull CommentTeacherInfoView courseInfoView, @NonNull View divider,
      @NonNull ImageView ivClose, @NonNull View lineDivider, @NonNull ScrollView scrollview,
      @NonNull CommentTeacherInfoView teacherInfoView) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.btnCommit = btnCommit;
    this.container = container;
    this.counselorInfoView = counselorInfoView;
    this.courseInfoView = courseInfoView;
    this.divider = divider;
    this.ivClose = ivClose;
    this.lineDivider = lineDivider;
    this.scrollview = scrollview;
    this.teacherInfoView = teacherInfoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentAddCommentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentAddCommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater receives the parent only to build layout params; with attachToRoot false it
    // never adds the root itself.
    View root = inflater.inflate(R.layout.view_comment_add_comment_view, parent, false);
    // Attaching manually needs a non-null parent; passing true with no parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentAddCommentViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The local id is assigned before every lookup, so after a break it names the view that was
      // missing. Views later in the order are not searched.
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.btn_commit;
      Button btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      // The root itself becomes container, with no id lookup and no change to the local id, so
      // this step can never cause the missing-view exception. The cast runs here, after
      // bottom_divider and btn_commit are found. A root that is not a RelativeLayout therefore
      // throws ClassCastException before the remaining ids are checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.counselor_info_view;
      CommentTeacherInfoView counselorInfoView = ViewBindings.findChildViewById(rootView, id);
      if (counselorInfoView == null) {
        break missingId;
      }

      id = R.id.course_info_view;
      CommentTeacherInfoView courseInfoView = ViewBindings.findChildViewById(rootView, id);
      if (courseInfoView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.line_divider;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.teacher_info_view;
      CommentTeacherInfoView teacherInfoView = ViewBindings.findChildViewById(rootView, id);
      if (teacherInfoView == null) {
        break missingId;
      }

      // The root is cast again for rootView. Because container was cast from the same object, both
      // fields hold one instance.
      return new ViewCommentAddCommentViewBinding((RelativeLayout) rootView, bottomDivider, btnCommit,
          container, counselorInfoView, courseInfoView, divider, ivClose, lineDivider, scrollview,
          teacherInfoView);
    }
    // getResourceName converts the integer id to its full resource name, so the message identifies
    // the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
