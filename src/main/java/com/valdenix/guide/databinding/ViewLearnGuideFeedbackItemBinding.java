/*
 * Binds view_learn_guide_feedback_item to typed fields: a LinearLayout root holding a FrameLayout,
 * an AppCompatTextView, an EditText, an AppCompatImageView and a GTUITextView. The two inflate
 * overloads create the view tree and hand its root to bind. bind resolves the five children in
 * order and throws naming the first one absent, so a returned binding has every field set.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewLearnGuideFeedbackItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout inputLayout;

  @NonNull
  public final AppCompatTextView optionTv;

  @NonNull
  public final EditText otherEt;

  @NonNull
  public final AppCompatImageView selectIv;

  @NonNull
  public final GTUITextView textCountTv;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * found.
   */
  private ViewLearnGuideFeedbackItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout inputLayout, @NonNull AppCompatTextView optionTv,
      @NonNull EditText otherEt, @NonNull AppCompatImageView selectIv,
      @NonNull GTUITextView textCountTv) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.optionTv = optionTv;
    this.otherEt = otherEt;
    this.selectIv = selectIv;
    this.textCountTv = textCountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLearnGuideFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLearnGuideFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params only. A true attachToParent with a null parent throws
    // at addView, and the view is attached before bind can fail.
    View root = inflater.inflate(R.layout.view_learn_guide_feedback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLearnGuideFeedbackItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order input_layout, option_tv, other_et, select_iv, text_count_tv. Each
    // id is searched from rootView, so finding other_et says nothing about whether it sits inside
    // input_layout.
    missingId: {
      id = R.id.input_layout;
      FrameLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.option_tv;
      AppCompatTextView optionTv = ViewBindings.findChildViewById(rootView, id);
      if (optionTv == null) {
        break missingId;
      }

      id = R.id.other_et;
      EditText otherEt = ViewBindings.findChildViewById(rootView, id);
      if (otherEt == null) {
        break missingId;
      }

      id = R.id.select_iv;
      AppCompatImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.text_count_tv;
      GTUITextView textCountTv = ViewBindings.findChildViewById(rootView, id);
      if (textCountTv == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. The root cast is the last step that can still
      // fail, with ClassCastException if the root is not a LinearLayout.
      return new ViewLearnGuideFeedbackItemBinding((LinearLayout) rootView, inputLayout, optionTv,
          otherEt, selectIv, textCountTv);
    }
    // For example, if select_iv is absent, id was last set to select_iv, so the message names it
    // and text_count_tv is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
