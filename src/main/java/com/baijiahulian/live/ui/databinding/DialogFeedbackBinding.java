/*
 * Binds the feedback dialog layout, whose root is an OnSizeChangeScrollView, to typed fields.
 * These are a RecyclerView of selectors, a ScrollEditText input, a phone TextView, a submit
 * button, a title and a nested binding for an included item layout. The inflate overloads end in
 * bind, which first takes the root itself as the content view. It then resolves the remaining
 * children in order, handing the included layout to LiveItemFeedbackBinding.bind. Any missing
 * child aborts with a NullPointerException naming its id.
 */
package com.baijiahulian.live.ui.databinding;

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

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.viewsupport.OnSizeChangeScrollView;
import com.valravia.android.zenberix_basesdk.widget.ScrollEditText;

public final class DialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final OnSizeChangeScrollView rootView;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both fields.
   */
  @NonNull
  public final OnSizeChangeScrollView feedbackContentView;

  @NonNull
  public final ScrollEditText feedbackCustomInput;

  /**
   * Held as a binding rather than a view, so the included layout's own children are reached
   * through it.
   */
  @NonNull
  public final LiveItemFeedbackBinding feedbackCustomLayout;

  @NonNull
  public final TextView feedbackPhoneInput;

  @NonNull
  public final RecyclerView feedbackSelectors;

  @NonNull
  public final Button feedbackSubmit;

  @NonNull
  public final TextView tvTitle;

  private DialogFeedbackBinding(@NonNull OnSizeChangeScrollView rootView,
      @NonNull OnSizeChangeScrollView feedbackContentView,
      @NonNull ScrollEditText feedbackCustomInput,
      @NonNull LiveItemFeedbackBinding feedbackCustomLayout,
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
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params. With attachToParent true the
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is used directly instead of being searched for, so no id check applies to it. A
      // root of another type fails here with ClassCastException before any lookup runs.
      OnSizeChangeScrollView feedbackContentView = (OnSizeChangeScrollView) rootView;

      id = R.id.feedback_custom_input;
      ScrollEditText feedbackCustomInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCustomInput == null) {
        break missingId;
      }

      id = R.id.feedback_custom_layout;
      View feedbackCustomLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCustomLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as the included view is found, so any failure inside
      // that bind is raised before the phone, selector, submit and title lookups run.
      LiveItemFeedbackBinding binding_feedbackCustomLayout = LiveItemFeedbackBinding.bind(feedbackCustomLayout);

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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as feedbackContentView.
      return new DialogFeedbackBinding((OnSizeChangeScrollView) rootView, feedbackContentView,
          feedbackCustomInput, binding_feedbackCustomLayout, feedbackPhoneInput, feedbackSelectors,
          feedbackSubmit, tvTitle);
    }
    // id holds whichever lookup last failed, for example feedback_submit if every earlier view was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
