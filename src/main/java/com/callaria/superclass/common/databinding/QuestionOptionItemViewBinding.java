/*
 * Wraps one option row of a question: a LinearLayout root with an index ImageView, an index
 * LinearLayout, a SuperImageTextView for content, an index TextView and a plain View. Inflation
 * and binding follow one path: inflate builds the row, and bind checks the five children in
 * declaration order and builds the binding only if each exists. Because every field is final and
 * non-null, a caller such as an adapter can hold one binding per row and update its views
 * directly.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.question.widget.SuperImageTextView;

public final class QuestionOptionItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView questionOptionItemIvIndex;

  @NonNull
  public final LinearLayout questionOptionItemLlIndex;

  @NonNull
  public final SuperImageTextView questionOptionItemTvContent;

  @NonNull
  public final TextView questionOptionItemTvIndex;

  @NonNull
  public final View questionOptionItemVSplit;

  /**
   * Private, so instances come only from bind, which guarantees that none of the arguments is
   * null.
   */
  private QuestionOptionItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView questionOptionItemIvIndex,
      @NonNull LinearLayout questionOptionItemLlIndex,
      @NonNull SuperImageTextView questionOptionItemTvContent,
      @NonNull TextView questionOptionItemTvIndex, @NonNull View questionOptionItemVSplit) {
    this.rootView = rootView;
    this.questionOptionItemIvIndex = questionOptionItemIvIndex;
    this.questionOptionItemLlIndex = questionOptionItemLlIndex;
    this.questionOptionItemTvContent = questionOptionItemTvContent;
    this.questionOptionItemTvIndex = questionOptionItemTvIndex;
    this.questionOptionItemVSplit = questionOptionItemVSplit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached row with no parent LayoutParams, for callers that add the view themselves.
   */
  @NonNull
  public static QuestionOptionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionOptionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent, when given, only shapes the root's LayoutParams. Attaching
    // is deferred to the addView call so that root is the row itself, not the parent.
    View root = inflater.inflate(R.layout.question_option_item_view, parent, false);
    // With attachToParent true, parent must be non-null or addView cannot be called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionOptionItemViewBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the current lookup. The first null result breaks here with that id,
    // so only one missing view is ever reported, even if several are absent.
    missingId: {
      id = R.id.question_option_item_iv_index;
      ImageView questionOptionItemIvIndex = ViewBindings.findChildViewById(rootView, id);
      if (questionOptionItemIvIndex == null) {
        break missingId;
      }

      id = R.id.question_option_item_ll_index;
      LinearLayout questionOptionItemLlIndex = ViewBindings.findChildViewById(rootView, id);
      if (questionOptionItemLlIndex == null) {
        break missingId;
      }

      id = R.id.question_option_item_tv_content;
      SuperImageTextView questionOptionItemTvContent = ViewBindings.findChildViewById(rootView, id);
      if (questionOptionItemTvContent == null) {
        break missingId;
      }

      id = R.id.question_option_item_tv_index;
      TextView questionOptionItemTvIndex = ViewBindings.findChildViewById(rootView, id);
      if (questionOptionItemTvIndex == null) {
        break missingId;
      }

      id = R.id.question_option_item_v_split;
      // The last check is typed as plain View, so any view class carrying this id satisfies it.
      View questionOptionItemVSplit = ViewBindings.findChildViewById(rootView, id);
      if (questionOptionItemVSplit == null) {
        break missingId;
      }

      // Every one of the five lookups passed. The root must be a LinearLayout for this cast to
      // succeed.
      return new QuestionOptionItemViewBinding((LinearLayout) rootView,
          questionOptionItemIvIndex, questionOptionItemLlIndex, questionOptionItemTvContent,
          questionOptionItemTvIndex, questionOptionItemVSplit);
    }
    // The numeric id becomes its resource name here so the NullPointerException message identifies
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
