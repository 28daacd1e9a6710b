/*
 * Binds the item_live_feedback layout, a LinearLayout root with a required TextView and ImageView.
 * inflate loads the layout, and bind checks both IDs before building the instance. A missing ID
 * raises a NullPointerException carrying its resource name, and a root of another type raises
 * ClassCastException.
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

public final class ItemLiveFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedbackDesc;

  @NonNull
  public final ImageView feedbackSelectorBox;

  private ItemLiveFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView feedbackDesc,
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
  public static ItemLiveFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflated root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and attaching is done by hand, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_live_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveFeedbackBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // feedback_desc is looked up before feedback_selector_box, so only the first absent one of the
    // two appears in the error.
    missingId: {
      id = R.id.feedback_desc;
      TextView feedbackDesc = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDesc == null) {
        break missingId;
      }

      id = R.id.feedback_selector_box;
      ImageView feedbackSelectorBox = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSelectorBox == null) {
        break missingId;
      }

      return new ItemLiveFeedbackBinding((LinearLayout) rootView, feedbackDesc, feedbackSelectorBox);
    }
    // Reached only after a break. getResourceName turns the leftover id into its package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
