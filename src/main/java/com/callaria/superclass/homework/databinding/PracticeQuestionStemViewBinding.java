/*
 * Wraps the practice question-stem layout, whose LinearLayout root is also exposed as the
 * container field, with a SuperImageTextView inside it. inflate creates the layout and passes the
 * root to bind. bind needs only one lookup by id, because the container is the root itself. As a
 * result, getRoot and questionStemViewContainer return the same object.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.question.widget.SuperImageTextView;
import com.callaria.superclass.homework.R;

public final class PracticeQuestionStemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so any change made through this field applies to the root returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout questionStemViewContainer;

  @NonNull
  public final SuperImageTextView questionStemViewContentView;

  private PracticeQuestionStemViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout questionStemViewContainer,
      @NonNull SuperImageTextView questionStemViewContentView) {
    this.rootView = rootView;
    this.questionStemViewContainer = questionStemViewContainer;
    this.questionStemViewContentView = questionStemViewContentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeQuestionStemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeQuestionStemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the LinearLayout root rather than the parent, which both casts in
    // bind require.
    View root = inflater.inflate(R.layout.practice_question_stem_view, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeQuestionStemViewBinding bind(@NonNull View rootView) {
    // With only one child to find, a plain early throw is used instead of a labelled block.
    String missingId;
    int id;

    // The root view itself is the container.
    LinearLayout questionStemViewContainer = (LinearLayout) rootView;

    id = R.id.question_stem_view_content_view;
    // The lookup runs after the root cast, so a root that is not a LinearLayout throws
    // ClassCastException before any missing-view check.
    SuperImageTextView questionStemViewContentView = ViewBindings.findChildViewById(rootView, id);
    if (questionStemViewContentView == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView is passed twice, once as the root and once through the container variable, so both
    // fields hold the same instance.
    return new PracticeQuestionStemViewBinding((LinearLayout) rootView, questionStemViewContainer,
        questionStemViewContentView);
  }
}
