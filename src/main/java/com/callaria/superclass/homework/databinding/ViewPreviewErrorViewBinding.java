/*
 * Gives typed access to the view_preview_error_view layout: a ConstraintLayout root holding an
 * ImageView and two TextViews. inflate creates the view tree and passes its root to bind. bind
 * finds the three children by ID in order and casts the root only when it constructs the binding.
 * A missing child stops bind with a NullPointerException naming that child, so no binding is ever
 * created with a null field.
 */
package com.callaria.superclass.homework.databinding;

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

import com.callaria.superclass.homework.R;

public final class ViewPreviewErrorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivErrorIcon;

  @NonNull
  public final TextView tvErrorTips;

  @NonNull
  public final TextView tvRetryBtn;

  private ViewPreviewErrorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivErrorIcon, @NonNull TextView tvErrorTips,
      @NonNull TextView tvRetryBtn) {
    this.rootView = rootView;
    this.ivErrorIcon = ivErrorIcon;
    this.tvErrorTips = tvErrorTips;
    this.tvRetryBtn = tvRetryBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreviewErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent is passed, so the root carries no parent-specific layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreviewErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout parameters, with attach false. Adding the root to
    // it happens next and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_preview_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreviewErrorViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the failure path can report the first missing view.
    int id;
    missingId: {
      id = R.id.iv_error_icon;
      ImageView ivErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorIcon == null) {
        break missingId;
      }

      id = R.id.tv_error_tips;
      TextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_retry_btn;
      TextView tvRetryBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryBtn == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all three lookups, so a missing child is reported
      // before a wrong root type fails with ClassCastException.
      return new ViewPreviewErrorViewBinding((ConstraintLayout) rootView, ivErrorIcon, tvErrorTips,
          tvRetryBtn);
    }
    // For example, with tv_error_tips absent, id still holds that ID and the retry button is never
    // searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
