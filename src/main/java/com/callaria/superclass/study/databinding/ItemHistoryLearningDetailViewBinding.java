/*
 * Binds the history learning detail item layout's five children, including a ConstraintLayout Flow
 * helper, to typed fields. inflate creates the view unattached, optionally adds it to a parent,
 * and calls bind. bind finds each child by id in order and throws a NullPointerException naming
 * the first missing id; otherwise it builds the binding around the root cast to ConstraintLayout.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class ItemHistoryLearningDetailViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Flow is a virtual layout helper that arranges the views it references; it is looked up here
   * like any other child.
   */
  @NonNull
  public final Flow flowContent;

  @NonNull
  public final AppCompatImageView ivFinished;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Plain View field, so no widget-specific methods are exposed without a cast.
   */
  @NonNull
  public final View viewLine;

  private ItemHistoryLearningDetailViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow flowContent, @NonNull AppCompatImageView ivFinished,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.flowContent = flowContent;
    this.ivFinished = ivFinished;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryLearningDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryLearningDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that fit parent;
    // addView below runs only on request, and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_history_learning_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryLearningDetailViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    // Lookups run flow_content, iv_finished, tv_content, tv_title, view_line. If only tv_title is
    // missing, the first three succeed, the error reports tv_title, and view_line is never
    // searched.
    missingId: {
      id = R.id.flow_content;
      Flow flowContent = ViewBindings.findChildViewById(rootView, id);
      if (flowContent == null) {
        break missingId;
      }

      id = R.id.iv_finished;
      AppCompatImageView ivFinished = ViewBindings.findChildViewById(rootView, id);
      if (ivFinished == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Fails with ClassCastException if the passed root is not a ConstraintLayout.
      return new ItemHistoryLearningDetailViewBinding((ConstraintLayout) rootView, flowContent,
          ivFinished, tvContent, tvTitle, viewLine);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
