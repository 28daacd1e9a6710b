/*
 * Wraps the interactive question screen's layout so callers reach its views through typed fields
 * instead of repeated lookups. A caller either calls inflate, which always ends in bind, or passes
 * an already inflated root straight to bind. bind looks up each of the six required child views by
 * ID. If one is absent, it throws an exception naming the first missing ID, so a binding that gets
 * built never holds a null view. Every field is final and is set once, in the private constructor,
 * which only bind calls.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.tencent.smtt.sdk.WebView;

public final class ActivityInteractiveQuestionBinding implements ViewBinding {
  /**
   * The same object bind received, narrowed to ConstraintLayout. getRoot hands back this exact
   * instance rather than a new view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultErrorView interactiveQuestionActivityErrorView;

  @NonNull
  public final ImageView interactiveQuestionActivityIvBack;

  @NonNull
  public final ImageView interactiveQuestionActivityIvRefresh;

  @NonNull
  public final TextView interactiveQuestionActivityTvNext;

  @NonNull
  public final TextView interactiveQuestionActivityTvQuestionList;

  @NonNull
  public final WebView interactiveQuestionActivityWebView;

  private ActivityInteractiveQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultErrorView interactiveQuestionActivityErrorView,
      @NonNull ImageView interactiveQuestionActivityIvBack,
      @NonNull ImageView interactiveQuestionActivityIvRefresh,
      @NonNull TextView interactiveQuestionActivityTvNext,
      @NonNull TextView interactiveQuestionActivityTvQuestionList,
      @NonNull WebView interactiveQuestionActivityWebView) {
    this.rootView = rootView;
    this.interactiveQuestionActivityErrorView = interactiveQuestionActivityErrorView;
    this.interactiveQuestionActivityIvBack = interactiveQuestionActivityIvBack;
    this.interactiveQuestionActivityIvRefresh = interactiveQuestionActivityIvRefresh;
    this.interactiveQuestionActivityTvNext = interactiveQuestionActivityTvNext;
    this.interactiveQuestionActivityTvQuestionList = interactiveQuestionActivityTvQuestionList;
    this.interactiveQuestionActivityWebView = interactiveQuestionActivityWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteractiveQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a parent and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteractiveQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is the layout root itself. With true,
    // LayoutInflater returns the parent, and bind would search the wrong view. A non-null parent
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_interactive_question, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteractiveQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the same error path below, while id still holds the ID that
    // was just searched for.
    missingId: {
      id = R.id.interactive_question_activity_error_view;
      DefaultErrorView interactiveQuestionActivityErrorView = ViewBindings.findChildViewById(rootView, id);
      if (interactiveQuestionActivityErrorView == null) {
        break missingId;
      }

      id = R.id.interactive_question_activity_iv_back;
      ImageView interactiveQuestionActivityIvBack = ViewBindings.findChildViewById(rootView, id);
      if (interactiveQuestionActivityIvBack == null) {
        break missingId;
      }

      id = R.id.interactive_question_activity_iv_refresh;
      ImageView interactiveQuestionActivityIvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (interactiveQuestionActivityIvRefresh == null) {
        break missingId;
      }

      id = R.id.interactive_question_activity_tv_next;
      TextView interactiveQuestionActivityTvNext = ViewBindings.findChildViewById(rootView, id);
      if (interactiveQuestionActivityTvNext == null) {
        break missingId;
      }

      id = R.id.interactive_question_activity_tv_question_list;
      TextView interactiveQuestionActivityTvQuestionList = ViewBindings.findChildViewById(rootView, id);
      if (interactiveQuestionActivityTvQuestionList == null) {
        break missingId;
      }

      id = R.id.interactive_question_activity_webView;
      WebView interactiveQuestionActivityWebView = ViewBindings.findChildViewById(rootView, id);
      if (interactiveQuestionActivityWebView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new ActivityInteractiveQuestionBinding((ConstraintLayout) rootView,
          interactiveQuestionActivityErrorView, interactiveQuestionActivityIvBack,
          interactiveQuestionActivityIvRefresh, interactiveQuestionActivityTvNext,
          interactiveQuestionActivityTvQuestionList, interactiveQuestionActivityWebView);
    }
    // For example, if only the refresh icon is missing, id equals
    // R.id.interactive_question_activity_iv_refresh here. The message then ends with that ID's
    // full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
