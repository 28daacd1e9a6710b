/*
 * Binds one feedback option row: a LinearLayout root with a description TextView and a selector
 * ImageView, found by bind and held as final fields. Besides its own inflate path over
 * R.layout.wzzb_playback_item_feedback, bind is also called by WzzbPlaybackDialogFeedbackBinding
 * on the included custom-layout view, so that view must meet the same requirements.
 */
package com.zenberix.playback.ui.databinding;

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

import com.zenberix.playback.ui.R;

public final class WzzbPlaybackItemFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedbackDesc;

  @NonNull
  public final ImageView feedbackSelectorBox;

  private WzzbPlaybackItemFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView feedbackDesc, @NonNull ImageView feedbackSelectorBox) {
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
  public static WzzbPlaybackItemFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzzbPlaybackItemFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is done explicitly afterwards, and
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.wzzb_playback_item_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbPlaybackItemFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // feedback_desc is checked before feedback_selector_box, so when both are absent the
      // exception names feedback_desc.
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

      // The LinearLayout cast runs only after both lookups succeed, so a wrong root type is
      // reported as ClassCastException rather than as a missing view.
      return new WzzbPlaybackItemFeedbackBinding((LinearLayout) rootView, feedbackDesc,
          feedbackSelectorBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
