/*
 * Binds the item_speech_advice_title layout, a ConstraintLayout root with a toggle image and a
 * title text, to typed fields. Inflation creates the root detached and optionally adds it to
 * parent. bind then looks up both children and throws, naming whichever is missing first.
 */
package com.valdenix.study2.databinding;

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

import com.valdenix.study2.R;

public final class ItemSpeechAdviceTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivToggle;

  @NonNull
  public final TextView tvTitle;

  private ItemSpeechAdviceTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivToggle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivToggle = ivToggle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeechAdviceTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the returned root has no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeechAdviceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_speech_advice_title, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because it is used directly here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeechAdviceTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // iv_toggle is checked before tv_title, so when both are absent the exception names iv_toggle.
    missingId: {
      id = R.id.iv_toggle;
      ImageView ivToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivToggle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout, even though only its children
      // were checked above.
      return new ItemSpeechAdviceTitleBinding((ConstraintLayout) rootView, ivToggle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
