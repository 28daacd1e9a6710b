/*
 * Binds the history-learning top item. It has a CardView root with an inner ConstraintLayout, a
 * Flow helper, a background image and two text views. inflate builds the layout detached, adds it
 * to parent only when asked, and passes the new root to bind. bind may also be called on an
 * existing view. It resolves the five children in order and throws a NullPointerException carrying
 * the resource name of the first one it cannot find.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class ViewHistoryLearningTopItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final Flow flowContent;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ViewHistoryLearningTopItemBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clRoot, @NonNull Flow flowContent,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatTextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.flowContent = flowContent;
    this.ivBg = ivBg;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHistoryLearningTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps only the layout params its own layout declares and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHistoryLearningTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets parent supply layout params without
    // adding the root. Attaching is left to the flag check below.
    View root = inflater.inflate(R.layout.view_history_learning_top_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHistoryLearningTopItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.flow_content;
      Flow flowContent = ViewBindings.findChildViewById(rootView, id);
      if (flowContent == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after every child lookup succeeded, so a missing child is reported
      // before a wrong root type.
      return new ViewHistoryLearningTopItemBinding((CardView) rootView, clRoot, flowContent, ivBg,
          tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
