/*
 * Binds a feedback item layout: a description text view and a selector box image view under a
 * LinearLayout root. Both inflate methods inflate the layout and pass the root to bind. bind finds
 * the two children by id, description first, and throws a NullPointerException naming the first
 * one missing.
 */
package com.baijiahulian.live.ui.databinding;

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

import com.baijiahulian.live.ui.R;

public final class LiveItemFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedbackDesc;

  /**
   * An ImageView, so the view with this id must be an ImageView or a subclass, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView feedbackSelectorBox;

  private LiveItemFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView feedbackDesc,
      @NonNull ImageView feedbackSelectorBox) {
    this.rootView = rootView;
    this.feedbackDesc = feedbackDesc;
    this.feedbackSelectorBox = feedbackSelectorBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that addView below controls attaching; with attachToParent true the
    // parent must not be null.
    View root = inflater.inflate(R.layout.live_item_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.feedback_desc;
      TextView feedbackDesc = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDesc == null) {
        break missingId;
      }

      // This lookup is reached only once feedback_desc has been found, so a layout missing both
      // views reports feedback_desc.
      id = R.id.feedback_selector_box;
      ImageView feedbackSelectorBox = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSelectorBox == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout's root is
      // of another type.
      return new LiveItemFeedbackBinding((LinearLayout) rootView, feedbackDesc, feedbackSelectorBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
