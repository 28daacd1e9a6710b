/*
 * Wraps an inflated score-item layout: a LinearLayout root holding an AppCompatImageView, ivScore,
 * and an AppCompatTextView, tvScoreName. Both inflate overloads end in bind, which looks up each
 * child by id in a fixed order. It stops at the first view it cannot find and throws a
 * NullPointerException naming that id. Otherwise it passes all views to the private constructor,
 * so every instance holds non-null references.
 */
package com.callaria.superclass.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.comment.R;

public final class CourseCommentScoreItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivScore;

  @NonNull
  public final AppCompatTextView tvScoreName;

  private CourseCommentScoreItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivScore, @NonNull AppCompatTextView tvScoreName) {
    this.rootView = rootView;
    this.ivScore = ivScore;
    this.tvScoreName = tvScoreName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseCommentScoreItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseCommentScoreItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build the root's layout
    // params from it without attaching. Attaching is done by hand below, so attachToParent true
    // with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.course_comment_score_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseCommentScoreItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The local id is set before each lookup, so after a break it still holds the id that was
      // not found.
      id = R.id.iv_score;
      AppCompatImageView ivScore = ViewBindings.findChildViewById(rootView, id);
      if (ivScore == null) {
        break missingId;
      }

      id = R.id.tv_score_name;
      AppCompatTextView tvScoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CourseCommentScoreItemLayoutBinding((LinearLayout) rootView, ivScore, tvScoreName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
