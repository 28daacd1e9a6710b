/*
 * Adds the layout_correct_loading_status layout's views directly into a given parent and binds
 * three required children: a StripeProgressBar plus percent and title TextViews. The parent itself
 * becomes the root, so getRoot hands back the container the caller supplied.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.valdenix.ui.view.StripeProgressBar;

public final class LayoutCorrectLoadingStatusBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final StripeProgressBar completionProgress;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvTitle;

  private LayoutCorrectLoadingStatusBinding(@NonNull View root,
      @NonNull StripeProgressBar completionProgress, @NonNull TextView tvPercent,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.completionProgress = completionProgress;
    this.tvPercent = tvPercent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCorrectLoadingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once on a null parent, since this layout is always attached into one and bind needs
    // it as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching inflation adds the layout's views to parent, and bind then searches parent, so
    // lookups see every child of the parent, not only those just added.
    inflater.inflate(R.layout.layout_correct_loading_status, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCorrectLoadingStatusBinding bind(@NonNull View rootView) {
    int id;
    // The same missing-id pattern as the other bindings: id names the lookup in progress, so if
    // tv_percent is absent the exception names it and tv_title is never searched.
    missingId: {
      id = R.id.completion_progress;
      StripeProgressBar completionProgress = ViewBindings.findChildViewById(rootView, id);
      if (completionProgress == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so any View type passed to bind is
      // accepted as long as the three ids are found below it.
      return new LayoutCorrectLoadingStatusBinding(rootView, completionProgress, tvPercent,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
