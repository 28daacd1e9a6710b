/*
 * Binds the feedback dialog layout, whose root is an OnSizeChangeScrollView: bind exposes that
 * root both through getRoot and as feedbackContentView, and finds the custom input, phone input,
 * selector list, submit button and title beneath it. The custom layout section is wrapped by
 * WzzbPlaybackItemFeedbackBinding.bind, so its description text and selector box are reached
 * through feedbackCustomLayout. inflate builds R.layout.wzzb_playback_dialog_feedback and hands
 * the result to bind.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.widget.ScrollEditText;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.util.OnSizeChangeScrollView;

public final class WzzbPlaybackDialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final OnSizeChangeScrollView rootView;

  @NonNull
  public final OnSizeChangeScrollView feedbackContentView;

  @NonNull
  public final ScrollEditText feedbackCustomInput;

  @NonNull
  public final WzzbPlaybackItemFeedbackBinding feedbackCustomLayout;

  @NonNull
  public final TextView feedbackPhoneInput;

  @NonNull
  public final RecyclerView feedbackSelectors;

  @NonNull
  public final Button feedbackSubmit;

  @NonNull
  public final TextView tvTitle;

  private WzzbPlaybackDialogFeedbackBinding(@NonNull OnSizeChangeScrollView rootView,
      @NonNull OnSizeChangeScrollView feedbackContentView,
      @NonNull ScrollEditText feedbackCustomInput,
      @NonNull WzzbPlaybackItemFeedbackBinding feedbackCustomLayout,
      @NonNull TextView feedbackPhoneInput, @NonNull RecyclerView feedbackSelectors,
      @NonNull Button feedbackSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.feedbackContentView = feedbackContentView;
    this.feedbackCustomInput = feedbackCustomInput;
    this.feedbackCustomLayout = feedbackCustomLayout;
    this.feedbackPhoneInput = feedbackPhoneInput;
    this.feedbackSelectors = feedbackSelectors;
    this.feedbackSubmit = feedbackSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public OnSizeChangeScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WzzbPlaybackDialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzzbPlaybackDialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false resolves layout params without attaching. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.wzzb_playback_dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbPlaybackDialogFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The content view is the root itself rather than a lookup, because
      // ViewBindings.findChildViewById searches only the root's children and would not match the
      // root's own ID. The cast throws ClassCastException if the root is another type, before any
      // ID is recorded.
      OnSizeChangeScrollView feedbackContentView = (OnSizeChangeScrollView) rootView;

      id = R.id.feedback_custom_input;
      ScrollEditText feedbackCustomInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCustomInput == null) {
        break missingId;
      }

      // Found as a plain View and then bound as an item-feedback layout. That requires the view to
      // be a LinearLayout holding feedback_desc and feedback_selector_box.
      id = R.id.feedback_custom_layout;
      View feedbackCustomLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCustomLayout == null) {
        break missingId;
      }
      WzzbPlaybackItemFeedbackBinding binding_feedbackCustomLayout = WzzbPlaybackItemFeedbackBinding.bind(feedbackCustomLayout);

      id = R.id.feedback_phone_input;
      TextView feedbackPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackPhoneInput == null) {
        break missingId;
      }

      id = R.id.feedback_selectors;
      RecyclerView feedbackSelectors = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSelectors == null) {
        break missingId;
      }

      id = R.id.feedback_submit;
      Button feedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubmit == null) {
        break missingId;
      }

      // tv_title is checked last, so a layout missing both it and feedback_submit reports
      // feedback_submit, the first gap in lookup order.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // feedbackContentView and the cast rootView are the same object, so getRoot() ==
      // feedbackContentView holds for every instance.
      return new WzzbPlaybackDialogFeedbackBinding((OnSizeChangeScrollView) rootView,
          feedbackContentView, feedbackCustomInput, binding_feedbackCustomLayout, feedbackPhoneInput,
          feedbackSelectors, feedbackSubmit, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
