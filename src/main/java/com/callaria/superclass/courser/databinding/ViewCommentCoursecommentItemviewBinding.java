/*
 * Wraps the course comment summary layout: inflate builds it and optionally attaches it, then bind
 * finds a comment container, count and score texts and a show-all text by id, failing on the first
 * absent one, and returns them with the root.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;

public final class ViewCommentCoursecommentItemviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found under rootView by id, held apart from the root that getRoot returns.
   */
  @NonNull
  public final LinearLayout commentitemviewCommentContainer;

  @NonNull
  public final TextView commentitemviewCommentCountView;

  @NonNull
  public final TextView commentitemviewCommentScoreView;

  @NonNull
  public final TextView commentitemviewShowAllcommentView;

  /**
   * Private: bind is the only way in, so the four child fields are set once, after every lookup
   * succeeded.
   */
  private ViewCommentCoursecommentItemviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentitemviewCommentContainer,
      @NonNull TextView commentitemviewCommentCountView,
      @NonNull TextView commentitemviewCommentScoreView,
      @NonNull TextView commentitemviewShowAllcommentView) {
    this.rootView = rootView;
    this.commentitemviewCommentContainer = commentitemviewCommentContainer;
    this.commentitemviewCommentCountView = commentitemviewCommentCountView;
    this.commentitemviewCommentScoreView = commentitemviewCommentScoreView;
    this.commentitemviewShowAllcommentView = commentitemviewShowAllcommentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentCoursecommentItemviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, so nothing is attached and no
    // parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentCoursecommentItemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root bind needs, not the
    // parent; attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.view_comment_coursecomment_itemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentCoursecommentItemviewBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id for the error message.
    int id;
    // Lookups go container, count, score, show-all, and the first null breaks out with id still on
    // that view, so with count and score both absent the message names
    // commentitemview_comment_count_view.
    missingId: {
      id = R.id.commentitemview_comment_container;
      LinearLayout commentitemviewCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentitemviewCommentContainer == null) {
        break missingId;
      }

      id = R.id.commentitemview_comment_count_view;
      TextView commentitemviewCommentCountView = ViewBindings.findChildViewById(rootView, id);
      if (commentitemviewCommentCountView == null) {
        break missingId;
      }

      id = R.id.commentitemview_comment_score_view;
      TextView commentitemviewCommentScoreView = ViewBindings.findChildViewById(rootView, id);
      if (commentitemviewCommentScoreView == null) {
        break missingId;
      }

      id = R.id.commentitemview_show_allcomment_view;
      TextView commentitemviewShowAllcommentView = ViewBindings.findChildViewById(rootView, id);
      if (commentitemviewShowAllcommentView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewCommentCoursecommentItemviewBinding((LinearLayout) rootView,
          commentitemviewCommentContainer, commentitemviewCommentCountView,
          commentitemviewCommentScoreView, commentitemviewShowAllcommentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
